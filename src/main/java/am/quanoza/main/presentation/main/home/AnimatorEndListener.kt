/*
 * Turns an animator listener into a single callback run at the end. Start, repeat and cancel are
 * ignored, but a cancelled animator still reports an end.
 */
package am.quanoza.main.presentation.main.home

import android.animation.Animator

class AnimatorEndListener(
    private val onEnd: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        onEnd.invoke()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
