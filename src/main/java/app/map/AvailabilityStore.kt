/*
 * Holds one availability state, starting at AVAILABLE; setAvailability replaces it, and observers
 * of availabilityFlow see each change.
 */
package app.map

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object AvailabilityStore {
    private val availability = MutableStateFlow(Availability.AVAILABLE)
    val availabilityFlow: StateFlow<Availability> = availability
    fun isAvailable():Boolean {
        // Any state other than AVAILABLE counts as unavailable.
        return availabilityFlow.value == Availability.AVAILABLE
    }
    fun setAvailability(newState: Availability) {
        availability.value = newState
    }
}
