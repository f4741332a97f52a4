/*
 * Runs a dialog button's action at most once per debounce window, then dismisses the owning
 * dialog.
 */
package am.quanoza.main.presentation.shared.dialogs

import android.os.SystemClock
import android.view.View
import app.fragment.transition.dismissSafely
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val lastClickRef: Ref.LongRef,
    private val debounceMillis: Long,
    private val action: () -> Unit,
    private val fragment: CustomAlertDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // For example, with a 600 ms window and the last accepted click at 1000, a click at 1500
        // is ignored and one at 1600 runs.
        if (now - lastClickRef.element >= debounceMillis) {
            lastClickRef.element = now
            action()
            fragment.dismissSafely()
        }
    }
}
