/*
 * Waits 200 ms, then posts a MapPaddingUpdater to run through the bottom bar's view.
 */
package am.quanoza.main.presentation.main.tariffs

import app.ui.binding.MainContentBinding
import app.ui.binding.MainScreenBinding2
import kotlinx.coroutines.delay

class DelayedPaddingPost(
    private val mainScreen: MainScreenBinding2,
    private val mainContent: MainContentBinding,
    private val fragment: TariffsFragment
) {
    suspend operator fun invoke() {
        // The pause is cancellable; if the calling coroutine is cancelled here, nothing is posted.
        delay(200)
        mainScreen.bottomBar.post(MapPaddingUpdater(mainContent, mainScreen, fragment))
    }
}
