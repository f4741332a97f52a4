/*
 * Turns a direction response into a DirectionModel. Each absent scalar gets a default, so every
 * field is non-null except the two collections.
 */
package directions

import app.model.direction.DirectionResponseModel
import app.route.DirectionModel
import app.route.PriceModel
import mapper.Mapper

/**
 * Absent numbers become 0, an absent polyline or currency "", an absent surge flag false.
 */
object DirectionsMapper : Mapper<DirectionResponseModel, DirectionModel> {
    /**
     * prices and segmentColors stay null when absent instead of becoming empty. segmentColors
     * keeps its keys and stores the name property of each value.
     */
    override fun map(input: DirectionResponseModel) = DirectionModel(
        polyline = input.polyline ?: "",
        distance = input.distance ?: 0.0,
        duration = input.duration ?: 0,
        prices = input.prices?.map {
            PriceModel(
                tariffId = it.tariffId ?: 0,
                currency = it.currency ?: "",
                price = it.price ?: 0.0,
                minFare = it.minFare ?: 0.0,
                isSurge = it.isSurge ?: false
            )
        },
        segmentColors = input.segmentColors?.mapValues { it.value.name }
    )
}
