/*
 * Shows a bottom sheet that lists the payment methods of the first profile from a shared view
 * model, and lets the user pick one and attach it. A PaymentProfileDetailsModel arrives in the
 * arguments. Its profile id and name decide the button title and whether a tap confirms through
 * the view model or just closes the sheet. The adapter reports taps here. This fragment flips the
 * models' isSelected flags, remembers the choice, rebinds the old and new rows and enables the
 * button.
 */
package am.quanoza.main.presentation.payment.profiles.attach_payment_page

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentDialogBinding
import attach.PaymentProfileDetailsModel
import app.ui.util.ScreenMetrics
import app.payment.model2.PaymentSettings
import am.quanoza.main.R
import app.fragment.transition.dismissBottomSheetSafely
import app.payment.profile.PaymentProfileViewModel

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PaymentListBottomSheetFragment : Hilt_PaymentListBottomSheetFragment(),
    PaymentListAdapter.PaymentSelectionListener {

    /**
     * Scoped to the parent fragment, so the sheet shares that fragment's view model instance
     * instead of creating its own.
     */
    private val viewModel: PaymentProfileViewModel by viewModels({ requireParentFragment() })

    private var binding: FragmentDialogBinding? = null
    private var adapter: PaymentListAdapter? = null
    private var selectedPayment: PaymentListAdapterModel? = null

    /**
     * Read from the arguments on every access. It uses the typed getParcelable on Android 13 and
     * later and a cast on older releases, and a missing or wrongly typed value throws.
     */
    private val paymentDetails: PaymentProfileDetailsModel
        get() = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("payment_details", PaymentProfileDetailsModel::class.java)
            else it.getParcelable<Parcelable>("payment_details") as? PaymentProfileDetailsModel
        }
            ?: throw NullPointerException("PAYMENT_DATA can't be null")

    val callback: PaymentCallback?
        get() = null

    companion object {
        /**
         * Sets the arguments and shows the sheet at once, tagged with the class's simple name, so
         * callers get back a fragment that is already showing.
         */
        fun newInstance(fragmentManager: FragmentManager, paymentDetails: PaymentProfileDetailsModel): PaymentListBottomSheetFragment = PaymentListBottomSheetFragment().apply {
            arguments = bundleOf("payment_details" to paymentDetails)
            show(fragmentManager, PaymentListBottomSheetFragment::class.java.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        configureBottomSheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showDefaultTitle()
        setupRecyclerView()
        setupAttachButton()
    }

    private fun setupAttachButton() {
        binding?.attachPaymentButton?.let { button ->
            // Taps closer than 600 ms to the last accepted one are ignored
            var lastClickTime = 0L
            button.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                // The comparison is strict, so a tap exactly 600 ms after the last accepted one
                // goes through. lastClickTime lives in this closure and starts again at zero
                // whenever the button is set up.
                if (now - lastClickTime < 600L) return@setOnClickListener
                lastClickTime = now

                // The chosen method is confirmed for the profile only when both id and name are
                // present. The sheet is dismissed in the view model's completion callback, not
                // right after the call.
                if (paymentDetails.profileId != null && paymentDetails.profileName != null) {
                    viewModel.confirmPayment(
                        paymentDetails.profileId!!,
                        selectedPayment?.id!!,
                    ) {
                        dismissBottomSheetSafely()
                    }
                } else {
                    callback
                    // Without a complete profile, the sheet just closes and nothing is confirmed.
                    dismissBottomSheetSafely()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        adapter = PaymentListAdapter(this)
        binding?.list?.adapter = adapter
        binding?.list?.layoutManager = LinearLayoutManager(binding?.list?.context)

        // The list stays empty until loadProfile delivers its result to this callback.
        viewModel.loadProfile { profile ->
            onPaymentsLoaded(profile)
        }
    }

    private fun onPaymentsLoaded(data: PaymentSettings) {
        // Only the first profile's methods are shown. A null profile list, an empty one or null
        // methods all give an empty list.
        adapter?.submitList(PaymentListAdapterModel.mapToModels(data.profiles?.firstOrNull()?.methods ?: emptyList()))
    }

    private fun showDefaultTitle() {
        // The default title replaces the button text only when both id and name are null. If just
        // one is null, the layout text stays, yet a tap still takes the dismiss-only path.
        if (paymentDetails.profileId == null && paymentDetails.profileName == null) {
            binding?.attachPaymentButton?.text = getString(R.string.default_payment_data)
        }
    }

    /**
     * Does nothing when the dialog is not a BottomSheetDialog. Otherwise the sheet opens expanded,
     * skips the collapsed state and can't be hidden by dragging, with a peek height of 85% of the
     * screen height.
     */
    private fun configureBottomSheet() {
        val sheet = dialog as? BottomSheetDialog ?: return

        sheet.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isHideable = false
            isCancelable = true
            peekHeight = ScreenMetrics.percentOfHeight(85)
        }
    }

    override fun onPaymentSelected(
        payment: PaymentListAdapterModel,
        previousString: PaymentListAdapterModel?,
        previousPosition: Int,
        currentPosition: Int,
    ) {
        // The flags are changed on the models in place before notifying. That way the rebinds of
        // both rows see the new values: the old row slides out, and the new one slides in and
        // becomes the adapter's recorded selection.
        previousString?.isSelected = false
        payment.isSelected = true

        selectedPayment = payment

        adapter?.notifyItemChanged(previousPosition)
        adapter?.notifyItemChanged(currentPosition)

        // The attach button is enabled once any method has been chosen.
        binding?.attachPaymentButton?.isEnabled = true
    }

    interface PaymentCallback
}
