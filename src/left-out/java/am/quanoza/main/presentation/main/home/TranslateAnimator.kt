/*
 * Lifts an image 40 pixels up, waits, then starts a camera task on the home fragment that ends
 * with the pin pulse.
 */
package am.quanoza.main.presentation.main.home

import android.widget.ImageView
import kotlinx.coroutines.delay

internal class TranslateAnimator(
    private val imageView: ImageView,
    private val fragment: HomeFragment,
) {
    suspend operator fun invoke() {
        imageView.translationY = -40f
        // The camera task starts 400 milliseconds after the lift.
        delay(400)
        launchCameraTaskFor(fragment, true, RefreshAction(fragment))
    }
}
