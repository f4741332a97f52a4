package app.session3

import android.util.Log
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomSpace
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object IntercomManager {

    private var opening = false
    private var openJob: Job? = null
    private val unreadCountFlow = MutableStateFlow<Int?>(null)
    val scope: StateFlow<Int?> = unreadCountFlow  // expose it as a read-only flow

    fun login(scope: CoroutineScope, message: String? = null) {
        if (!AppPreferences.isIntercomRegistered) {
            loginIdentified(scope, message)
        } else {
            loginWithAttributes(scope, message)
        }
    }

    fun loginWithPhone(scope: CoroutineScope, phone: String, message: String? = null) {
        if (!AppPreferences.isIntercomRegistered) {
            loginUnidentified(scope, phone, message)
        } else {
            updateUserAttributes(scope, phone)
            launchMessenger(scope, message)
        }
    }

    fun logout2() {
        Intercom.client().logout()
        AppPreferences.isIntercomRegistered = false
    }

    fun registerUnreadListener() {
        Intercom.client().addUnreadConversationCountListener { unreadCount ->
            // Bridge into a StateFlow
            emitUnreadCount(unreadCount)
        }
    }

    private fun loginUnidentified(scope: CoroutineScope, phone: String, message: String?) {
        val callback = UnidentifiedLoginCallback(phone, scope, message)
        Intercom.client().loginUnidentifiedUser(callback)
    }

    private fun loginIdentified(scope: CoroutineScope, message: String?) {
        val registration = Registration.create().withUserId(AppPreferences.userId!!)
        val callback = IdentifiedLoginCallback(scope, message)
        Intercom.client().loginIdentifiedUser(registration, callback)
    }

    private fun loginWithAttributes(scope: CoroutineScope, message: String?) {
        val userAttributes = UserAttributes.Builder()
            .withUserId(AppPreferences.userId!!)
            .withName(null)
            .build()

        Intercom.client().updateUser(userAttributes)

        val registration = Registration.create()
            .withUserId(AppPreferences.userId!!)
            .withUserAttributes(userAttributes)

        val callback = UpdateUserCallback(scope, message)
        Intercom.client().loginIdentifiedUser(registration, callback)
    }

    fun updateUserId() {
        val userAttributes =
            UserAttributes.Builder().withUserId(AppPreferences.userId!!).build()
        Intercom.client().updateUser(userAttributes)

        val registration = Registration.create().withUserId(AppPreferences.userId!!)
            .withUserAttributes(userAttributes)
        val callback = UpdateUserIdCallback()
        Intercom.client().loginIdentifiedUser(registration, callback)
    }

    private fun updateUserAttributes(scope: CoroutineScope, phone: String) {
        val userAttributes = UserAttributes.Builder().withName("Guest $phone").build()
        Intercom.client().updateUser(userAttributes)
    }

    private fun launchMessenger(scope: CoroutineScope, message: String?) {
        if (opening) return

        openJob?.cancel()
        openJob = scope.launch {
            opening = true
            try {
                if (!message.isNullOrBlank()) {
                    Intercom.client().displayMessageComposer(message)
                } else {
                    Intercom.client().present(IntercomSpace.Home)
                }
            } catch (t: Throwable) {
                Log.e("IntercomManager", "Intercom open failed: ${t.message}")
            } finally {
                delay(5000)
                opening = false
            }
        }
    }

    private fun emitUnreadCount(unreadCount: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            unreadCountFlow.emit(unreadCount)
        }
    }

    class IdentifiedLoginCallback(
        private val scope: CoroutineScope,
        private val message: String?
    ) : IntercomStatusCallback {
        override fun onSuccess() {
            AppPreferences.isIntercomRegistered = true
            launchMessenger(scope, message)
        }

        override fun onFailure(intercomError: IntercomError) {
            Log.e("IntercomManager", "Identified user login failed: ${intercomError.errorMessage}")
        }
    }

    class UnidentifiedLoginCallback(
        private val phone: String,
        private val scope: CoroutineScope,
        private val message: String?
    ) :
        IntercomStatusCallback {
        override fun onSuccess() {
            AppPreferences.isIntercomRegistered = true
            updateUserAttributes(scope, phone)
            launchMessenger(scope, message)
        }

        override fun onFailure(intercomError: IntercomError) {
            Log.e("IntercomManager", "Unidentified user login failed: ${intercomError.errorMessage}")
        }
    }

    class UpdateUserCallback(private val scope: CoroutineScope, private val message: String?) :
        IntercomStatusCallback {
        override fun onSuccess() {
            AppPreferences.isIntercomRegistered = true
            launchMessenger(scope, message)
        }

        override fun onFailure(intercomError: IntercomError) {
            Log.e("IntercomManager", "Update user login failed: ${intercomError.errorMessage}")
        }
    }

    class UpdateUserIdCallback : IntercomStatusCallback {
        override fun onSuccess() {
            AppPreferences.isIntercomRegistered = true
        }

        override fun onFailure(intercomError: IntercomError) {
            Log.e("IntercomManager", "updateUserId failed: ${intercomError.errorMessage}")
        }
    }
}
