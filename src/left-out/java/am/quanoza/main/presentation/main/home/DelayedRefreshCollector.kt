/*
 * Coroutine body that, after a pause, enables map tracking on the fragment's tracking view model
 * and then dispatches the splash-screen check.
 */
package am.quanoza.main.presentation.main.home

import app.events.AppEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedRefreshCollector(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for 200 ms first, so cancelling the scope here skips both later steps.
        delay(200L)
        HomeFragment.mapTrackingViewModelOf(fragment).trackingState.setEnabled(true)
        AppEvents.instance.dispatchCheckForSplashScreen()
    }
}
