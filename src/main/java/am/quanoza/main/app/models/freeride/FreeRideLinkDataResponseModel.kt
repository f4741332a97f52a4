/*
 * Decoded free-ride link reply; each field defaults to null when its key is missing.
 */
package am.quanoza.main.app.models.freeride

import kotlinx.serialization.Serializable

@Serializable
class FreeRideLinkDataResponseModel {
    var code: String? = null
    var link: String? = null
    var message: String? = null
}
