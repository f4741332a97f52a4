/*
 * Carries optional surge text, defaulting to null when the field is missing.
 */
package order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit SerialName sets the serial type name independently of the Kotlin package.
 */
@Serializable
@SerialName("am.quanoza.main.domain.model.order.OrderSyveViaSurgeModel")
@Parcelize
data class OrderSyveViaSurgeModel(
    val text: String? = null,
) : Parcelable
