/*
 * Touch handler shared by the views of the default-payment row: pressing any of them highlights
 * the whole group, and releasing inside the touched view opens DefaultPaymentFragment once the
 * settings fragment is resumed.
 */
package am.quanoza.main.presentation.settings

import am.quanoza.main.presentation.settings.defaultpayment.DefaultPaymentFragment
import android.view.MotionEvent
import android.view.View
import app.fragment.transition.replaceFragmentWhenResumed

class DefaultPaymentTouchListener(
    private val views: Array<View>,
    private val fragment: SettingsFragment,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                views.forEach { it.isPressed = true; it.isHovered = true }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                views.forEach { it.isPressed = false; it.isHovered = false }
                // Bounds use the touched view's local coordinates, so on a view 300 px wide a
                // release at x = 320 only clears the highlight; ACTION_CANCEL never navigates.
                if (event.action == MotionEvent.ACTION_UP &&
                    event.x >= 0f && event.x < view.width && event.y >= 0f && event.y < view.height
                ) {
                    fragment.replaceFragmentWhenResumed(DefaultPaymentFragment())
                }
            }
        }
        return true
    }
}
