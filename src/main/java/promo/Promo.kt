package promo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A promo code attached to a tariff combo or offered on a shuttle line.
 */
@Parcelize
@Serializable
data class Promo(@SerialName("code") val code: String? = null) : Parcelable
