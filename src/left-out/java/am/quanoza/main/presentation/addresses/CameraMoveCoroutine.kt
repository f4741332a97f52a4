/*
 * When invoked, animates the fragment's map camera to the stored position over 400 ms, and does
 * nothing if the map or its camera is null.
 */
package am.quanoza.main.presentation.addresses

import ru.alneria.sdk.Duration
import ru.alneria.sdk.map.CameraPosition

class CameraMoveCoroutine(
    private val fragment: EditOrderAddressesFragment,
    private val position: CameraPosition
) : () -> Unit {
    override fun invoke() {
        fragment.mapOf()?.camera?.move(position, Duration.ofMilliseconds(400))
    }
}
