/*
 * Redeem request with a code and lat/lng coordinates; its private properties are still serialized.
 */
package am.quanoza.main.app.models.freeride

import kotlinx.serialization.Serializable

@Serializable
class FreeRideRedeemRequestModel(
    private val code: String? = null,
    private val lat: Double? = null,
    private val lng: Double? = null
)
