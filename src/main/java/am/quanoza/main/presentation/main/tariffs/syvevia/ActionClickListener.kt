/*
 * Debounced click handler whose accepted clicks ask the fragment to refresh the preorder.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ActionClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val fragment: SyveViaFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // The check uses the monotonic elapsedRealtime clock. Listeners built with the same Ref
        // share one debounce window.
        if (now - lastClick.element < interval) return
        
        lastClick.element = now
        fragment.onPreorderRefresh()
    }
}
