/*
 * Debounced sign-out handler: an accepted click calls SessionManager.logout with manually = true
 * on the hosting activity.
 */
package am.quanoza.main.presentation.settings

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import app.session3.SessionManager

class SignOutClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val fragment: SettingsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if ((now - lastClickTime.element) >= interval) {
            lastClickTime.element = now
            // When the fragment has no activity, the click still uses up the debounce window but
            // nothing is logged out.
            fragment.activity?.let { activity ->
                SessionManager.logout(activity, manually = true)
            }
        }
    }
}
