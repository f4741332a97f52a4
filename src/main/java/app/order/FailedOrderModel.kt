/*
 * Holds one order's trip details, a charging-status string and four mutable list-display flags,
 * and makes them Parcelable so they can be passed between Android components. setStatus and
 * getStatus convert between the OrderStatus enum and the stored string through three private
 * constants. writeToParcel and FailedOrderCreator.createFromParcel must handle the same fields in
 * the same order. equals and hashCode cover every field, including the mutable flags and
 * chargingStatus.
 */
package app.order

import android.os.Parcel
import android.os.Parcelable
import app.model5.CarType

class FailedOrderModel(
    orderId: Long,
    serviceId: Int,
    carType: CarType?,
    addressFrom: String,
    addressTo: String,
    distance: String,
    time: String,
    fare: Int,
    currency: String,
    completedAt: String,
    historyId: Int,
    chargingStatus: String,
    /**
     * Header flag
     */
    var header: Boolean = false,
    /**
     * Is last item in group
     */
    var lastItemInGroup: Boolean = false,
    /**
     * Flag that indicate does he have inner divider
     */
    var haveInnerDivider: Boolean = true,
    /**
     * Is showing shimmer
     */
    var showingShimmer: Boolean = false
) : Parcelable {
    /**
     * The trip constructor parameters are copied into read-only properties here, while the four
     * flag parameters are declared as var properties directly in the constructor.
     */
    val orderId: Long = orderId
    val serviceId: Int = serviceId
    val carType: CarType? = carType
    val addressFrom: String = addressFrom
    val addressTo: String = addressTo
    val distance: String = distance
    val time: String = time
    val fare: Int = fare
    val currency: String = currency
    val completedAt: String = completedAt
    val historyId: Int = historyId
    /**
     * This is the only mutable trip field, so the status can change without building a new model.
     */
    var chargingStatus: String = chargingStatus

    /**
     * Maps each enum value to one of the private constants, for example ERROR becomes FAILED, so
     * getStatus later returns ERROR again.
     */
    fun setStatus(status: OrderStatus) {
        chargingStatus = when (status) {
            OrderStatus.SUCCESS -> SUCCESS
            OrderStatus.ERROR -> FAILED
            OrderStatus.PROCESSING -> CHARGING
        }
    }

    /**
     * Any string other than the three constants falls back to SUCCESS, so an unexpected server
     * value such as "Pending" reads as success.
     */
    fun getStatus(): OrderStatus {
        return when (chargingStatus) {
            SUCCESS -> OrderStatus.SUCCESS
            FAILED -> OrderStatus.ERROR
            CHARGING -> OrderStatus.PROCESSING
            else -> OrderStatus.SUCCESS
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order is the wire format: createFromParcel reads the values back in exactly this
     * sequence, so adding or moving a field needs the same change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(orderId)
        writeInt(serviceId)
        // A null car type is written as a lone 0 with no string after it, and the reader only
        // reads a string when it sees 1.
        if (carType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The enum name is stored so CarType.valueOf can restore it, which means renaming a
            // CarType constant breaks parcels written before the rename.
            writeString(carType.name)
        }
        writeString(addressFrom)
        writeString(addressTo)
        writeString(distance)
        writeString(time)
        writeInt(fare)
        writeString(currency)
        writeString(completedAt)
        writeInt(historyId)
        writeString(chargingStatus)
        // Booleans are stored as 1 or 0 and read back as "not zero".
        writeInt(if (header) 1 else 0)
        writeInt(if (lastItemInGroup) 1 else 0)
        writeInt(if (haveInnerDivider) 1 else 0)
        writeInt(if (showingShimmer) 1 else 0)
    }

    override fun toString(): String {
        return "FailedOrderModel(" +
                "orderId=$orderId, " +
                "serviceId=$serviceId, " +
                "carType=$carType, " +
                "addressFrom=$addressFrom, " +
                "addressTo=$addressTo, " +
                "distance=$distance, " +
                "time=$time, " +
                "fare=$fare, " +
                "currency=$currency, " +
                "completedAt=$completedAt, " +
                "historyId=$historyId, " +
                "chargingStatus=$chargingStatus, " +
                "isHeader=$header, " +
                "isLastItemInGroup=$lastItemInGroup, " +
                "isHaveInnerDivider=$haveInnerDivider, " +
                "isShowingShimmer=$showingShimmer)"
    }

    /**
     * Two models for the same order are unequal if only a display flag differs, for example header
     * true versus false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FailedOrderModel) return false

        if (orderId != other.orderId) return false
        if (serviceId != other.serviceId) return false
        if (carType != other.carType) return false
        if (addressFrom != other.addressFrom) return false
        if (addressTo != other.addressTo) return false
        if (distance != other.distance) return false
        if (time != other.time) return false
        if (fare != other.fare) return false
        if (currency != other.currency) return false
        if (completedAt != other.completedAt) return false
        if (historyId != other.historyId) return false
        if (chargingStatus != other.chargingStatus) return false
        if (header != other.header) return false
        if (lastItemInGroup != other.lastItemInGroup) return false
        if (haveInnerDivider != other.haveInnerDivider) return false
        if (showingShimmer != other.showingShimmer) return false

        return true
    }

    /**
     * Uses the same fields as equals, combined with the usual factor of 31, so changing a flag or
     * the status after the model is stored in a hash-based set or used as a map key leaves it in
     * the wrong bucket.
     */
    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + serviceId
        result = 31 * result + (carType?.hashCode() ?: 0)
        result = 31 * result + addressFrom.hashCode()
        result = 31 * result + addressTo.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + fare
        result = 31 * result + currency.hashCode()
        result = 31 * result + completedAt.hashCode()
        result = 31 * result + historyId
        result = 31 * result + chargingStatus.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + lastItemInGroup.hashCode()
        result = 31 * result + haveInnerDivider.hashCode()
        result = 31 * result + showingShimmer.hashCode()
        return result
    }

    /**
     * These are the only strings that setStatus writes and that getStatus recognises.
     */
    companion object {
        private const val SUCCESS = ""
        private const val FAILED = "Failed"
        private const val CHARGING = "Charging"

        @JvmField val CREATOR: Parcelable.Creator<FailedOrderModel> = FailedOrderCreator()
    }

    class FailedOrderCreator : Parcelable.Creator<FailedOrderModel> {

        /**
         * Each !! throws if a null string was read, and CarType.valueOf throws for a name that no
         * longer exists.
         */
        override fun createFromParcel(parcel: Parcel): FailedOrderModel = with(parcel) {
            FailedOrderModel(
                orderId = readLong(),
                serviceId = readInt(),
                carType = if (readInt() == 0) null else CarType.valueOf(readString()!!),
                addressFrom = readString()!!,
                addressTo = readString()!!,
                distance = readString()!!,
                time = readString()!!,
                fare = readInt(),
                currency = readString()!!,
                completedAt = readString()!!,
                historyId = readInt(),
                chargingStatus = readString()!!,
                header = readInt() != 0,
                lastItemInGroup = readInt() != 0,
                haveInnerDivider = readInt() != 0,
                showingShimmer = readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FailedOrderModel?> = arrayOfNulls(size)
    }
}
