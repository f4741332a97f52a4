/*
 * Holds one place's address text at three levels, together with its category.
 */
package app.geocode.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike GeocodeModel, no property here has a default.
 */
@Serializable
@SerialName("am.quanoza.main.domain.model.addresses.geocode.PlaceAddressModel")
data class PlaceAddressModel(
    val full: String?,
    val title: String?,
    val detail: String?,
    val type: PlaceType?
)
