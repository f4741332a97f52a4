/*
 * Callback that opens the tariffs screen on the given fragment.
 */
package am.quanoza.main.presentation.main.neworder

class TariffsFunction(private val fragment: NewOrderFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.openTariffsFragments()
    }
}
