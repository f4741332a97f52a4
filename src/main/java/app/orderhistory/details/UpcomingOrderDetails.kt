/*
 * Holds the details of an upcoming order. It is decoded from JSON through kotlinx.serialization
 * under the given serial names, and it passes between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel form a matched pair: both handle every field in the
 * same fixed order, and each nullable number or nested object is preceded by an int presence flag.
 * Any change to one side must therefore be mirrored on the other. Every property is private and
 * defaults to null, so a JSON key that is absent yields a null field rather than a decoding error.
 */
package app.orderhistory.details

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.orderhistory.details.UpcomingOrderDetailsResponseModel")
class UpcomingOrderDetails(
    @SerialName("order") private val order: TimedData? = null,
    @SerialName("payment") private val payment: PaymentResponseModel? = null,
    @SerialName("addresses") private val addresses: List<TextNumber>? = null,
    @SerialName("shuttle") private val shuttle: ShuttleOrderResponseModel? = null,
    @SerialName("path") private val path: List<PointData>? = null,
    @SerialName("distance") private val distance: Double? = null,
    @SerialName("fare") private val fare: Float? = null,
    @SerialName("discount") private val discount: Float? = null,
    @SerialName("create_date") private val createDate: String? = null,
    @SerialName("dispatch_date") private val dispatchDate: String? = null,
    @SerialName("currency") private val currency: String? = null,
    @SerialName("service_id") private val serviceId: Int? = null,
) : Parcelable {

    /**
     * No special content flags are reported for this object.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable non-string field is written as an int flag: 0 for null, or 1 followed by
        // the value. The reader only tests for 0, so any nonzero flag is taken as present.
        if (order == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Nested objects write their contents inline with no length prefix, so the reader must
            // consume them with the matching creator at exactly this position.
            order.writeToParcel(dest, flags)
        }
        if (payment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            payment.writeToParcel(dest, flags)
        }
        // Lists add an element count after the flag. Two addresses give 1, 2, then both entries.
        // An empty list gives 1, 0 and reads back as an empty list, which stays distinct from
        // null's single 0.
        if (addresses == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(addresses.size)
            for (address in addresses) {
                address.writeToParcel(dest, flags)
            }
        }
        if (shuttle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            shuttle.writeToParcel(dest, flags)
        }
        if (path == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(path.size)
            for (point in path) {
                point.writeToParcel(dest, flags)
            }
        }
        if (distance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(distance)
        }
        if (fare == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(fare)
        }
        if (discount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(discount)
        }
        // Strings need no flag because Parcel.writeString records null itself and readString
        // restores it.
        dest.writeString(createDate)
        dest.writeString(dispatchDate)
        dest.writeString(currency)
        if (serviceId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(serviceId)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UpcomingOrderDetails> =
            object : Parcelable.Creator<UpcomingOrderDetails> {
                override fun createFromParcel(parcel: Parcel): UpcomingOrderDetails {
                    // Reads mirror writeToParcel field for field. Reading out of order would
                    // misinterpret the bytes of every later field.
                    val order: TimedData? =
                        if (parcel.readInt() == 0) null
                        else parcelableCreator<TimedData>().createFromParcel(parcel)
                    // PaymentResponseModel and ShuttleOrderResponseModel are read through their
                    // CREATOR fields and the others through parcelableCreator. Either way, the
                    // creator must accept the layout that the type's writeToParcel produced.
                    val payment: PaymentResponseModel? =
                        if (parcel.readInt() == 0) null
                        else PaymentResponseModel.CREATOR.createFromParcel(parcel)
                    val addresses: ArrayList<TextNumber>? =
                        if (parcel.readInt() == 0) null
                        else {
                            val size = parcel.readInt()
                            // The list is presized to the count just read, and each loop iteration
                            // consumes exactly one element from the parcel.
                            ArrayList<TextNumber>(size).apply {
                                for (i in 0 until size) add(parcelableCreator<TextNumber>().createFromParcel(parcel))
                            }
                        }
                    val shuttle: ShuttleOrderResponseModel? =
                        if (parcel.readInt() == 0) null
                        else ShuttleOrderResponseModel.CREATOR.createFromParcel(parcel)
                    val path: ArrayList<PointData>? =
                        if (parcel.readInt() == 0) null
                        else {
                            val size = parcel.readInt()
                            ArrayList<PointData>(size).apply {
                                for (i in 0 until size) add(parcelableCreator<PointData>().createFromParcel(parcel))
                            }
                        }
                    // The flag is read before the value, matching the flag-then-value order
                    // written above. A null distance consumes only the flag.
                    val distance: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
                    val fare: Float? = if(parcel.readInt() == 0) null else parcel.readFloat()
                    val discount: Float? = if (parcel.readInt() == 0) null else parcel.readFloat()
                    val createDate: String? = parcel.readString()
                    val dispatchDate: String? = parcel.readString()
                    val currency: String? = parcel.readString()
                    val serviceId: Int? = if(parcel.readInt() == 0) null else parcel.readInt()
                    // Arguments are passed by position, so they must follow the constructor's
                    // parameter order, not the parcel order alone.
                    return UpcomingOrderDetails(
                        order,
                        payment,
                        addresses,
                        shuttle,
                        path,
                        distance,
                        fare,
                        discount,
                        createDate,
                        dispatchDate,
                        currency,
                        serviceId
                    )
                }

                // Returns an array of the requested size filled with nulls, as Parcelable.Creator
                // expects for typed arrays.
                override fun newArray(size: Int): Array<UpcomingOrderDetails?> = arrayOfNulls(size)
            }
    }
}
