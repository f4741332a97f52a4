/*
 * Sizes the bottom sheet's single step from measured view heights, locks dragging and sets its
 * state, then reports shortcuts loaded and updates the header.
 */
package am.quanoza.main.presentation.main.neworder

import app.ui.binding.CardHorizontalScrollBinding
import app.fragment.transition.dpToPx

internal class PeekHeightRunnable(private val binding: CardHorizontalScrollBinding, private val fragment: NewOrderFragment) : Runnable {
    override fun run() {
        // Collapsed height: header content, a 52dp gap and the horizontal list
        val headerHeight = binding.header.contentLayout.height
        val peek = 52.dpToPx(binding.root.context)
        // If the header is 100px, the list 200px and 52dp converts to 104px, the step height is
        // 404px.
        val h = headerHeight + peek + binding.horizontalScroll.height
        fragment.bottomSheetBehavior?.setStepHeights(listOf(h))
        fragment.bottomSheetBehavior?.apply {
            isDraggable = false
            state = 4
        }
        fragment.onShortcutsLoading(isLoading = false, refresh = true)
        // This runs only after the sheet has been configured and the loading flag cleared.
        fragment.updateHeaderFor()
    }
}
