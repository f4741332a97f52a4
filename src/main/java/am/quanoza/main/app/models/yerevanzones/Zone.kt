/*
 * Holds one zone's serialized fields; none has a default, so decoding fails if any field is
 * missing.
 */
package am.quanoza.main.app.models.yerevanzones

import kotlinx.serialization.Serializable

@Serializable
data class Zone(
    val color: String,
    val created: String,
    val features: List<Feature>,
    val fleet: Fleet,
    val id: String,
    val name: String,
    val status: Int,
    val type: Int,
    val updated: String
)
