/*
 * Sends a list of orders through a Parcel as a count followed by each order's own parcel data, and
 * reads back that many orders with the creator from parcelableCreator.
 */
package order.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class OrdersModel(
    val orders: List<Order.OrderModel>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrdersModel> = object : Parcelable.Creator<OrdersModel> {
            override fun createFromParcel(parcel: Parcel): OrdersModel {
                return OrdersModel(
                    (1..parcel.readInt()).map {
                        parcelableCreator<Order.OrderModel>().createFromParcel(parcel)
                    }
                )
            }
            override fun newArray(size: Int): Array<out OrdersModel?> {
                return arrayOfNulls<OrdersModel?>(size)
            }
        }
        
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orders.size)
        orders.forEach{
            // No null marker or class name is written before each order, matching the direct reads
            // above.
            it.writeToParcel(parcel, flags)
        }
    }
    
}
