package app.orderhistory.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The actions of a history order: rate, block the driver, customer care; each defaults to null.
 */
@Serializable
@Parcelize
class BooleanFlags(
    @SerialName("rate")
    val firstFlag: Boolean? = null,
    @SerialName("block")
    val secondFlag: Boolean? = null,
    @SerialName("customer_care")
    val thirdFlag: Boolean? = null
) : Parcelable
