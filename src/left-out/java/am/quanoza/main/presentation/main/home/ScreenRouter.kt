/*
 * Routes a screen event to the fragment by calling one selection handler per screen value. A null
 * event returns before the when is evaluated.
 */
package am.quanoza.main.presentation.main.home

import app.screen.Screen

internal class ScreenRouter(
    private val fragment: HomeFragment
) {
    fun invokeForEvent(event: Screen?) {
        when (event ?: return) {
            Screen.NEW_ORDER -> fragment.onNewOrderSelected()
            Screen.ORDER -> fragment.onOrderSelected()
            Screen.TARIFFS -> fragment.onTariffsSelected()
            Screen.ORDER_SEARCHING -> fragment.onOrderSearchingSelected()
            Screen.RATE -> fragment.onRateSelected()
            Screen.TIP -> fragment.onTipSelected()
        }
    }
}
