/*
 * Decoded free-ride code reply; every field defaults to null, so keys missing from the input stay
 * null.
 */
package am.quanoza.main.app.models.freeride

import kotlinx.serialization.Serializable

@Serializable
class FreeRideCodeResponseModel {
    var code: String? = null
    var link: String? = null
    var text: String? = null
    var message: String? = null
    var error: String? = null
}
