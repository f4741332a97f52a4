/*
 * Copies an address response field by field into the chooser's AddressModel.
 */
package mapping2

import app.address.chooser.AddressModel
import app.data.address.AddressResponseModel
import mapper.Mapper

/** A tariff-state address without a location maps to null. */
object AddressMapper : Mapper<AddressResponseModel, AddressModel?> {
    override fun map(input: AddressResponseModel): AddressModel? {
        // Returning null drops the whole address, so callers must handle a missing result.
        val location = input.location ?: return null
        // A null address text becomes "". Longitude comes before latitude: lat 40.1, lng 44.5
        // passes 44.5 and then 40.1.
        return AddressModel(
            input.address.orEmpty(), location.lng, location.lat,
            input.mobile, input.entrance, input.floor, input.apartment, input.note,
        )
    }
}
