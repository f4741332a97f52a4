/*
 * Swaps the sheet's footer for a running shimmer placeholder and back, and does nothing once the
 * binding is gone.
 */
package am.quanoza.main.presentation.privovan

import android.view.View

internal suspend fun AddTipBottomSheet.setShimmerVisible(show: Boolean) {
    val b = binding ?: return
    // Both branches set footer and shimmer to opposite visibilities, so only one shows at a time.
    if (show) {
        b.shimmerLayout.startShimmer()
        b.footerSection.root.visibility = View.GONE
        b.shimmerLayout.visibility = View.VISIBLE
    } else {
        b.footerSection.root.visibility = View.VISIBLE
        b.shimmerLayout.stopShimmer()
        b.shimmerLayout.visibility = View.GONE
    }
}
