package menuitem

/**
 * The side menu's items, as MenuErrorItemStateModel.isEnabled and the side menu read them; EMPTY
 * is the blank cell that fills the grid.
 */
enum class MenuItemType {
    HISTORY,
    PAYMENTS,
    FAVOURITE,
    DISCOUNT,
    SETTINGS,
    HELP_SUPPORT,
    ABOUT,
    NOTIFICATION,
    EMPTY,
}
