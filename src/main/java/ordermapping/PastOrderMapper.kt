/*
 * Converts one past-order response into the PastOrderModel that the paged history emits.
 */
package ordermapping

import app.order.PastOrderModel
import app.quanoza.orderhistory.PastOrderResponseModel

object PastOrderMapper {
    /**
     * Missing fields get defaults instead of failing: numbers become 0 and text becomes "", so a
     * row with no fare shows 0. carType is copied unchanged, and company is copied into
     * companyName.
     */
    fun toPastOrderModel(from: PastOrderResponseModel): PastOrderModel = PastOrderModel(
        orderId = from.orderId ?: 0L,
        serviceId = from.serviceId ?: 0,
        carType = from.carType,
        addressFrom = from.addressFrom.orEmpty(),
        addressTo = from.addressTo.orEmpty(),
        distance = from.distance.orEmpty(),
        time = from.time.orEmpty(),
        fare = from.fare ?: 0,
        currency = from.currency.orEmpty(),
        completedAt = from.completedAt.orEmpty(),
        historyId = from.historyId ?: 0,
        companyName = from.company.orEmpty()
    )
}
