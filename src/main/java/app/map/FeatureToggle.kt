/*
 * Holds an on/off toggle in a StateFlow, starting DISABLED; setState replaces it for all
 * collectors.
 */
package app.map

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object FeatureToggle {
    private val state = MutableStateFlow(ToggleState.DISABLED)
    val stateFlow: StateFlow<ToggleState> = state

    fun setState(newState: ToggleState) {
        state.value = newState
    }

    enum class ToggleState { ENABLED, DISABLED }
}
