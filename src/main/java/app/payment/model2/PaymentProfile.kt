/*
 * Serializable, parcelable profile record with an optional id, name and type. A companion
 * converter maps a list of these records, one for one and in order, into ProfileModel.ProfileEntry
 * items.
 */
package app.payment.model2

import android.os.Parcelable
import app.payment.model.ProfileModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the type name used in serialized form, so moving or renaming the Kotlin class
 * leaves that name unchanged.
 */
@Serializable
@SerialName("am.quanoza.main.domain.model.payment.PaymentProfileListProfileModel")
@Parcelize
class PaymentProfile(
    val profileId: Long? = null,
    val name: String? = null,
    val profileType: Int? = null,
) : Parcelable {

    companion object {
        // Missing values fall back to an empty name and zero ids.
        fun toItems(paymentProfileList: List<PaymentProfile>): List<ProfileModel.ProfileEntry> {
            // The list is presized to the input, so an empty input yields an empty list. A null
            // profileType also becomes 0.
            val items = ArrayList<ProfileModel.ProfileEntry>(paymentProfileList.size)
            paymentProfileList.forEach { profile ->
                items.add(
                    ProfileModel.ProfileEntry(
                        profile.name ?: "",
                        profile.profileId ?: 0L,
                        profile.profileType ?: 0,
                    )
                )
            }
            return items
        }
    }
}
