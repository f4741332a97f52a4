/*
 * Serializable record of a fleet's _id, name and currency, all required strings.
 */
package am.quanoza.main.app.models.yerevanzones

import kotlinx.serialization.Serializable

@Serializable
data class Fleet(
    val _id: String,
    val currency: String,
    val name: String
)
