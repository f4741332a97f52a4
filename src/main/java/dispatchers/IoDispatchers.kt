/*
 * Converts each failed-order response into a FailedOrderModel, one to one and in list order; an
 * empty list gives an empty list.
 */
package dispatchers

import app.order.FailedOrderModel
import app.quanoza.orderhistory.FailedOrderResponseModel
import mapper.Mapper

/** Maps the payment-failed orders to their list rows. */
object IoDispatchers : Mapper<List<FailedOrderResponseModel>, List<FailedOrderModel>> {
    override fun map(input: List<FailedOrderResponseModel>): List<FailedOrderModel> = input.map {
        // Absent ids and fare become 0 and absent text becomes "". carType is passed on as is, so
        // a null car type reaches the model unchanged.
        FailedOrderModel(
            orderId = it.orderId ?: 0L,
            serviceId = it.serviceId ?: 0,
            carType = it.carType,
            addressFrom = it.addressFrom.orEmpty(),
            addressTo = it.addressTo.orEmpty(),
            distance = it.distance.orEmpty(),
            time = it.time.orEmpty(),
            fare = it.fare ?: 0,
            currency = it.currency.orEmpty(),
            completedAt = it.completedAt.orEmpty(),
            historyId = it.historyId ?: 0,
            chargingStatus = it.chargingStatus.orEmpty()
        )
    }
}
