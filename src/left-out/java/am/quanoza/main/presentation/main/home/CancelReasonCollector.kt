/*
 * Ignores null cancel info; for non-null info it defers showing the cancel-reason sheet until the
 * fragment's view is resumed, through CancelReasonSheetAction.
 */
package am.quanoza.main.presentation.main.home

import app.fragment.transition.runWhenViewResumed
import app.order.cancel.CancelOrderInfoData

internal class CancelReasonCollector(private val fragment: HomeFragment) : suspend (CancelOrderInfoData?) -> Unit {
    override suspend fun invoke(value: CancelOrderInfoData?) {
        val info = value ?: return
        fragment.runWhenViewResumed(CancelReasonSheetAction(fragment, info))
    }
}
