/*
 * Handles incoming Firebase Cloud Messaging messages and token refreshes. onMessageReceived reads
 * the data payload's remoteAction into menuItem, query or rateApp, and then either opens
 * MainActivity directly or calls showNotification. showNotification reads those same three fields,
 * so it relies on onMessageReceived having set them for the current message. s asks
 * FirebaseMessaging for the current token, and handleTokenTask stores the result in PrefsStore
 * under "fcm_token".
 */
package am.quanoza.main.app.fcm

import am.quanoza.main.app.screens.map.MainActivity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import res.ColorIds
import res.DrawableIds
import res.StringIds
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import util.StringUtil
import logging.Logger
import prefs.PrefsStore

class GGFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * This holds the text before the first '?' of remoteAction, or the whole action when it has no
     * '?' and no "rate_app". A non-empty value opens MainActivity at once instead of posting a
     * notification.
     */
    private var menuItem: String? = null
    private var query: String? = null
    /**
     * This is true only when remoteAction contains "rate_app" and no '?'. It makes
     * showNotification open the store listing instead of MainActivity.
     */
    private var rateApp = false

    override fun onMessageReceived(message: RemoteMessage) {
        // These fields are reset so that values from an earlier message handled by this instance
        // don't carry into this one.
        rateApp = false
        menuItem = null
        query = null
        // Both stay true only when the data payload is empty. With a payload, a missing or
        // non-"true" value gives false.
        var showAlert = true
        var playSound = true
        val data = message.data
        if (data.isNotEmpty()) {
            if (data.containsKey("remoteAction")) {
                val action = data["remoteAction"]
                // The '?' test runs first, so "rate_app?x" is split rather than treated as a rate
                // request. For example, "orders?id=5" gives menuItem "orders" and query "id=5".
                // Because indexOf finds the first '?', "a?b?c" gives query "b?c".
                if (!action.isNullOrEmpty() && action.contains("?")) {
                    menuItem = action.substring(0, action.indexOf("?"))
                    query = action.substring(action.indexOf("?") + 1)
                    rateApp = false
                } else if (!action.isNullOrEmpty() && action.contains("rate_app")) {
                    rateApp = true
                } else {
                    // When action is null or empty, menuItem becomes null or "", and both still
                    // lead to the notification path.
                    menuItem = action
                    rateApp = false
                }
            }
            showAlert = data["alert"].toBoolean()
            playSound = data["sound"].toBoolean()
        }
        // If there is no notification part, nothing is shown or started, even when remoteAction
        // was set.
        if (message.notification != null) {
            val body = message.notification?.d()
            val title = message.notification?.a()
            val androidChannelId = message.notification?.b()
            if (menuItem.isNullOrEmpty()) {
                if (androidChannelId.isNullOrEmpty()) {
                    showNotification(body, title, showAlert, playSound)
                } else {
                    // The channel id is looked up as a string resource name whose text becomes the
                    // title. An unknown name makes getIdentifier return 0, and the message title is
                    // used instead.
                    val channelNameId = resources.getIdentifier(
                        androidChannelId,
                        "string",
                        packageName
                    )
                    val channelName = if (channelNameId != 0) getString(channelNameId) else title
                    showNotification(body, channelName, showAlert, playSound)
                }
            } else {
                // Opening MainActivity here starts it straight from the service, and no
                // notification is posted.
                val intent = Intent(this, MainActivity::class.java)
                if (menuItem != null) {
                    intent.putExtra("menuItem", menuItem)
                    intent.putExtra("query", query)
                }
                // NEW_TASK is needed because startActivity is called from a Service context.
                // CLEAR_TOP and SINGLE_TOP reuse an existing MainActivity instead of stacking a
                // new one.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                startActivity(intent)
            }
        }
    }

    /**
     * The token parameter is not read. The current token is fetched again, and the result arrives
     * later in handleTokenTask.
     */
    override fun s(token: String) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::handleTokenTask)
    }

    companion object {
        /**
         * On success, the token is stored and logged. On failure, only the exception is logged and
         * nothing is retried.
         */
        private fun handleTokenTask(task: Task<String>) {
            if (task.isSuccessful) {
                val token = task.result
                PrefsStore.put("fcm_token", token)
                Logger.log(token, "GGFirebaseMessagingService")
            } else {
                Logger.log(task.exception, "GGFirebaseMessagingService")
            }
        }
    }

    private fun showNotification(
        body: String?,
        title: String?,
        showAlert: Boolean,
        playSound: Boolean
    ) {
        val intent = when {
            rateApp -> Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            ).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                        or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
            }
            else -> Intent(this, MainActivity::class.java).apply {
                if (menuItem != null) {
                    putExtra("menuItem", menuItem)
                    putExtra("query", query)
                }
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
        }

        // From Android 12 on, a mutability flag is required. On Android 14 and later, the implicit
        // rate intent is mutable and needs FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT, or creation fails.
        // Below Android 12, FLAG_ONE_SHOT lets the intent fire only once.
        val flag = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                    if (rateApp) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT else PendingIntent.FLAG_IMMUTABLE

                else -> {
                    if (rateApp) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE
                }
            }

            else -> PendingIntent.FLAG_ONE_SHOT
        }
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            flag
        )
        // The same channel id is used for the builder and for the channel created below.
        val channelId = getString(StringIds.notificationChannel)
        val bigTextStyle = NotificationCompat.d_2()
        bigTextStyle.h(title)
        // The two builders differ only in that an empty body leaves the text unset.
        val notificationBuilder: NotificationCompat.Builder = if (StringUtil.isEmpty(body)) {
            NotificationCompat.Builder(this, channelId)
                .A(DrawableIds.notificationIcon)
                .f(true)
                .l(title)
                .setStyle(bigTextStyle)
                .w(if (showAlert) Notification.PRIORITY_MAX else 0)
                .y(true)
                .j(
                    ContextCompat.c(
                        this,
                        ColorIds.notificationColor
                    )
                )
                .n(if (playSound) Notification.DEFAULT_ALL else 0)
                .i(channelId)
        } else {
            NotificationCompat.Builder(this, channelId)
                .A(DrawableIds.notificationIcon)
                .f(true)
                .m(body)
                .l(title)
                .setStyle(bigTextStyle)
                .w(if (showAlert) Notification.PRIORITY_MAX else 0)
                .y(true)
                .j(
                    ContextCompat.c(
                        this,
                        ColorIds.notificationColor
                    )
                )
                .n(if (playSound) Notification.DEFAULT_ALL else 0)
                .i(channelId)
        }

        if (pendingIntent != null) {
            notificationBuilder.k(pendingIntent)
        }

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Re-creating an existing channel id doesn't change its importance. So showAlert only
        // affects importance the first time the channel is created.
        val channel = NotificationChannel(
            channelId,
            "ggCustomer",
            if (showAlert) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.setShowBadge(true)
        notificationManager.createNotificationChannel(channel)
        // Id 0 is used every time, so each new notification replaces the one shown before.
        notificationManager.notify(0, notificationBuilder.c())
    }
}
