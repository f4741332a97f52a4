/*
 * Carries one optional first name, decoded from JSON and passable through Android Parcels.
 */
package app.orderhistory.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "first_name" key decodes to null through the default.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.orderhistory.details.OrderHistoryDriverResponseModel")
@Parcelize
class NameData(
    @SerialName("first_name")
    val firstName: String? = null
) : Parcelable
