/*
 * Posts a notification that opens MainActivity and passes the given type as the "remoteAction"
 * extra. Both implementations forward sendNotification to the shared postNotification. That method
 * builds the notification with buildNotification and then posts it through NotificationManager.
 */
package notification3

import am.quanoza.main.presentation.main.MainActivity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.resources.DrawableRes
import app.resources.StyleIds

/**
 * @suppress
 */
sealed interface Notifier {
    /**
     * The two objects send in the same way and differ only as distinct Notifier values.
     */
    data object RateNotificationFactory : Notifier {
        override fun sendNotification(
            context: Context,
            title: String,
            message: String,
            isImportant: Boolean,
            isLowPriority: Boolean,
            type: String?
        ) {
            postNotification(context, title, message, isImportant, isLowPriority, type)
        }
    }

    data object MessageNotification : Notifier {
        override fun sendNotification(
            context: Context,
            title: String,
            message: String,
            isImportant: Boolean,
            isLowPriority: Boolean,
            type: String?
        ) {
            postNotification(context, title, message, isImportant, isLowPriority, type)
        }
    }

    fun postNotification(
        context: Context,
        title: String,
        message: String,
        isImportant: Boolean,
        isLowPriority: Boolean,
        type: String?
    ) {
        // buildNotification takes message before title, and the arguments here follow that order.
        val notification = buildNotification(context, message, title, isImportant, isLowPriority, type)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every post uses id 0, so a new notification replaces the one already shown instead of
        // stacking.
        notificationManager.notify(0, notification.build())
    }

    private fun buildNotification(
        context: Context,
        message: String,
        title: String,
        isImportant: Boolean,
        isLowPriority: Boolean,
        type: String?
    ): NotificationCompat.Builder {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("remoteAction", type)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // "remoteAction" extra with the latest value. FLAG_IMMUTABLE is required when targeting Android 12
        // or later.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The channel id string is also used as the notification group
        val channelId: String = androidx.core.content.ContextCompat.getString(context, StyleIds.notification_channel_id)

        // The big-text style shows the whole message when expanded, while setContentText gives the
        // collapsed single line.
        val bigText = NotificationCompat.BigTextStyle()
        bigText.bigText(message)

        // Priority 2 is PRIORITY_MAX and 0 is PRIORITY_DEFAULT; from Android 8 the channel's
        // importance applies instead. In setDefaults, -1 is DEFAULT_ALL, which turns on sound,
        // vibration and lights, and 0 turns on none of them. Auto-cancel removes the notification
        // when it is tapped.
        return NotificationCompat.Builder(context, channelId)
            .setAutoCancel(true).setContentTitle(title).setContentText(message)
            .setStyle(bigText).setSmallIcon(DrawableRes.ic_notification)
            .setPriority(if (isImportant) 2 else 0)
            .setShowWhen(true).setDefaults(if (isLowPriority) -1 else 0)
            .setGroup(channelId)
            .setContentIntent(pendingIntent)
    }

    /**
     * Each implementation decides how a call reaches postNotification.
     */
    fun sendNotification(
        context: Context,
        title: String,
        message: String,
        isImportant: Boolean,
        isLowPriority: Boolean,
        type: String?
    )
}
