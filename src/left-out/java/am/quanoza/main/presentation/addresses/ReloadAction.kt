/*
 * When invoked, calls the fragment's collapseOf; ConfirmRouteClickListener passes it as an alert's
 * dismissal callback.
 */
package am.quanoza.main.presentation.addresses

internal class ReloadAction(
    private val fragment: EditOrderAddressesFragment
) : () -> Unit {
    override fun invoke() {
        fragment.collapseOf()
    }
}
