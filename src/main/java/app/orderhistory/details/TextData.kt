/*
 * Wraps one optional name read from the "name" JSON key, parcelable for Android.
 */
package app.orderhistory.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name replaces the Kotlin class name in the serial descriptor.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.orderhistory.details.OrderDetailsManufacturerResponseModel")
@Parcelize
class TextData(
    @SerialName("name")
    val name: String? = null
) : Parcelable
