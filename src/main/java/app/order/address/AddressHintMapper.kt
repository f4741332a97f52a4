package app.order.address

import android.text.SpannableString
import app.data.address.LocationSearchResponseModel
import app.geocode.model.PlaceType
import app.geocode.model.SearchAddressModel
import mapper.Mapper

/** The hint groups' locations, in the order the server sends them, as rows of the place list. */
object AddressHintMapper : Mapper<List<LocationSearchResponseModel>, List<SearchAddressModel>> {
    override fun map(input: List<LocationSearchResponseModel>) = input.flatMap { it.locationList.orEmpty() }.map {
        SearchAddressModel(SpannableString(it.name ?: it.address.orEmpty()), it.address, it.address, PlaceType.DEFAULT_PLACE, it.latitude, it.longitude, null, null, null)
    }
}
