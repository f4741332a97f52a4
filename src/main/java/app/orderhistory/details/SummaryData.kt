/*
 * Holds order summary fields decoded by kotlinx.serialization and hand-writes their Parcelable
 * form. writeToParcel emits the fields in a fixed order, and Creator.createFromParcel reads them
 * back in that same order, so the two must change together. Every nullable field except the two
 * strings is preceded by an int flag: 0 for null, 1 for present. CREATOR exposes the reader to
 * Android.
 */
package app.orderhistory.details

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.orderhistory.details.TipsDetailsResponseModel")
data class SummaryData(
    @SerialName("addresses") val addresses: List<TextNumber>?,
    @SerialName("amount") val amount:Int?,
    @SerialName("create_date") val createDate:String?,
    @SerialName("currency") val currency:String?,
    @SerialName("order") val order:TimedData?,
    @SerialName("payee") val payee:PayeeResponseModel?,
    @SerialName("payment") val payment:PaymentResponseModel?,
    @SerialName("service_id") val serviceId:Int?
                      ) : Parcelable{
    override fun describeContents():Int = 0

    override fun writeToParcel(parcel:Parcel, flags:Int){

        // The list is written as a flag, then its size, then each item inline; two items give 1,
        // 2, item, item, and null gives a single 0.
        if(addresses==null)parcel.writeInt(0)else{
            parcel.writeInt(1)
            parcel.writeInt(addresses.size)
            addresses.forEach{item->
                item.writeToParcel(parcel, flags)
            }
        }

        // A null amount writes only 0, while 5 writes 1 then 5.
        if(amount==null)parcel.writeInt(0)else{
            parcel.writeInt(1)
            parcel.writeInt(amount)
        }

        // The strings carry no flag because writeString and readString encode null themselves.
        parcel.writeString(createDate)
        parcel.writeString(currency)

        // Nested objects write their own fields right after the flag, and their creators must read
        // that same layout.
        if(order==null)parcel.writeInt(0)else{
            parcel.writeInt(1)
            order.writeToParcel(parcel, flags)
        }

        if(payee==null)parcel.writeInt(0)else{
            parcel.writeInt(1)
            payee.writeToParcel(parcel, flags)
        }

        if(payment==null)parcel.writeInt(0)else{
            parcel.writeInt(1)
            payment.writeToParcel(parcel, flags)
        }

        if(serviceId==null)parcel.writeInt(0)else{
            parcel.writeInt(1)
            parcel.writeInt(serviceId)
        }
    }

    override fun toString():String =
        "TipsDetailsResponseModel(addresses=$addresses, amount=$amount, createDate=$createDate, currency=$currency" +
            ", order=$order, payee=$payee, payment=$payment, serviceId=$serviceId)"

    /**
     * Reads each value in exactly the order writeToParcel wrote it, so moving one read shifts
     * every later one.
     */
    class Creator:Parcelable.Creator<SummaryData>{
        override fun createFromParcel(parcel:Parcel):SummaryData = SummaryData(
            addresses = if(parcel.readInt()==0)null else {
                // The size is used both as the list capacity and as the loop count.
                val size = parcel.readInt()
                ArrayList<TextNumber>(size).apply {
                    repeat(size) { add(parcelableCreator<TextNumber>().createFromParcel(parcel)) }
                }
                                                                                                       },
            amount = if(parcel.readInt()==0)null else parcel.readInt(),
            createDate = parcel.readString(),
            currency = parcel.readString(),
            order = if(parcel.readInt()==0)null else parcelableCreator<TimedData>().createFromParcel(parcel),
            payee = if(parcel.readInt()==0)null else PayeeResponseModel.CREATOR.createFromParcel(parcel),
            payment = if(parcel.readInt()==0)null else PaymentResponseModel.CREATOR.createFromParcel(parcel),
            serviceId = if(parcel.readInt()==0)null else parcel.readInt()
                                             )

        override fun newArray(size:Int):Array<SummaryData?> = arrayOfNulls(size)
    }

    companion object{
        @JvmField
        val CREATOR:Parcelable.Creator<SummaryData> = Creator()
    }
}
