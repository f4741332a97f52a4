/*
 * Raises the pin image by 40 pixels over 300 ms. Before that it sets the smooth-move flag and
 * clears the fragment's earlier scale animator and spring.
 */
package am.quanoza.main.presentation.main.home

import android.animation.ObjectAnimator
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope

class ViewShiftAnimator(
    private val fragment: HomeFragment,
    private val targetView: ImageView
) {
    fun invoke(scope: CoroutineScope) {
        fragment.smoothMapMoveGoin = true
        fragment.viewPinScaleAnimator?.cancel()
        fragment.viewPinScaleAnimator = null
        fragment.hidePin?.d()
        fragment.hidePin = null
        // Kept on the fragment so that the pin animation starter can cancel it.
        fragment.viewPinScaleAnimator = ObjectAnimator.ofFloat(targetView, "translationY", -40f)?.apply {
            duration = 300L
            start()
        }
    }
}
