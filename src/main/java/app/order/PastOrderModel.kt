/*
 * Holds one completed order's trip details together with list-display state (header,
 * last-in-group, position, visibility) and a company name, and makes them Parcelable so they can
 * be passed between Android components. writeToParcel and PastOrderCreator.createFromParcel share
 * a fixed field order. equals and hashCode include the mutable display fields.
 */
package app.order

import android.os.Parcel
import android.os.Parcelable
import app.model5.CarType

class PastOrderModel(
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
    /**
     * Header flag
     */
    var header: Boolean = false,
    /**
     * Is last item in group
     */
    var lastItemInGroup: Boolean = false,
    /**
     * Order's position in the list, -1 when not set
     */
    var position: Int = -1,
    /**
     * Is visible
     */
    var visible: Boolean = true,
    var companyName: String
) : Parcelable {

    /**
     * The trip constructor parameters are copied into read-only properties here, while the display
     * fields and companyName are declared as var properties in the constructor.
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

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(orderId)
        writeInt(serviceId)
        // A null car type is written as a single 0 with no name, and the reader reads a name only
        // after a 1.
        if (carType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The enum name is stored so CarType.valueOf can restore it, so renaming a constant
            // breaks parcels already written.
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
        // Booleans are stored as 1 or 0 and read back as "not zero".
        writeInt(if (header) 1 else 0)
        writeInt(if (lastItemInGroup) 1 else 0)
        // The position is written as it is, including the -1 that means "not set", and is read
        // back unchanged.
        writeInt(position)
        writeInt(if (visible) 1 else 0)
        // companyName goes last, matching the final read in createFromParcel.
        writeString(companyName)
    }

    override fun toString(): String {
        return "PastOrderModel(" +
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
                "isHeader=$header, " +
                "isLastItemInGroup=$lastItemInGroup, " +
                "position=$position, " +
                "isVisible=$visible, " +
                "companyName=$companyName)"
    }

    /**
     * The display fields take part in the comparison, so the same order at position 2 and at
     * position 5 compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PastOrderModel) return false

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
        if (header != other.header) return false
        if (lastItemInGroup != other.lastItemInGroup) return false
        if (position != other.position) return false
        if (visible != other.visible) return false
        if (companyName != other.companyName) return false

        return true
    }

    /**
     * Uses the same fields as equals with the factor 31, so changing position, visibility or
     * another var after the model is placed in a hash-based collection leaves it in the wrong
     * bucket.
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
        result = 31 * result + header.hashCode()
        result = 31 * result + lastItemInGroup.hashCode()
        result = 31 * result + position
        result = 31 * result + visible.hashCode()
        result = 31 * result + companyName.hashCode()
        return result
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PastOrderModel> = PastOrderCreator()
    }

    class PastOrderCreator : Parcelable.Creator<PastOrderModel> {

        /**
         * The reads must mirror writeToParcel one for one, and each !! throws if a null string
         * comes back.
         */
        override fun createFromParcel(parcel: Parcel): PastOrderModel = with(parcel) {
            PastOrderModel(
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
                header = readInt() != 0,
                lastItemInGroup = readInt() != 0,
                position = readInt(),
                visible = readInt() != 0,
                companyName = readString()!!
            )
        }

        /**
         * Gives the framework an array of nulls for it to fill in.
         */
        override fun newArray(size: Int): Array<PastOrderModel?> = arrayOfNulls(size)
    }
}
