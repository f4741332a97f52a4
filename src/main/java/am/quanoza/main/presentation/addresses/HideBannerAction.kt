/*
 * When invoked, hides the progress layout; nothing happens when the fragment's binding is null.
 */
package am.quanoza.main.presentation.addresses

import android.view.View

import app.ui.binding.MapScreenBinding

internal class HideBannerAction(
    private val fragment: EditOrderAddressesFragment
) : () -> Unit {
    override fun invoke() {
        (fragment.binding as MapScreenBinding?)?.progressBarLayout?.visibility = View.GONE
    }
}
