package app.fragment.transition

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View

object AnimationUtils2 {
    // Scales the view on both axes from `from` to `to`; the set is returned unstarted.
    fun createScaleSet(
        view: View,
        from: Float,
        to: Float,
        duration: Long,
        delay: Long,
        interpolator: TimeInterpolator
    ): AnimatorSet = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to)
        )
        this.duration = duration
        startDelay = delay
        this.interpolator = interpolator
    }
}
