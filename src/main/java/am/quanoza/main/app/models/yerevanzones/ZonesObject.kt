/*
 * Nests a status code, a Message and a Result holding the zones.
 */
package am.quanoza.main.app.models.yerevanzones

import kotlinx.serialization.Serializable

@Serializable
data class ZonesObject(
    val status: Int,
    val message: Message,
    val result: Result
)
