/*
 * Debounced handler for the delete-account button: a click is accepted only when interval
 * milliseconds have passed since the last accepted click, then DeleteAccountBottomSheet is shown
 * in the settings fragment's child fragment manager.
 */
package am.quanoza.main.presentation.settings

import am.quanoza.main.presentation.settings.profile.deleteAccount.DeleteAccountBottomSheet
import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DeleteAccountClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val fragment: SettingsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if ((now - lastClickTime.element) >= interval) {
            lastClickTime.element = now
            DeleteAccountBottomSheet.show(fragment.childFragmentManager)
        }
    }
}
