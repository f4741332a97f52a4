/*
 * Takes the pin view out of the map's snap layout and forgets it.
 */
package am.quanoza.main.presentation.main.home

import app.ui.binding.MapControlsBinding

internal class RemoveOverlayView(private val fragment: HomeFragment) {
    suspend operator fun invoke() {
        val f = fragment
        val pin = getPinView(f)
        if (pin != null) {
            val b = f.binding as MapControlsBinding?
            b?.snapToMapLayout?.removeView(pin)
        }
        // The stored pin is cleared even when the binding is null and the view could not be
        // removed.
        setPinView(f, null)
        return
    }
}
