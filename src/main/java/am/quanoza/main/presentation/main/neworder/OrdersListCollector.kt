/*
 * Handles each new shortcut list. A tip shortcut can start loading nearby tips once. The last
 * shortcut with a floating message is found. The list goes to the shortcuts adapter with a
 * DelayedAddressUpdateRunnable built from that shortcut and its index. The shortcuts helper is
 * hidden as needed. The previous list size is kept in an IntRef across calls so size changes can
 * be seen.
 */
package am.quanoza.main.presentation.main.neworder

import am.quanoza.main.presentation.main.neworder.NewOrderFragment.Companion.getShortcutsAdapter
import am.quanoza.main.presentation.main.neworder.NewOrderFragment.Companion.getShortcutsHelper
import am.quanoza.main.presentation.main.neworder.NewOrderFragment.Companion.getSuggestViewModelFor
import app.resources.StyleIds
import app.session3.AppPreferences
import kotlin.jvm.internal.Ref
import shortcut.ShortcutModel
import shortcut.ShortcutType

/**
 * The caller owns prevShortcutsSize; it must live across invocations for the size comparison to
 * mean anything.
 */
class OrdersListCollector(private val fragment: NewOrderFragment, private val prevShortcutsSize: Ref.IntRef) :
    Function1<List<ShortcutModel>, Unit> {
    override fun invoke(shortcuts: List<ShortcutModel>) {
        var expectedVisibilityFloatingNotice: ShortcutModel? = null
        var visibleFloatingNotifiedItemPosition: Int? = null
        shortcuts.forEachIndexed { index, item ->
            // Nearby tips are requested only once, the first time a tip shortcut shows up
            if (item.type == ShortcutType.TIP) {
                if (!AppPreferences.instance.isTipsDatabaseLoaded) {
                    // The flag is set before loading, so a second tip in this list or any later
                    // list does not load again.
                    AppPreferences.instance.isTipsDatabaseLoaded = true
                    getSuggestViewModelFor(fragment).loadTextTipsNearby(
                        fragment.getString(StyleIds.tipsQuery)
                    )
                    getSuggestViewModelFor(fragment).loadCompanyTipsNearby()
                }
            }
            // The last shortcut carrying a floating message wins
            if (item.floatingMessageModel != null) {
                expectedVisibilityFloatingNotice = item
                // Example: floating messages at indices 1 and 4 leave item 4 and position 4; with
                // none, both stay null.
                visibleFloatingNotifiedItemPosition = index
            }
        }
        // If the adapter is null nothing is submitted, yet the helper logic and size update below
        // still run.
        getShortcutsAdapter(fragment)?.submitList(
            shortcuts,
            DelayedAddressUpdateRunnable(
                expectedVisibilityFloatingNotice,
                visibleFloatingNotifiedItemPosition,
                fragment
            )
        )
        // With no floating message the helper is hidden on every call. With one, it is hidden and
        // its scrolling stopped only when the list length changed, e.g. 3 items then 5; the same
        // length leaves it alone.
        if (expectedVisibilityFloatingNotice == null) {
            getShortcutsHelper(fragment)?.hide()
        } else if (prevShortcutsSize.element != shortcuts.size) {
            getShortcutsHelper(fragment)?.apply {
                hide()
                stopScroll()
            }
        }
        // Stored after the check, so the next call compares against this list's size.
        prevShortcutsSize.element = shortcuts.size
    }
}
