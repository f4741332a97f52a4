/*
 * Serializable auth reply holding tokens, user id and a profile-completion flag; every field
 * defaults to null, so absent keys decode as null.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthResponseModel(
    @SerialName("refreshToken")
    val refreshToken: String? = null,
    @SerialName("userId")
    val userId: String? = null,
    @SerialName("accessToken")
    val accessToken: String? = null,
    @SerialName("isProfileComplete")
    val isProfileComplete: Boolean? = null,
)
