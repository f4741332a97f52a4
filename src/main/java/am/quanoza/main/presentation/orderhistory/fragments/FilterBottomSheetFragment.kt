/*
 * Shows a bottom sheet of six service-type rows that the user toggles to filter order history, and
 * reports the chosen ids through a callback. newInstance stores the starting id list in the
 * arguments, and onViewCreated reads it back, sets the matching selection flags and then wires the
 * click handlers. Each flag is an observable property whose observer restyles its row and
 * re-checks whether the OK button should be enabled. OK passes the ids from selectedServiceIds to
 * the apply listener and dismisses the sheet, while the close icon only dismisses it.
 */
package am.quanoza.main.presentation.orderhistory.fragments

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.billing.ServiceType
import app.fragment.transition.dismissBottomSheetSafely
import androidx.core.content.res.ResourcesCompat
import app.resources.DrawableRes
import resources.FontRes
import app.resources.ThemeIds
import app.ui.binding.CheckBoxListBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.properties.Delegates.observable

class FilterBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Every UI access goes through a safe
     * call, so a flag changed outside that window updates only the flag.
     */
    private var binding: CheckBoxListBinding? = null
    /**
     * Holds the selection the sheet opened with and is the baseline for the OK-button comparison.
     * It stays empty when the argument list is missing or empty.
     */
    private var filters: ArrayList<Int> = arrayListOf()
    /**
     * Cleared in onDestroyView, so a recreated view has no listener until setOnApplyListener is
     * called again.
     */
    private var onApplyListener: ((ArrayList<Int>) -> Unit)? = null

    fun setOnApplyListener(listener: ((ArrayList<Int>) -> Unit)?) {
        onApplyListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With isHideable and skipCollapsed both true, the sheet goes straight to hidden instead
        // of stopping at a collapsed height.
        return BottomSheetDialog(requireContext(), ThemeIds.bottomSheetTheme).apply {
            behavior.apply {
                isDraggable = true
                isHideable = true
                state = 3
                skipCollapsed = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CheckBoxListBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onApplyListener = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This key must match the one written in newInstance.
        arguments?.getIntegerArrayList("Filters_List")?.let { filterList ->
            if (filterList.isNotEmpty()) {
                filters = filterList

                // This runs after binding is set, so each assignment restyles its row. Ids that
                // match no case are skipped by the when but stay in filters, where the set
                // comparison still counts them. The OK button can toggle during the loop: with
                // filters [Ride, Shuttle], setting Ride first gives {Ride} ≠ {Ride, Shuttle},
                // which enables it, and setting Shuttle then gives equal sets, which disables it.
                filters.forEach {
                    when (it) {
                        ServiceType.Ride.value       -> isRideSelected = true
                        ServiceType.Shuttle.value    -> isShuttleSelected = true
                        ServiceType.BigCars.value    -> isBigCarsSelected = true
                        ServiceType.Delivery.value   -> isDeliverySelected = true
                        ServiceType.MicroMobility.value -> isMicroMobilitySelected = true
                        ServiceType.Tips.value -> isTipsSelected = true
                    }
                }
            }
        }
        // Listeners are attached only after the initial flags are applied. If no flag changed,
        // setOkEnabled has not run yet and the OK button keeps its inflated state.
        setupClickListeners()
    }

    /**
     * The observer restyles the row on every assignment but re-evaluates OK only on a real change.
     * The other five flags follow the same pattern, each with its own row, label and checkbox.
     */
    private var isRideSelected: Boolean by observable(false) { _, oldVal: Boolean, newVal: Boolean ->
        binding?.let {
            updateRowState(
                it.firstRow,
                it.firstLabel,
                it.firstCheckBox,
                newVal
            )
        }

        if (oldVal != newVal) {
            // OK stays enabled only while the current selection, compared as a set of ids,
            // differs from the list this sheet was opened with.
            setOkEnabled(selectedServiceIds().toSet() != filters.toSet())
        }
    }

    private var isShuttleSelected: Boolean by observable(false) { _, old: Boolean, new: Boolean ->
        binding?.let {
            updateRowState(
                it.secondRow,
                it.secondLabel,
                it.secondCheckBox,
                new
            )
        }

        if (old != new) {
            setOkEnabled(selectedServiceIds().toSet() != filters.toSet())
        }
    }

    private var isBigCarsSelected: Boolean by observable(false) { _, old: Boolean, new: Boolean ->
        binding?.let {
            updateRowState(
                it.thirdRow,
                it.thirdLabel,
                it.thirdCheckBox,
                new
            )
        }

        if (old != new) {
            setOkEnabled(selectedServiceIds().toSet() != filters.toSet())
        }
    }

    private var isDeliverySelected: Boolean by observable(false) { _, old: Boolean, new: Boolean ->
        binding?.let {
            updateRowState(
                it.fourthRow,
                it.fourthLabel,
                it.fourthCheckBox,
                new
            )
        }

        if (old != new) {
            setOkEnabled(selectedServiceIds().toSet() != filters.toSet())
        }
    }

    private var isMicroMobilitySelected: Boolean by observable(false) { _, old: Boolean, new: Boolean ->
        binding?.let {
            updateRowState(
                it.fifthRow,
                it.fifthLabel,
                it.fifthCheckBox,
                new
            )
        }

        if (old != new) {
            setOkEnabled(selectedServiceIds().toSet() != filters.toSet())
        }
    }

    private var isTipsSelected: Boolean by observable(false) { _, old: Boolean, new: Boolean ->
        binding?.let {
            updateRowState(
                it.sixthRow,
                it.sixthLabel,
                it.sixthCheckBox,
                new
            )
        }

        if (old != new) {
            setOkEnabled(selectedServiceIds().toSet() != filters.toSet())
        }
    }

    /**
     * Sets clickable, focusable and enabled together, so a disabled OK button takes neither taps
     * nor focus.
     */
    private fun setOkEnabled(isEnabled: Boolean) {
        binding?.okBtn?.apply {
            isClickable = isEnabled
            isFocusable = isEnabled
            this.isEnabled = isEnabled
        }
    }

    /**
     * Swaps the row background and label font, then mirrors the state in the checkbox. The
     * checkbox is therefore driven by the flag, not the other way round.
     */
    private fun updateRowState(
        row: ConstraintLayout,
        textView: AppCompatTextView,
        checkBox: CheckBox,
        isActive: Boolean
    ) {
        if (isActive) {
            row.background = ContextCompat.getDrawable(
                requireContext(),
                DrawableRes.selectedRowBackground
            )

            textView.typeface = ResourcesCompat.getFont(requireContext(), FontRes.selectedFont)
        } else {
            row.background = ContextCompat.getDrawable(
                requireContext(),
                DrawableRes.rowBackground
            )

            textView.typeface = ResourcesCompat.getFont(requireContext(), FontRes.regularFont)
        }

        checkBox.isChecked = isActive
    }

    /**
     * Builds the list in a fixed service order rather than tap order: selecting Delivery then Ride
     * yields [Ride, Delivery]. The OK check compares as sets, so order does not affect it, but the
     * apply listener receives this order.
     */
    private fun selectedServiceIds(): ArrayList<Int> = arrayListOf<Int>().apply {
        if (isRideSelected) add(ServiceType.Ride.value)
        if (isShuttleSelected) add(ServiceType.Shuttle.value)
        if (isBigCarsSelected) add(ServiceType.BigCars.value)
        if (isDeliverySelected) add(ServiceType.Delivery.value)
        if (isMicroMobilitySelected) add(ServiceType.MicroMobility.value)
        if (isTipsSelected) add(ServiceType.Tips.value)
    }

    // Each listener ignores taps that come within 600 ms of its previous accepted tap.
    private fun setupClickListeners() {
        // Each timestamp is a local captured by its own closure, so rows are throttled
        // independently. Because elapsedRealtime counts from boot, a stamp starting at 0 lets the
        // first tap through. Example: a tap at 10 000 ms passes, a tap at 10 400 ms is dropped
        // (400 < 600) without updating the stamp, and a tap at 10 700 ms passes (700 ≥ 600).
        binding?.let {
            var lastRideClick = 0L

            it.firstRow.setOnClickListener {
                val t = SystemClock.elapsedRealtime()
                if (t - lastRideClick < 600L) return@setOnClickListener
                lastRideClick = t

                // Only flips the flag; the observer handles restyling and the OK check.
                if (isRideSelected) isRideSelected = false
                else isRideSelected = true
            }

            var lastShuttleClick = 0L

            it.secondRow.setOnClickListener {
                val t = SystemClock.elapsedRealtime()
                if (t - lastShuttleClick < 600L) return@setOnClickListener
                lastShuttleClick = t

                if (isShuttleSelected) isShuttleSelected = false
                else isShuttleSelected = true
            }

            var lastBigCarsClick = 0L

            it.thirdRow.setOnClickListener {
                val t = SystemClock.elapsedRealtime()
                if (t - lastBigCarsClick < 600L) return@setOnClickListener
                lastBigCarsClick = t

                if (isBigCarsSelected) isBigCarsSelected = false
                else isBigCarsSelected = true
            }

            var lastDeliveryClick = 0L

            it.fourthRow.setOnClickListener {
                val t = SystemClock.elapsedRealtime()
                if (t - lastDeliveryClick < 600L) return@setOnClickListener
                lastDeliveryClick = t

                if (isDeliverySelected) isDeliverySelected = false
                else isDeliverySelected = true
            }

            var lastMicroMobilityClick = 0L

            it.fifthRow.setOnClickListener {
                val t = SystemClock.elapsedRealtime()
                if (t - lastMicroMobilityClick < 600L) return@setOnClickListener
                lastMicroMobilityClick = t

                if (isMicroMobilitySelected) isMicroMobilitySelected = false
                else isMicroMobilitySelected = true
            }

            var lastTipsClick = 0L

            it.sixthRow.setOnClickListener {
                val t = SystemClock.elapsedRealtime()
                if (t - lastTipsClick < 600L) return@setOnClickListener
                lastTipsClick = t

                if (isTipsSelected) isTipsSelected = false
                else isTipsSelected = true
            }

            var lastOkClick = 0L

            it.okBtn.setOnClickListener {
                val t = SystemClock.elapsedRealtime()
                if (t - lastOkClick < 600L) return@setOnClickListener
                lastOkClick = t

                // The listener receives the selection before the sheet is dismissed.
                onApplyListener?.invoke(selectedServiceIds())
                this.dismissBottomSheetSafely()
            }

            var lastCloseClick = 0L

            it.firstIcon.setOnClickListener {
                val t = SystemClock.elapsedRealtime()
                if (t - lastCloseClick < 600L) return@setOnClickListener
                lastCloseClick = t

                // Closes without calling the apply listener.
                this.dismissBottomSheetSafely()
            }
        }
    }

    companion object {
        /**
         * Stores the list under the same key that onViewCreated reads. An empty list leaves every
         * row unselected and filters empty.
         */
        fun newInstance(services: ArrayList<Int>) : FilterBottomSheetFragment {
            return FilterBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putIntegerArrayList("Filters_List", services)
                }
            }
        }
    }
}
