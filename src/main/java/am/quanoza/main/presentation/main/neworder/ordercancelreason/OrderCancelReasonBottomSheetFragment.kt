/*
 * Shows the cancel reasons passed in through the arguments as a list in a bottom sheet. When a
 * reason is picked, its id and the cancel id go to RideViewModel.subscribe, and the callback given
 * to subscribe dismisses the sheet. show packs both values into the arguments. The reason list is
 * read again on each access, and the id is read lazily once. onViewCreated sets up the sheet
 * behavior, then the adapter with this fragment as its listener, then the close icon.
 */
package am.quanoza.main.presentation.main.neworder.ordercancelreason

import android.os.Build
import android.os.Bundle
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
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.fragment.transition.dismissBottomSheetSafely
import app.ride.RideViewModel
import app.ui.binding.FrameRecyclerBinding
import app.ui.util.ScreenMetrics
import order.model.OrderCancelReasonModel

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class OrderCancelReasonBottomSheetFragment : Hilt_OrderCancelReasonBottomSheetFragment(), ReasonAdapter.OnReasonSelectedListener {

    companion object {
        private const val BUNDLE_CANCEL_REASONS = "order_cancel_reasons"
        private const val BUNDLE_CANCEL_ID = "order_cancel_id"

        fun show(fragmentManager: FragmentManager, cancelReasonList: List<OrderCancelReasonModel>, cancelId: Long): OrderCancelReasonBottomSheetFragment {
            return OrderCancelReasonBottomSheetFragment().apply {
                arguments = bundleOf(
                    BUNDLE_CANCEL_REASONS to cancelReasonList,
                    BUNDLE_CANCEL_ID to cancelId
                )
                show(fragmentManager, OrderCancelReasonBottomSheetFragment::class.java.simpleName)
            }
        }
    }

    /**
     * Scoped to this fragment, so the view model lives and dies with the sheet.
     */
    private val viewModel: RideViewModel by viewModels()

    /**
     * A getter, so each access reads the arguments again; it is null when there are no arguments
     * or no stored list.
     */
    private val cancelReasons: List<OrderCancelReasonModel>?
        get() = arguments?.let {
            // From API 33 the typed overload is used; older versions fall back to the deprecated
            // untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(BUNDLE_CANCEL_REASONS, OrderCancelReasonModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList(BUNDLE_CANCEL_REASONS)
            }
        }

    /**
     * Bundle.getLong returns 0 for a missing key, so this is null only when arguments is null.
     */
    private val cancelId: Long? by lazy { arguments?.getLong(BUNDLE_CANCEL_ID) }

    private var adapter: ReasonAdapter? = null
    private var binding: FrameRecyclerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) =
        FrameRecyclerBinding.inflate(inflater, parent, false).apply {
            binding = this
        }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyExpandedBottomSheetBehavior()
        setupRecyclerView()
        bindListeners()
    }

    private fun applyExpandedBottomSheetBehavior() {
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            dialog.behavior.apply {
                // The sheet opens fully expanded, and with collapsing skipped it never stops
                // half-open; the height is capped at ScreenMetrics.percentOfHeight(85).
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isDraggable = false
            }
            isCancelable = true
            dialog.behavior.maxHeight = ScreenMetrics.percentOfHeight(85)
        }
    }

    // Ignores clicks that come within 600 ms of the previous handled one.
    private fun bindListeners() {
        var lastClickTime = 0L
        // The close icon dismisses the sheet through the same 600 ms throttle.
        binding?.iconImage?.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastClickTime >= 600L) {
                lastClickTime = elapsedRealtime
                dismissBottomSheetSafely()
            }
        }
    }

    private fun setupRecyclerView() {
        adapter = ReasonAdapter(this)
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@OrderCancelReasonBottomSheetFragment.adapter
        }
        // The list is submitted after the adapter is attached; submitting null shows an empty
        // list.
        adapter?.submitList(cancelReasons)
    }

    override fun onReasonSelected(item: OrderCancelReasonModel) {
        // Both the cancel id and the reason's id must be non-null; otherwise the click does
        // nothing and the sheet stays open.
        cancelId?.let { id ->
            item.reasonId?.let { reasonId ->
                viewModel.subscribe(reasonId, id) {
                    dismissBottomSheetSafely()
                }
            }
        }
    }
}
