/*
 * Wraps a nullable State; unlike the other models here, state has no default.
 */
package am.quanoza.main.app.models.ride

import kotlinx.serialization.Serializable

@Serializable
data class RideStateResponse(
    val state: State?
)
