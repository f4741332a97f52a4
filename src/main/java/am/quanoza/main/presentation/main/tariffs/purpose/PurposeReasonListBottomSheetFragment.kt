/*
 * Shows a bottom sheet that lists purpose reasons from the shared OrderViewModel and lets the user
 * confirm one. onViewCreated wires things in order: the adapter, the dim fade, the sheet behavior,
 * a collector on restrictionsFlow and the buttons. Each list emission is filtered to
 * PurposeReasonModel items and submitted to the adapter. Once the diff is applied, the shimmer
 * fades out and either the list with its confirm button or the empty subtitle fades in. Picking a
 * row enables confirm, which hands the reason to onReasonSelectedListener, and back, confirm,
 * close and dim all leave through dismissWithResult.
 */
package am.quanoza.main.presentation.main.tariffs.purpose

import am.quanoza.main.shared.base.BaseFragment
import app.ui.binding.FragmentPurposeBinding
import app.ui.binding.ShimmerRecyclerBinding
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.fadeIn
import app.fragment.transition.fadeOut
import app.fragment.transition.setOnDebouncedClickListener
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.setPaddingNullableWithDefaults
import app.fragment.transition.viewLifecycleOwnerOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.order3.OrderViewModel
import tariff2.PurposeReasonModel
import app.ui.util.ScreenMetrics

