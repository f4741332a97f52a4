/*
 * Holds one address search result. The title is spannable for styled display, and lat and lng are
 * vars so coordinates can be filled in later.
 */
package app.geocode.model

import android.text.SpannableString

data class SearchAddressModel
(
    val title: SpannableString,
    val detail: String? = null,
    val fullName: String? = null,
    val typeId: PlaceType?,
    var lat: Double?,
    var lng: Double?,
    val extendedSearchQuery: String?,
    val extendedOrganizationId: String?,
    val placeId: String?,
)
