/*
 * Receives Firebase Cloud Messaging messages and token updates. Intercom pushes are passed to the
 * Intercom client. Messages with a notification payload are then turned into a local notification
 * through Notifier, unless they open a survey or repeat the rating for the order already seen. A
 * new token is sent to Intercom and stored in AppPreferences.
 */
package am.quanoza.main.shared.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.events.AppEvents
import io.intercom.android.sdk.push.IntercomPushClient
import notification3.Notifier
import app.session3.AppPreferences

class GGFireBaseMessagingService : FirebaseMessagingService() {

    private val intercomClient = IntercomPushClient()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // With empty data, both alert and sound default to true. Otherwise each is true only if
        // its key is present, and the value is ignored: data {"sound":"0"} gives alert false and
        // sound true.
        val alert = if (remoteMessage.data.isNotEmpty()) {
            remoteMessage.data.containsKey("alert")
        } else {
            true
        }

        val sound = if (remoteMessage.data.isNotEmpty()) {
            remoteMessage.data.containsKey("sound")
        } else {
            true
        }

        // Handling does not return here, so an Intercom push that also has a notification payload
        // continues below.
        if (intercomClient.isIntercomPush(remoteMessage.data)) {
            intercomClient.handlePush(application, remoteMessage.data)
        }

        // Data-only messages produce no notification here.
        if (remoteMessage.notification != null) {
            val title = remoteMessage.notification?.title ?: ""
            val body = remoteMessage.notification?.body ?: ""
            val remoteAction = remoteMessage.data["remoteAction"]
            // Takes the part after the first "=": "order_rate=42" gives 42, "order_rate" gives
            // null, and "x=y=7" gives null because "y" is not a number.
            val orderId = remoteAction?.split("=")?.getOrNull(1)?.toLongOrNull()

            if (remoteAction == "survey") {
                AppEvents.openSurvey()
                return
            }

            // A rating push for the order already seen is not shown.
            if (remoteAction?.startsWith("order_rate") == true) {
                val seenId = AppPreferences.seenOrderId
                // A null orderId never matches, so that rating push is shown.
                if (orderId != null && orderId == seenId) {
                    return
                }
            }

            showNotification(
                notifier = Notifier.MessageNotification,
                title = title,
                message = body,
                alert = alert,
                sound = sound,
                remoteAction = remoteAction,
            )
        }
    }

    override fun onNewToken(token: String) {
        intercomClient.sendTokenToIntercom(application, token)
        AppPreferences.setFcmToken(token)
    }

    private fun showNotification(
        notifier: Notifier,
        title: String,
        message: String,
        alert: Boolean,
        sound: Boolean,
        remoteAction: String?,
    ) {
        // Both branches make the same call.
        when (notifier) {
            Notifier.MessageNotification ->
                notifier.sendNotification(this, title, message, alert, sound, remoteAction)
            Notifier.RateNotificationFactory ->
                notifier.sendNotification(this, title, message, alert, sound, remoteAction)
        }
    }
}