@AndroidEntryPoint(BaseFragment::class)
class PurposeReasonListBottomSheetFragment :
    Hilt_PurposeReasonListBottomSheetFragment<FragmentPurposeBinding>(FragmentPurposeBinding::inflate),
    PurposeAdapter.PurposeListener {

    companion object {
        fun newInstance() = PurposeReasonListBottomSheetFragment()
    }

    /**
     * Scoped to the activity, so it is the same instance any other fragment of that activity gets
     * through activityViewModels.
     */
    private val viewModel: OrderViewModel by activityViewModels()
    private var adapter: PurposeAdapter? = null
    /**
     * Last row reported by the adapter; it stays null until the user taps one.
     */
    private var selectedReason: PurposeReasonModel? = null
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * Included shimmer and list layout, set in onViewCreated and cleared in onDestroyView, so
     * every use goes through a safe call.
     */
    private var sheetBinding: ShimmerRecyclerBinding? = null
    // The chosen purpose goes into the tariff state: OrderViewModel keeps it as scheduledTime and sends it as "purpose".
    var onReasonSelectedListener: OnReasonSelectedListener? = object : OnReasonSelectedListener {
        override fun onReasonSelected(reason: PurposeReasonModel) = viewModel.setScheduledTime(reason.reasonId)
    }

    interface OnReasonSelectedListener {
        fun onReasonSelected(reason: PurposeReasonModel)
    }

    /**
     * Ignores the inset values and only zeroes the root's top padding, then returns the insets
     * unchanged.
     */
    private fun applyWindowInsets(insets: WindowInsetsCompat) = insets.apply {
        binding?.root?.setPaddingNullableWithDefaults(top = 0)
    }

    private fun setupRecyclerView() {
        adapter = PurposeAdapter(this)
        sheetBinding?.reasonRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PurposeReasonListBottomSheetFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Taken first, since each setup step below reads sheetBinding and quietly does nothing
        // while it is null.
        sheetBinding = binding?.shimmerRecycler
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback {
            dismissWithResult()
        }
        // The adapter must exist before observeState runs, because its collector submits through
        // adapter?. and would otherwise drop the list.
        setupRecyclerView()
        showDim()
        setupBehavior()
        observeState()
        setupClickListeners()
    }

    private fun showDim() {
        binding?.let { with(it) { bottomsheetDim.fadeIn(400L, 100L) } }
    }

    private fun showReasons(b: ShimmerRecyclerBinding, list: List<PurposeReasonModel>) = with(b) {
        shimmer.stopShimmer()
        shimmer.isVisible = false
        // Restores full opacity after the fade-out in replaceReasons, so a later showShimmer shows
        // it fully visible.
        shimmer.alpha = 1f
        if (list.isNotEmpty()) {
            reasonRecyclerView.isVisible = true
            reasonRecyclerView.alpha = 0f
            reasonRecyclerView.animate().alpha(1f).setDuration(250L).start()
            confirmButton.isVisible = true
        } else {
            subtitle.isVisible = true
            subtitle.alpha = 0f
            subtitle.animate().alpha(1f).setDuration(250L).start()
        }
    }

    fun replaceReasons(models: List<PurposeReasonModel>) {
        // The delayed transition on the container's parent animates layout changes over 200 ms,
        // while the shimmer fades for 250 ms and then swaps in the content through showReasons.
        sheetBinding?.let { b ->
            TransitionManager.beginDelayedTransition(
                b.container.parent as ViewGroup,
                AutoTransition().apply { duration = 200L }
            )
            b.shimmer.animate()
                .alpha(0f)
                .setDuration(250L)
                .withEndAction { showReasons(b, models) }
                .start()
        }
    }

    private fun setupClickListeners() {
        // If onReasonSelectedListener is null, the safe call skips evaluating the argument, so
        // confirm dismisses even with no reason chosen.
        sheetBinding?.confirmButton?.setOnDebouncedClickListener {
            // With a listener set, nothing happens until a reason is selected
            onReasonSelectedListener?.onReasonSelected(selectedReason ?: return@setOnDebouncedClickListener)
            dismissWithResult()
        }
        sheetBinding?.closeButton?.setOnDebouncedClickListener {
            binding?.bottomsheetDim?.fadeOut(0L)
            dismissWithResult()
        }
        // Tapping the dim dismisses without passing any reason on, just as back and close do.
        binding?.bottomsheetDim?.setOnDebouncedClickListener { dismissWithResult() }
    }

    override fun onPurposeSelected(item: PurposeReasonModel) {
        selectedReason = item
        // Nothing in this class disables confirm again once a row has been picked.
        sheetBinding?.confirmButton?.isEnabled = true
    }

    override fun installInsetsListener() {
        super.installInsetsListener()
        // Setting a listener replaces any the base call put on the root, so this one decides the
        // root's top padding.
        binding?.root?.let { root -> ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets -> applyWindowInsets(insets) } }
    }

    private fun dismissWithResult() {
        // Runs on every exit, confirmed or not, on the view model that outlives this sheet.
        viewModel.clearRestrictions()
        binding?.bottomsheetDim?.fadeOut(0L)
        popFragmentsOrFinish()
    }

    private fun observeState() {
        showShimmer()
        // Tied to the view's lifecycle, so collection stops with the view; the 500 ms delay keeps
        // the shimmer up at least that long.
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            delay(500)
            // A null emission is ignored and leaves the shimmer running. A list without
            // PurposeReasonModel items shows the empty subtitle. replaceReasons runs in
            // submitList's commit callback, after the diff is applied.
            viewModel.restrictionsFlow.collectLatest { list ->
                list?.filterIsInstance<PurposeReasonModel>()?.let { adapter?.submitList(it) { replaceReasons(it) } }
            }
        }
    }

    private fun setupBehavior() {
        sheetBinding?.container?.let {
            behavior = BottomSheetBehavior.from(it).apply {
                // Opens expanded and cannot be hidden by dragging; isFitToContents sizes it to its
                // content, capped at 90% of the screen height.
                state = BottomSheetBehavior.STATE_EXPANDED
                isHideable = false
                skipCollapsed = false
                isFitToContents = true
                maxHeight = ScreenMetrics.percentOfHeight(pct = 90)
            }
        }
    }

    /**
     * Hides only the list; the subtitle and confirm button keep their current visibility.
     */
    fun showShimmer() {
        sheetBinding?.let { b ->
            b.shimmer.isVisible = true
            b.shimmer.startShimmer()
            b.reasonRecyclerView.isVisible = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the base teardown so no view from the destroyed layout stays referenced.
        sheetBinding = null
    }
}
