/*
 * Animator listener that sets the given ConstraintLayout to GONE when an animation ends; its
 * start, cancel and repeat callbacks do nothing.
 */
package am.quanoza.main.presentation.main.neworder

import android.animation.Animator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class HideOnEndListener(private val layout: ConstraintLayout) : Animator.AnimatorListener {
    override fun onAnimationEnd(p0: Animator) {
        layout.visibility = View.GONE
    }
    override fun onAnimationStart(p0: Animator) {}
    override fun onAnimationCancel(p0: Animator) {}
    override fun onAnimationRepeat(p0: Animator) {}
}
