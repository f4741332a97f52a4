/*
 * Bottom sheet that lists order actions read from a serialized array in its arguments, one
 * tappable row per action. Tapping a row dismisses the sheet and reports the chosen action through
 * onActionSelected. show() returns the fragment so the caller can set that callback. The callback
 * and binding are cleared when the view is destroyed.
 */
package am.quanoza.main.presentation.main.order

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.IconTextBinding
import app.ui.binding.LinearLayoutBinding
import app.fragment.transition.dismissBottomSheetSafely
import app.order.model.OrderActionType

class OrderMoreActionsBottomSheetFragment : BottomSheetDialogFragment() {

    private var binding: LinearLayoutBinding? = null
    /**
     * When this is null, a tap only dismisses the sheet.
     */
    var onActionSelected: ((OrderActionType) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LinearLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Clearing it here stops a destroyed view from keeping the caller's lambda.
        onActionSelected = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateActions()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog instance exists by then; if it is not a
        // BottomSheetDialog, nothing is configured.
        configureBottomSheet()
    }

    private fun populateActions() {
        // Missing arguments, or an array of the wrong type, leave the sheet empty.
        val actions = arguments?.toActionTypes() ?: return
        val container = binding?.content ?: return

        // Cleared first so that building the view again does not duplicate rows.
        container.removeAllViews()

        actions.forEach { action ->
            val actionBinding = IconTextBinding.inflate(
                LayoutInflater.from(requireContext()),
                container,
                false
            )
            actionBinding.iconImage.setImageResource(action.iconRes)
            actionBinding.labelText.setText(action.titleRes)
            // Each row gets its own listener, so each one keeps its own last-click time.
            actionBinding.actionLayout.setOnClickListener(
                DebouncedClickListener(action = action)
            )

            container.addView(actionBinding.root)
        }
    }

    private fun configureBottomSheet() {
        val bottomSheet = dialog as? BottomSheetDialog ?: return
        bottomSheet.behavior.apply {
            state = 3
            // The user cannot drag the sheet, but isCancelable still lets it be dismissed.
            skipCollapsed = true
            isDraggable = false
        }
        isCancelable = true
    }

    /**
     * API 33 and above use the typed lookup; older versions use the untyped one, where a failed
     * cast gives null.
     */
    private fun Bundle.toActionTypes(): Array<OrderActionType>? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable(ARG_ACTIONS, Array<OrderActionType>::class.java)
        } else {
            @Suppress("DEPRECATION")
            getSerializable(ARG_ACTIONS) as? Array<OrderActionType>
        }

    companion object {
        private const val ARG_ACTIONS = "action_types"

        fun show(fragmentManager: FragmentManager, actions: Array<OrderActionType>): OrderMoreActionsBottomSheetFragment {
            return OrderMoreActionsBottomSheetFragment().apply {
                arguments = Bundle().apply { putSerializable(ARG_ACTIONS, actions) }
            }.also {
                // Tagged with the class's simple name.
                it.show(fragmentManager, OrderMoreActionsBottomSheetFragment::class.java.simpleName)
            }
        }
    }

    private inner class DebouncedClickListener(
        private val intervalMs: Long = 600L,
        private val action: OrderActionType
    ) : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            val currentTime = android.os.SystemClock.elapsedRealtime()
            // Example: a tap at 1000 ms sets the time, and a tap at 1400 ms is ignored because 400
            // < 600.
            if (currentTime - lastClickTime < intervalMs) return

            lastClickTime = currentTime
            dismissBottomSheetSafely()
            onActionSelected?.invoke(action)
        }
    }

}
