/*
 * Models a ride order in two variants: a full order carrying payment, available actions and change
 * details, and a shared order carrying a token, expiry and error status. The base class derives
 * map points from the address list and the concluding order that both variants supply. The start
 * point is the first address, intermediate points are all later addresses, and the destination
 * comes from the concluding order. Only the full variant is Parcelable, and it caches its action
 * checks lazily.
 */
package order.model

import android.os.Parcelable
import app.order.model.ChangeModel
import app.order.model.OrderActionType
import app.order.model.SharedOrderErrorStatus
import kotlinx.parcelize.Parcelize
import ru.alneria.sdk.coordinates.GeoPoint

sealed class Order {
    abstract val orderId: Long?

    abstract val driver: OrderDriverModel?

    abstract val carTypeModel: OrderCarTypeModel?

    abstract val driverLocation: List<Double>?

    abstract val orderShuttleDetailsModel: TripNotice?

    abstract val orderStatus: OrderStatus?

    abstract val addresses: List<OrderAddressModel>?

    abstract val concludingOrder: ConcludingOrderModel?

    val addressPoints: List<GeoPoint>
        get() {
            // A null address list gives an empty result, and any address that yields no point is
            // dropped.
            return addresses.orEmpty().mapNotNull { address ->
                address.locationModel?.toGeoPoint()
            }
        }

    // Points of every address except the first one
    val intermediatePoints: List<GeoPoint>
        get() {
            // The index counts positions in the full address list, so the first address is skipped
            // even when it has no location. For example, with three addresses where the second
            // lacks a location, only the third point is returned.
            return addresses.orEmpty().mapIndexedNotNull { index, address ->
                if (index != 0) address.locationModel?.toGeoPoint() else null
            }
        }


    /**
     * The destination does not use the last address, so it is null whenever concludingOrder is
     * null, even if addresses exist.
     */
    val destinationPoint: GeoPoint?
        get() {
            return concludingOrder?.toGeoPoint()
        }

    val startPoint: GeoPoint?
        get() {
            // This is null when addresses is null or empty, or when the first address has no
            // location.
            return addresses.orEmpty().firstOrNull()?.locationModel?.toGeoPoint()
        }

    @Parcelize
    data class OrderModel(
        override val orderId: Long?,
        override val driver: OrderDriverModel?,
        override val carTypeModel: OrderCarTypeModel?,
        override var driverLocation: List<Double>?,
        override val orderShuttleDetailsModel: TripNotice?,
        override val orderStatus: OrderStatus?,
        override val addresses: List<OrderAddressModel>?,
        override val concludingOrder: ConcludingOrderModel?,
        val car: OrderCarModel?,
        val user: OrderUserModel?,
        val userId: Int?,
        val comment: String?,
        val bearing: Double?,
        val speed: Float?,
        val payment: PaymentModel?,
        val promo: OrderPromoModel?,
        val country: String?,
        val tariffOptions: List<TariffOption>?,
        val currency: String?,
        val arrivedAtTimestampInSeconds: Long?,
        private val bottomActionTypes: ArrayList<OrderActionType>,
        val orderActionTypes: List<OrderActionType>,
        val changeModel: ChangeModel?
    ) : Order(),
        Parcelable {
        /**
         * Each lazy is computed on first call and then kept, so later changes to the backing list
         * are not seen. These fields are outside the constructor, so they are neither parceled nor
         * part of equals.
         */
        private val canChangeDestinationLazy = lazy { orderActionTypes.contains(OrderActionType.CHANGE_DESTINATION) }
        /**
         * This is true only when changeModel exists and its payment equals true; a null at either
         * level gives false.
         */
        private val changeModelConfirmedLazy = lazy { changeModel?.payment == true }
        private val canShareOrderLazy = lazy { orderActionTypes.contains(OrderActionType.ORDER_SHARING) }

        /**
         * This returns the held ArrayList itself, so callers that modify it change this order's
         * state.
         */
        fun bottomActionTypes() = bottomActionTypes
        fun canChangeDestination(): Boolean = canChangeDestinationLazy.value
        fun isChangeModelConfirmed(): Boolean = changeModelConfirmedLazy.value
        fun canShareOrder(): Boolean = canShareOrderLazy.value
    }

    /**
     * Every field defaults to null, so SharedOrderModel() builds an empty order whose derived
     * points are all empty or null.
     */
    data class SharedOrderModel(
        override val orderId: Long? = null,
        override val driver: OrderDriverModel? = null,
        override val carTypeModel: OrderCarTypeModel? = null,
        override var driverLocation: List<Double>? = null,
        override val orderShuttleDetailsModel: TripNotice? = null,
        override val orderStatus: OrderStatus? = null,
        override val addresses: List<OrderAddressModel>? = null,
        override val concludingOrder: ConcludingOrderModel? = null,
        val car: OrderCarModel? = null,
        val user: OrderUserModel? = null,
        val userId: Int? = null,
        val comment: String? = null,
        val bearing: Double? = null,
        val speed: Float? = null,
        val country: String? = null,
        val tariffOptions: List<TariffOption>? = null,
        val arrivedAtTimestampInSeconds: Long? = null,
        val estimateModel: OrderEstimateModel? = null,
        val expiresAt: Long? = null,
        val createdDate: String? = null,
        val orderToken: String? = null,
        val errorStatus: SharedOrderErrorStatus? = null
    ) : Order()
}
