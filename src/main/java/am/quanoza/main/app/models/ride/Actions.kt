/*
 * Holds an optional leaveTip flag, which is null when not set.
 */
package am.quanoza.main.app.models.ride

import kotlinx.serialization.Serializable

@Serializable
data class Actions(
    val leaveTip: Boolean? = null
)
