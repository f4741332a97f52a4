/*
 * Wraps an optional manufacturer name that can be decoded from JSON and passed through Android
 * bundles as a Parcelable.
 */
package app.order.model

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Parcelize
@Serializable
data class OrderManufacturerResponseModel(
    @SerialName("name")
    val name: String? = null
) : Parcelable
