/*
 * Handles clicks that hide the menu alert badge and open the navigation fragment with a
 * slide-from-left transition, dropping taps that come too fast.
 */
package am.quanoza.main.presentation.main.neworder

import am.quanoza.main.presentation.navigation.NavigationFragment
import android.os.SystemClock
import android.view.View
import app.ui.binding.CardHorizontalScrollBinding
import app.resources.ResourceIds
import app.fragment.transition.TransitionType
import kotlin.jvm.internal.Ref

/**
 * lastClick is a mutable holder, so listeners given the same instance share one throttle window;
 * interval is in milliseconds, matching elapsedRealtime.
 */
class ThrottledNavigationClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val binding: CardHorizontalScrollBinding,
    private val fragment: NewOrderFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick.element >= interval) {
            lastClick.element = now
            // The alert badge is hidden on each accepted tap, before navigation starts.
            binding.menuAlertImageView.visibility = View.GONE
            // The container transition lasts 200 ms and the content transition 100 ms.
            fragment.navigateTo(
                fragment = NavigationFragment.newInstance(),
                containerViewId = ResourceIds.navigationContainer,
                containerTransitionDuration = 200L,
                contentTransitionDuration = 100L,
                transitionType = TransitionType.SLIDE_FROM_LEFT_CLOSE_FROM_RIGHT,
            )
        }
    }
}
