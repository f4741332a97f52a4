/*
 * Debounced handler that replaces the current screen with a new PromoCodesFragment once the
 * fragment is resumed.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import android.os.SystemClock
import android.view.View
import am.quanoza.main.presentation.promo.PromoCodesFragment
import app.fragment.transition.replaceFragmentWhenResumed
import kotlin.jvm.internal.Ref

class DebouncedPromoClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val fragment: SyveViaFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick.element < interval) return
        
        lastClick.element = now
        // lastClick is updated before navigating, so a tap within interval of this one is dropped.
        // Each accepted click creates a fresh PromoCodesFragment.
        fragment.replaceFragmentWhenResumed(PromoCodesFragment())
    }
}
