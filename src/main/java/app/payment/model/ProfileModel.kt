/*
 * Models the rows of a profile list, either a profile entry or an add-profile action, each tagged
 * with a ProfileType for view-type mapping.
 */
package app.payment.model

import android.content.res.Resources

sealed class ProfileModel {
    abstract val type: ProfileType

    enum class ProfileType {
        PROFILE, ADD_NEW_PROFILE;

        companion object {
            /**
             * Only ordinals 0 and 1 resolve. Any other value throws Resources.NotFoundException.
             */
            fun fromOrdinal(ordinal: Int): ProfileType =
                entries.find { it.ordinal == ordinal } ?: throw Resources.NotFoundException("PaymentAdapterModel: Type not found")
        }
    }
    
    class ProfileEntry(
        var name: String,
        var userId: Long,
        var position: Int,
        override val type: ProfileType = ProfileType.PROFILE,
    ) : ProfileModel()


    class AddNewProfileItem(
        override val type: ProfileType = ProfileType.ADD_NEW_PROFILE,
    ) : ProfileModel()

}
