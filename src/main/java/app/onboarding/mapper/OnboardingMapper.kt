/*
 * Converts a possibly null shared-order response into the domain Order.SharedOrderModel, and
 * returns null when the response is null. Nested parts are handed one by one to their own mapper
 * singletons, while scalar fields are copied across unchanged. The caller supplies orderToken,
 * which is attached to the result.
 */
package app.onboarding.mapper

import app.order.model.SharedOrderResponseModel
import order.model.Order

object OnboardingMapper {
    fun SharedOrderResponseModel?.toDomainPage(orderToken: String): Order.SharedOrderModel? {
        // A null receiver short-circuits here, so no mapper below is ever called with a missing
        // response.
        this ?: return null
        val isPreorder = this.preorderDetailsResponseModel != null
        // Preorder details take priority: when preorderDetailsResponseModel is non-null,
        // orderShuttleDetailsResponseModel is ignored completely.
        val shuttleDetails =
            if (isPreorder) this.preorderDetailsResponseModel else this.orderShuttleDetailsResponseModel
        val driverLocation = this.driverLocation
        val car = LocationMapper.INSTANCE.map(this.car)
        val driver = DetailMapper.INSTANCE.map(this.driver)
        val user = CountMapper.INSTANCE.map(this.user)
        val carType = ValueMapper.INSTANCE.map(this.carType)
        val userId = this.userId
        val orderId = this.orderId
        val comment = this.comment
        val bearing = this.bearing
        val speed = this.speed
        val country = this.country
        // The same isPreorder flag travels with shuttleDetails, so RouteMapper is told which of
        // the two sources it received.
        val tripNotice = RouteMapper.INSTANCE.convert(shuttleDetails, isPreorder)
        val tariffOptions = NoteListMapper.INSTANCE.map(this.tariffOptions)
        val orderStatus = StatusMapper.INSTANCE.map(this.statusId)
        val addresses = ItemListMapper.INSTANCE.map(this.addresses)
        val concludingOrder = TemperatureRangeMapper.INSTANCE.map(this.concludingOrder)
        val arrivedTimestamp = this.arrivedAtTimestampInSeconds
        val estimation = OffsetMapper.INSTANCE.map(this.estimation)
        // This holds the response's expiresAt and is passed unchanged into the expiresAt field.
        val allowExchange = this.expiresAt
        val date = this.createdDate
        return Order.SharedOrderModel(
            orderId = orderId,
            driver = driver,
            carTypeModel = carType,
            driverLocation = driverLocation,
            orderShuttleDetailsModel = tripNotice,
            orderStatus = orderStatus,
            addresses = addresses,
            concludingOrder = concludingOrder,
            car = car,
            user = user,
            userId = userId,
            comment = comment,
            bearing = bearing,
            speed = speed,
            country = country,
            tariffOptions = tariffOptions,
            arrivedAtTimestampInSeconds = arrivedTimestamp,
            estimateModel = estimation,
            expiresAt = allowExchange,
            createdDate = date,
            orderToken = orderToken
        )
    }
}
