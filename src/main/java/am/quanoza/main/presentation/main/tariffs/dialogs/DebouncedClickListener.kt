/*
 * Debounces dismiss taps through a shared mutable timestamp, so rapid repeated taps lead to one
 * dismiss call.
 */
package am.quanoza.main.presentation.main.tariffs.dialogs

import android.os.SystemClock
import android.view.View
import app.fragment.transition.dismissSafely
import kotlin.jvm.internal.Ref

// Dismisses the dialog, ignoring clicks within the interval of the last accepted one.
class DebouncedClickListener(
    internal val lastClickTime: Ref.LongRef,
    internal val interval: Long,
    internal val fragment: FareChangedDialogFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // With interval 600 and the last accepted tap at 1000 ms, a tap at 1500 is dropped and one
        // at 1600 accepted.
        if (elapsedRealtime - lastClickTime.element >= interval) {
            lastClickTime.element = elapsedRealtime
            fragment.dismissSafely()
        }
    }
}
