/*
 * Touch handler for the language row: ACTION_DOWN highlights every view in the shared array,
 * ACTION_UP or ACTION_CANCEL clears them, and only an up event inside the touched view opens
 * ChooseLanguageFragment when resumed.
 */
package am.quanoza.main.presentation.settings

import am.quanoza.main.presentation.settings.chooseLanguage.ChooseLanguageFragment
import android.view.MotionEvent
import android.view.View
import app.fragment.transition.replaceFragmentWhenResumed

class LanguageTouchListener(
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
                if (event.action == MotionEvent.ACTION_UP &&
                    event.x >= 0f && event.x < view.width && event.y >= 0f && event.y < view.height
                ) {
                    fragment.replaceFragmentWhenResumed(ChooseLanguageFragment())
                }
            }
        }
        // Returning true consumes every event, moves included, so the view's own onTouchEvent does
        // not run for these views.
        return true
    }
}
