/*
 * Holds one order's detail record, filled from JSON by kotlinx.serialization and passed between
 * Android components as a Parcelable. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two methods must always
 * change together. Each nullable non-string field is preceded by an int presence flag, 0 for null
 * and 1 for a value that follows. The three string fields carry no flag, and the two lists are
 * written as a count followed by their elements.
 */
package app.orderhistory.details

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.orderhistory.details.MicroMobilityOrderDetailsResponseModel")
data class DetailData(
    @SerialName("order") val order: TimedData? = null,
    @SerialName("payment") val payment: PaymentResponseModel? = null,
    @SerialName("addresses") val addresses: List<TextNumber>? = null,
    @SerialName("history_id") val historyId: Int? = null,
    @SerialName("path") val path: List<PointData>? = null,
    @SerialName("distance") val distance: Double? = null,
    @SerialName("fare") val fare: Float? = null,
    @SerialName("discount") val discount: Float? = null,
    @SerialName("time") val time: Int? = null,
    @SerialName("create_date") val createDate: String? = null,
    @SerialName("completed_date") val completedDate: String? = null,
    @SerialName("currency") val currency: String? = null,
    @SerialName("service_id") val serviceId: Int? = null,
    @SerialName("shared") val shared: Boolean? = null
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0
    /**
     * Sample layout: with order null, payment set and two addresses, the parcel begins 0, then 1
     * followed by the payment's own fields, then 1, 2 and the two address entries.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (order == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            order.writeToParcel(dest, flags)
        }
        if (payment == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            payment.writeToParcel(dest, flags)
        }
        if (addresses == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The size goes before the elements so the reader knows how many entries to read back.
            // An empty list writes 1, 0 and comes back as an empty list rather than null.
            dest.writeInt(addresses.size)
            addresses.forEach { it.writeToParcel(dest, flags) }
        }
        if (historyId == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(historyId)
        }
        if (path == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(path.size)
            path.forEach { it.writeToParcel(dest, flags) }
        }
        if (distance == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(distance)
        }
        if (fare == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(fare)
        }
        if (discount == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(discount)
        }
        if (time == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(time)
        }
        // Parcel.writeString records null itself, so these three strings need no presence flag.
        // The reader mirrors this with plain readString calls.
        dest.writeString(createDate)
        dest.writeString(completedDate)
        dest.writeString(currency)
        if (serviceId == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(serviceId)
        }
        if (shared == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // A Boolean is stored as two ints. True writes 1, 1, false writes 1, 0 and null writes
            // a single 0.
            dest.writeInt(if (shared) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailData> = object : Parcelable.Creator<DetailData> {
            // Each constructor argument below reads exactly what the matching branch of
            // writeToParcel wrote, in the same position. If a field is moved in either method,
            // every later field is read from the wrong offset.
            override fun createFromParcel(parcel: Parcel): DetailData {
                return DetailData(
                    if (parcel.readInt() == 0) null
                    else parcelableCreator<TimedData>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null
                    else PaymentResponseModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null
                    else parcel.readInt().let { count ->
                        ArrayList<TextNumber>(count).apply {
                            // count is the size written just before the entries. The list is
                            // presized with it and then filled by reading that many entries in
                            // order.
                            repeat(count) {
                                add(parcelableCreator<TextNumber>().createFromParcel(parcel))
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null
                    else parcel.readInt(),
                    if (parcel.readInt() == 0) null
                    else parcel.readInt().let { count ->
                        ArrayList<PointData>(count).apply {
                            repeat(count) { add(parcelableCreator<PointData>().createFromParcel(parcel)) }
                        }
                    },
                    if (parcel.readInt() == 0) null
                    else parcel.readDouble(),
                    if (parcel.readInt() == 0) null
                    else parcel.readFloat(),
                    if (parcel.readInt() == 0) null
                    else parcel.readFloat(),
                    if (parcel.readInt() == 0) null
                    else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null
                    else parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0
                    else null
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<DetailData?> = arrayOfNulls(size)
        }
    }
}
