/*
 * When invoked, hides the map progress view; nothing happens when the fragment's binding is null.
 */
package am.quanoza.main.presentation.addresses

import android.view.View

import app.ui.binding.MapScreenBinding

internal class HideLoadingAction(
    private val fragment: EditOrderAddressesFragment
) : () -> Unit {
    override fun invoke() {
        (fragment.binding as MapScreenBinding?)?.mapProgress?.visibility = View.GONE
    }
}
