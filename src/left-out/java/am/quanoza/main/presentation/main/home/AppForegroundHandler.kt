/*
 * Turns app lifecycle changes into starting or stopping the main view model's updates, depending
 * on the home screen's order state.
 */
package am.quanoza.main.presentation.main.home

import app.map.AppLifecycle

internal class AppForegroundHandler(private val fragment: HomeFragment) {
    suspend operator fun invoke(state: AppLifecycle.AppState) {
        val isFg = state == AppLifecycle.AppState.FOREGROUND
        val screen = screenStateViewModelOf(fragment)
        val isActive = screen.isNewOrder() || screen.isOrderSearching()
        // Updates run only when the app is in the foreground and the screen shows a new order or
        // an order search; every other combination stops them.
        if (isFg && isActive) {
            mainViewModelOf(fragment).startUpdates()
        } else {
            mainViewModelOf(fragment).stopUpdates()
        }
    }
}
