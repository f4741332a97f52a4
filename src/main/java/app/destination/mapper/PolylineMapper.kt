package app.destination.mapper

import app.geo.map.PolylineDecoder
import app.model.changedestination.ChangeDestinationAddressesResponseModel
import app.shuttle.route.ChangeDestinationAddressesModel
import mapper.Mapper

/** Decodes the old and new route polylines; the segment colours pass through as they are. */
object PolylineMapper : Mapper<ChangeDestinationAddressesResponseModel, ChangeDestinationAddressesModel> {
    override fun map(input: ChangeDestinationAddressesResponseModel) = ChangeDestinationAddressesModel(
        input.oldPolyline?.let(PolylineDecoder::decodePolyline),
        input.newPolyline?.let(PolylineDecoder::decodePolyline),
        input.segmentColors
    )
}
