/*
 * Wraps the zone list so its one serialized field decodes into Zone objects.
 */
package am.quanoza.main.app.models.yerevanzones

import kotlinx.serialization.Serializable

@Serializable
data class Result(
    val zones: List<Zone>
)
