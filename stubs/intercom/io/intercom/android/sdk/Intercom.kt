// Stand-in for the Intercom messenger SDK (support chat, a hosted service): the served
// intercom-sdk-base needs runtime libraries no registry here serves. It keeps the signed-in user,
// the unread-count listeners and what the app opened; it shows no messenger and talks to no server.
package io.intercom.android.sdk

import io.intercom.android.sdk.identity.Registration

class Intercom private constructor() {
    /** The user the app signed in (null: none; "" for an unidentified user). */
    var userId: String? = null
        private set
    var attributes: UserAttributes? = null
        private set
    /** What the app last opened: a space name, or "composer: <message>". */
    var opened: String? = null
        private set
    private val unreadListeners = mutableListOf<(Int) -> Unit>()

    fun addUnreadConversationCountListener(listener: (Int) -> Unit) {
        unreadListeners += listener
    }

    fun loginIdentifiedUser(registration: Registration, callback: IntercomStatusCallback) {
        userId = registration.userId
        registration.attributes?.let { attributes = it }
        callback.onSuccess()
    }

    fun loginUnidentifiedUser(callback: IntercomStatusCallback) {
        userId = ""
        callback.onSuccess()
    }

    fun updateUser(userAttributes: UserAttributes) {
        attributes = userAttributes
    }

    fun logout() {
        userId = null
        attributes = null
    }

    fun present(space: IntercomSpace) {
        opened = space.name
    }

    fun displayMessageComposer(message: String?) {
        opened = "composer: ${message.orEmpty()}"
    }

    /** A new count of unread conversations reaches every listener, as the SDK reports it. */
    fun setUnreadCount(count: Int) = unreadListeners.forEach { it(count) }

    companion object {
        private val client = Intercom()

        @JvmStatic
        fun client(): Intercom = client
    }
}

enum class IntercomSpace { Home, Messages, HelpCenter }

interface IntercomStatusCallback {
    fun onSuccess()
    fun onFailure(intercomError: IntercomError)
}

class IntercomError(val errorCode: Int, val errorMessage: String)

class UserAttributes private constructor(val userId: String?, val name: String?) {
    class Builder {
        private var userId: String? = null
        private var name: String? = null
        fun withUserId(userId: String?) = apply { this.userId = userId }
        fun withName(name: String?) = apply { this.name = name }
        fun build() = UserAttributes(userId, name)
    }
}
