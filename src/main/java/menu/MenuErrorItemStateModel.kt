/*
 * Holds one Boolean per menu item kind. isEnabled maps a MenuItemType to its flag, and
 * hasAnyEnabled reports whether at least one of the eight flags is true.
 */
package menu

import menuitem.MenuItemType

data class MenuErrorItemStateModel(
    val about: Boolean,
    val history: Boolean,
    val support: Boolean,
    val discount: Boolean,
    val payments: Boolean,
    val settings: Boolean,
    val favourite: Boolean,
    val notification: Boolean
) {

    fun isEnabled(menuItemType: MenuItemType): Boolean {
        return when (menuItemType) {
            MenuItemType.ABOUT -> about
            MenuItemType.HISTORY -> history
            MenuItemType.HELP_SUPPORT -> support
            MenuItemType.DISCOUNT -> discount
            MenuItemType.PAYMENTS -> payments
            MenuItemType.SETTINGS -> settings
            MenuItemType.FAVOURITE -> favourite
            MenuItemType.NOTIFICATION -> notification
            // EMPTY has no flag of its own, so it always reads as disabled.
            MenuItemType.EMPTY -> false
        }
    }

    /**
     * All eight false gives false, while, for example, only payments true gives true.
     */
    fun hasAnyEnabled() = listOf(about, history, support, discount, payments, settings, favourite, notification).any { it }

}
