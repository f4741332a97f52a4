/*
 * Serializable pair of an integer and a string, listed in JwtModel attributes.
 */
package app.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.domain.model.jwt.Attribute")
data class Attribute(
    val k: Int,
    val v: String,
)
