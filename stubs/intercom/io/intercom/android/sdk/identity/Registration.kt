// Stand-in for the Intercom SDK's user registration (see Intercom.kt).
package io.intercom.android.sdk.identity

import io.intercom.android.sdk.UserAttributes

/**
 * Intercom's own Registration also has withEmail, for identifying a user by email address; this
 * stub holds only a user id and attributes.
 */
class Registration private constructor() {
    var userId: String? = null
        private set
    var attributes: UserAttributes? = null
        private set

    fun withUserId(userId: String) = apply { this.userId = userId }
    fun withUserAttributes(attributes: UserAttributes) = apply { this.attributes = attributes }

    companion object {
        @JvmStatic
        fun create() = Registration()
    }
}
