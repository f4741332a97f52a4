/*
 * Adapts showContinueStateDialog to a plain (AddressModel, Boolean) function so it can be passed
 * as a callback, where the Boolean is isPickup.
 */
package am.quanoza.main.presentation.main.neworder

import app.address.chooser.AddressModel

internal class ContinueStateDialogReference(
    private val fragment: NewOrderFragment,
) : (AddressModel, Boolean) -> Unit {
    override fun invoke(address: AddressModel, isPickup: Boolean) {
        fragment.showContinueStateDialog(address = address, isPickup = isPickup)
    }
}
