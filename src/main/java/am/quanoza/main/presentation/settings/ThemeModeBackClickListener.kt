/*
 * Debounced back handler for the theme screen: with interval 600, clicks at 10,000 and 10,400 ms
 * produce one call to ChangeAppThemeModeFragment.handleBackClick, since 400 < 600.
 */
package am.quanoza.main.presentation.settings

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ThemeModeBackClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val fragment: ChangeAppThemeModeFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if ((now - lastClickTime.element) >= interval) {
            lastClickTime.element = now
            ChangeAppThemeModeFragment.handleBackClick(fragment)
        }
    }
}
