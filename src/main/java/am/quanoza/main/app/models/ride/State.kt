/*
 * Serializable ride state with optional actions and tip details, each null when absent from the
 * input.
 */
package am.quanoza.main.app.models.ride

import kotlinx.serialization.Serializable

@Serializable
data class State(
    val actions: Actions? = null,
    val tipDetails: TipDetails? = null
)
