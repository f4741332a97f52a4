/*
 * Callback that starts the pin pulse on the home fragment.
 */
package am.quanoza.main.presentation.main.home

internal class RefreshAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        startPinPulseFor(fragment)
    }
}
