/*
 * Touch handler for the theme row in SettingsFragment: every view in the row shares one array, so
 * their pressed and hovered states change together, and navigation happens only on release.
 */
package am.quanoza.main.presentation.settings

import android.view.MotionEvent
import android.view.View
import app.fragment.transition.replaceFragmentWhenResumed

class ThemeModeTouchListener(
    private val views: Array<View>,
    private val fragment: SettingsFragment,
) : View.OnTouchListener {

    /**
     * Touching any of the three views highlights all of them; a tap opens the theme screen.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                views.forEach { it.isPressed = true; it.isHovered = true }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                views.forEach { it.isPressed = false; it.isHovered = false }
                // Coordinates are local to the touched view: on a view 200 px tall, a release at y
                // = -5 after dragging off clears the highlight without opening
                // ChangeAppThemeModeFragment.
                val inside = event.x >= 0 && event.x < view.width && event.y >= 0 && event.y < view.height
                if (event.action == MotionEvent.ACTION_UP && inside) {
                    fragment.replaceFragmentWhenResumed(ChangeAppThemeModeFragment())
                }
            }
        }
        return true
    }
}
