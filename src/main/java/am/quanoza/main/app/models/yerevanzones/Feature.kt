/*
 * Serializable record pairing a Geometry with its Properties and a type string.
 */
package am.quanoza.main.app.models.yerevanzones

import kotlinx.serialization.Serializable

@Serializable
data class Feature(
    val geometry: Geometry,
    val properties: Properties,
    val type: String
)
