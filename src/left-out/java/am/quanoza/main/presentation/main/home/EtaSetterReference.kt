/*
 * Both invoke and setEtaBridge pass the ETA string through to the fragment unchanged.
 */
package am.quanoza.main.presentation.main.home

// Adapts HomeFragment.setEta to a suspending callback
internal class EtaSetterReference(private val fragment: HomeFragment) : suspend (String) -> Unit {
    override suspend fun invoke(eta: String) {
        setEtaBridge(eta)
    }

    suspend fun setEtaBridge(eta: String) {
        fragment.setEta(eta)
    }
}
