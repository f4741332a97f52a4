package utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

// Slides the view down from one height above into its place; the started animator is returned.
fun View.animateSlideInFromTop(duration: Long): Animator? =
    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -height.toFloat(), 0f).apply {
        this.duration = duration
        start()
    }

// Slides the view up by its height; the started animator is returned for an end listener.
fun View.animateSlideOutToTop(duration: Long): Animator? =
    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -height.toFloat()).apply {
        this.duration = duration
        start()
    }
