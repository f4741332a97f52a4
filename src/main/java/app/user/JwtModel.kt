/*
 * Serializable model holding integer action codes, Attribute entries, integer exp and iat fields,
 * and a User.
 */
package app.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.domain.model.jwt.JwtModel")
data class JwtModel(
    val actions: List<Int>,
    val attributes: List<Attribute>,
    val exp: Int,
    val iat: Int,
    val user: User,
)
