/*
 * Debounced click handler for the settings back control: a click counts only when at least
 * interval milliseconds of elapsedRealtime have passed since the last accepted one, then calls
 * SettingsFragment.handleBackClick.
 */
package am.quanoza.main.presentation.settings

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class BackClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val fragment: SettingsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if ((now - lastClickTime.element) >= interval) {
            lastClickTime.element = now
            SettingsFragment.handleBackClick(fragment)
        }
    }
}
