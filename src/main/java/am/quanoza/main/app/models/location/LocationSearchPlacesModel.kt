/*
 * Serializable place search entry; a missing field decodes to null.
 */
package am.quanoza.main.app.models.location

import kotlinx.serialization.Serializable

@Serializable
data class LocationSearchPlacesModel(
    var placeId: String? = null ,
    var description:String? = null
)
