/*
 * One shared end listener for spring animations that ignores every end, whether cancelled or not.
 */
package am.quanoza.main.presentation.main.home

import androidx.dynamicanimation.animation.DynamicAnimation

internal object NoOpMarkerListener : DynamicAnimation.OnAnimationEndListener {
    override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) = Unit
}
