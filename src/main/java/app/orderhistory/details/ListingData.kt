/*
 * Builds one order's details and copies them by hand, field by field, into and out of an Android
 * Parcel. writeToParcel and GeneralOrderDetailsCreator.createFromParcel must walk all eighteen
 * properties in the same order. Each nullable value gets an int marker first (0 for null, 1 for
 * present) and then its payload, and each list adds its size and then its elements. The three
 * strings use Parcel's own null handling. Android finds the companion's CREATOR to rebuild the
 * object, so any property that is added, removed or moved must change both methods together.
 */
package app.orderhistory.details

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Network and UI model for one order's details. It is carried two ways: as kotlinx JSON through
 * its plugin-generated serializer, and between Android components through Parcelable. Every property
 * is nullable, and any key missing from the input decodes to null.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.orderhistory.details.GeneralOrderDetailsResponseModel")
@Suppress("unused")
class ListingData(
    @SerialName("order") val order: TimedData? = null,
    @SerialName("driver") val driver: NameData? = null,
    @SerialName("rate") val rate: RateResponseModel? = null,
    @SerialName("actions") val actions: BooleanFlags? = null,
    @SerialName("payment") val payment: PaymentResponseModel? = null,
    @SerialName("addresses") val addresses: List<TextNumber>? = null,
    @SerialName("history_id") val historyId: Int? = null,
    @SerialName("path") val path: List<PointData>? = null,
    @SerialName("distance") val distance: Double? = null,
    @SerialName("fare") val fare: Float? = null,
    @SerialName("discount") val discount: Float? = null,
    @SerialName("wait_time") val waitTime: Int? = null,
    @SerialName("create_date") val createDate: String? = null,
    @SerialName("completed_date") val completedDate: String? = null,
    @SerialName("currency") val currency: String? = null,
    @SerialName("blacklist_id") val blacklistId: Long? = null,
    @SerialName("service_id") val serviceId: Int? = null,
    @SerialName("shared") val shared: Boolean? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListingData> = GeneralOrderDetailsCreator()
    }

    /**
     * Returns 0, reporting no special contents such as file descriptors for this parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Reads values in exactly the order writeToParcel wrote them. A mismatch does not fail
     * cleanly: later reads pick up the wrong bytes and yield garbage or throw.
     */
    class GeneralOrderDetailsCreator : Parcelable.Creator<ListingData> {

        override fun createFromParcel(parcel: Parcel): ListingData {
            // Nested models follow their marker with no length prefix, so each nested creator must
            // consume exactly what the matching writeToParcel call produced.
            val order: TimedData? = if (parcel.readInt() == 0) null else parcelableCreator<TimedData>().createFromParcel(parcel)
            val driver: NameData? = if (parcel.readInt() == 0) null else parcelableCreator<NameData>().createFromParcel(parcel)
            val rate: RateResponseModel? = if (parcel.readInt() == 0) null else
                RateResponseModel.CREATOR.createFromParcel(parcel)
            val actions: BooleanFlags? = if (parcel.readInt() == 0) null else
                parcelableCreator<BooleanFlags>().createFromParcel(parcel)
            val payment: PaymentResponseModel? = if (parcel.readInt() == 0) null else
                PaymentResponseModel.CREATOR.createFromParcel(parcel)

            // A list is read as a marker, then a size, then that many elements with no per-element
            // null marker. For example, two addresses arrive as 1, 2 and then two TextNumber
            // payloads, while a null list is a lone 0.
            val addresses: ArrayList<TextNumber>? = if (parcel.readInt() == 0) null else {
                val sz = parcel.readInt()
                // The size presets the capacity; a negative size read from a malformed parcel
                // makes the ArrayList constructor throw IllegalArgumentException.
                val self = ArrayList<TextNumber>(sz)
                repeat(sz) { self.add(parcelableCreator<TextNumber>().createFromParcel(parcel)) }
                self
            }

            // A primitive wrapper takes two ints when present, the marker and then the value:
            // historyId 42 is read as 1 then 42.
            val historyId: Int? = if (parcel.readInt() == 0) null else parcel.readInt()

            val path: ArrayList<PointData>? = if (parcel.readInt() == 0) null else {
                val sz = parcel.readInt()
                val self = ArrayList<PointData>(sz)
                repeat(sz) { self.add(parcelableCreator<PointData>().createFromParcel(parcel)) }
                self
            }

            val distance: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
            val fare: Float? = if (parcel.readInt() == 0) null else parcel.readFloat()
            val discount: Float? = if (parcel.readInt() == 0) null else parcel.readFloat()
            val waitTime: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            // The strings have no separate marker because readString returns null when writeString
            // was given null.
            val createDate: String? = parcel.readString()
            val completeDate: String? = parcel.readString()
            val currency: String? = parcel.readString()
            val blacklistId: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
            val serviceId: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            // The Boolean is stored as an int after its marker. For example, 1 then 0 gives false,
            // 1 then 1 gives true, and a lone 0 gives null.
            val shared: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0

            // The arguments are positional and must follow the constructor's declaration order;
            // the local completeDate fills the completedDate property.
            return ListingData(order,
                driver,
                rate,
                actions,
                payment,
                addresses,
                historyId,
                path,
                distance,
                fare,
                discount,
                waitTime,
                createDate,
                completeDate,
                currency,
                blacklistId,
                serviceId,
                shared)
        }

        /**
         * Lets the framework allocate arrays of this type when it unparcels typed arrays.
         */
        override fun newArray(size: Int) = arrayOfNulls<ListingData>(size)
    }

    /**
     * The write order here is the wire format that createFromParcel depends on, so reordering
     * these blocks breaks reading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        // order is a val, so the else branch smart-casts it to non-null and calls its
        // writeToParcel directly after the presence marker.
        when (order) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                order.writeToParcel(dest, flags)
            }
        }

        when (driver) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                driver.writeToParcel(dest, flags)
            }
        }

        when (rate) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                rate.writeToParcel(dest, flags)
            }
        }

        when (actions) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                actions.writeToParcel(dest, flags)
            }
        }

        when (payment) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                payment.writeToParcel(dest, flags)
            }
        }

        // The size is written before the elements so the reader can size its loop; each element is
        // written without a null marker, which matches the reader.
        when (addresses) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                val sz = addresses.size
                dest.writeInt(sz)
                for (x in addresses) {
                    x.writeToParcel(dest, flags)
                }
            }
        }

        when (historyId) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(historyId)
            }
        }

        when (path) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                val sz = path.size
                dest.writeInt(sz)
                for (x in path) {
                    x.writeToParcel(dest, flags)
                }
            }
        }

        when (distance) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeDouble(distance)
            }
        }

        when (fare) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeFloat(fare)
            }
        }

        when (discount) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeFloat(discount)
            }
        }

        when (waitTime) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(waitTime)
            }
        }

        // These three are written bare, in the same position the reader expects between waitTime
        // and blacklistId.
        dest.writeString(createDate)
        dest.writeString(completedDate)
        dest.writeString(currency)

        when (blacklistId) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeLong(blacklistId)
            }
        }

        when (serviceId) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(serviceId)
            }
        }

        // Parcel is written here without a boolean call, so shared becomes 1 or 0 after its
        // presence marker, mirroring the != 0 check on read.
        when (shared) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (shared) 1 else 0)
            }
        }
    }
}
