/*
 * Vibrates the device when the animation ends, if enabled at construction and the fragment still
 * has a context.
 */
package am.quanoza.main.presentation.main.tariffs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.fragment.transition.vibrateDevice

class KeyboardHidingAnimatorListener(
    private val shouldVibrate: Boolean,
    private val fragment: TariffsFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // shouldVibrate is fixed per listener instance.
        if (shouldVibrate) {
            // context is null once the fragment is detached, so no vibration happens then.
            fragment.context?.let { ctx ->
                vibrateDevice(ctx)
            }
        }
    }
}
