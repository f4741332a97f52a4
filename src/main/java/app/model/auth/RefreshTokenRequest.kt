/*
 * Serializable request carrying one refresh token, stored under the field name refreshToken.
 */
package app.model.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.auth.RefreshTokenRequestModel")
class RefreshTokenRequest(@SerialName("refreshToken") val refreshToken: String)
