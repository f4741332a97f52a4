/*
 * Maps a reverse-geocode response; only error == true sets isUnresolved, so a null error counts as
 * resolved.
 */
package app.geomapper

import app.geocode.model.ReverseGeocodeModel
import geocode.model.AddressResponseModel
import mapper.Mapper

object AddressMapper : Mapper<AddressResponseModel, ReverseGeocodeModel> {
    override fun map(input: AddressResponseModel) =
        ReverseGeocodeModel(address = input.address, isUnresolved = input.error == true)
}
