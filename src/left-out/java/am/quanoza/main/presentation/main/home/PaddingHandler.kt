/*
 * Each padding emission, whatever its value, calls HomeFragment.updateCameraForOrder with 200L.
 */
package am.quanoza.main.presentation.main.home

import ru.alneria.sdk.map.Padding

internal class PaddingHandler(
    private val fragment: HomeFragment
) : suspend (Padding) -> Unit {
    override suspend operator fun invoke(padding: Padding) {
        HomeFragment.updateCameraForOrder(fragment, 200L)
    }
}
