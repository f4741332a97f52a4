/*
 * Pops the fragment's back stack on click, ignoring clicks that arrive within interval ms of the
 * last accepted one.
 */
package am.quanoza.main.presentation.addresses

import android.os.SystemClock
import android.view.View

import kotlin.jvm.internal.Ref

class ThrottledClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val fragment: EditOrderAddressesFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick.element < interval) return
        // Only accepted clicks update the timestamp, so ignored clicks don't extend the wait.
        lastClick.element = now
        fragment.popBackOf()
    }
}
