/*
 * Starts a spring animation on the pin image's vertical offset. It first cancels the fragment's
 * running scale animator and any earlier spring, and clears both fields.
 */
package am.quanoza.main.presentation.main.home

import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class PinAnimationStarter(
    private val fragment: HomeFragment,
    private val binding: ImageView
) {
    fun invoke(scope: CoroutineScope) {
        fragment.viewPinScaleAnimator?.cancel()
        fragment.viewPinScaleAnimator = null
        fragment.hidePin?.cancel()
        fragment.hidePin = null
        SpringAnimation(binding, DynamicAnimation.TRANSLATION_Y).apply {
            setSpring(SpringForce().apply {
                // A damping ratio below 1 lets the pin overshoot and bounce before it settles at
                // offset 1.25.
                setDampingRatio(0.45f)
                setStiffness(1500f)
                setFinalPosition(1.25f)
            })
            // Kept on the fragment so that a later call can stop this spring.
            fragment.hidePin = this
            start()
            addEndListener(NoOpMarkerListener)
        }
    }
}
