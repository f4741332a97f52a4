/*
 * Models user list rows the same way: AttachUser for a linked user and WithUserType for a row that
 * defaults to ADD_NEW_USER.
 */
package attach

import android.content.res.Resources
import app.payment.model2.LinkedUserModel

sealed class AttachUserModel {

    abstract val type: AttachUserType

    class WithUserType(override val type: AttachUserType = AttachUserType.ADD_NEW_USER) : AttachUserModel()

    enum class AttachUserType {
        USER, ADD_NEW_USER;

        companion object {
            /**
             * 0 yields USER and 1 yields ADD_NEW_USER; any other ordinal throws
             * Resources.NotFoundException.
             */
            fun fromOrdinal(value: Int): AttachUserType =
                entries.firstOrNull { it.ordinal == value } ?: throw Resources.NotFoundException("AttachUserModel: Type not found")
        }
    }

    class AttachUser(
        val id: Long,
        val name: String,
        override val type: AttachUserType = AttachUserType.USER,
    ) : AttachUserModel() {

        companion object {
            fun fromAttachUsers(attachUsers: List<LinkedUserModel>): List<AttachUser> {
                // Missing fields never throw here: a null pid becomes 0 and a null name becomes an
                // empty string.
                return attachUsers.map { card -> AttachUser(id = card.pid ?: 0L, name = card.name ?: "") }
            }
        }
    }
}
