/*
 * Suspending callback that hands an untyped list straight to the fragment's setAddresses.
 */
package am.quanoza.main.presentation.main.tariffs

internal class SetAddressesFunction(private val fragment: TariffsFragment) : suspend (List<Any>) -> Unit {
    override suspend fun invoke(addrs: List<Any>) {
        fragment.setAddresses(addrs)
    }
}
