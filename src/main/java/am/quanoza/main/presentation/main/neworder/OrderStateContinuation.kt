/*
 * Ignores a null AddressModel; otherwise shows its address in the title when binding and title
 * exist, then always calls onAddressChangedResult with false.
 */
package am.quanoza.main.presentation.main.neworder

import app.address.chooser.AddressModel

internal class OrderStateContinuation(private val fragment: NewOrderFragment) {

    suspend fun applyState(state: AddressModel?) {
        if (state == null) {
            return
        }
        val binding = fragment.binding
        if (binding != null) {
            val title = binding.title
            if (title != null) {
                title.text = state.address
            }
        }
        NewOrderFragment.onAddressChangedResult(fragment, state, false)
    }
}
