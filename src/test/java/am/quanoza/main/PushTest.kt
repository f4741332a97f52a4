/*
 * Builds Firebase RemoteMessages and hands them straight to the app's messaging service, then
 * reads Robolectric's notification manager shadow to see which pushes became notifications, what a
 * tap would send, and which went to the Intercom push client instead. Deep links reach the running
 * MainActivity through the activity controller's newIntent. The tests then read the home
 * fragment's private deep-link handler by reflection to see what each link left behind: a kept
 * line id, or DeepLinkAction events in its replay cache. They also check which screens and backend
 * requests follow. Link tests call home() first, so each link arrives after the home has settled.
 */
package am.quanoza.main

import am.quanoza.main.presentation.main.MainActivity
import am.quanoza.main.presentation.main.home.HomeFragment
import am.quanoza.main.presentation.privovan.AddTipBottomSheet
import am.quanoza.main.shared.firebase.GGFireBaseMessagingService
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.session3.AppPreferences
import com.google.firebase.messaging.RemoteMessage
import deeplink.DeepLinkAction
import deeplink.DeepLinkHandler
import io.intercom.android.sdk.push.IntercomPushClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** PUSH: messages delivered to the messaging service as the platform does, the notification, and the intents it opens. */
class PushTest : AppRun() {
    /**
     * A getter, so the system service is fetched again on each use; the !! fails at once if the
     * service is missing.
     */
    private val manager get() = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)!!

    /** An FCM notification message with [data], handed to the service. */
    private fun push(vararg data: Pair<String, String>, body: String = "Your driver has arrived") {
        // The title and body keys give the message a notification part, and each data pair becomes
        // a plain key of the same bundle, so the service sees one combined message.
        val bundle = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "GG")
            putString("gcm.n.body", body)
            data.forEach { (k, v) -> putString(k, v) }
        }
        // Each push gets a new service from setupService, which has run onCreate.
        // onMessageReceived is called on this thread, so any notification is posted before push
        // returns.
        Robolectric.setupService(GGFireBaseMessagingService::class.java).onMessageReceived(RemoteMessage(bundle))
    }

    /**
     * These are the notifications the shadowed manager holds now. A notification posted again
     * under the same id replaces the old one rather than adding to the list.
     */
    private fun notifications(): List<Notification> = shadowOf(manager).allNotifications

    private fun handler(): DeepLinkHandler {
        // first throws if no HomeFragment is attached, so call this only after home().
        val home = activity.supportFragmentManager.fragments.first { it is HomeFragment }
        // Reflection on the private field deepLinkHandler: renaming that field breaks these tests
        // when they run, not when they compile.
        return HomeFragment::class.java.getDeclaredField("deepLinkHandler").apply { isAccessible = true }.get(home) as DeepLinkHandler
    }

    /**
     * signIn comes before launch so that the app starts with a session.
     */
    private fun home(): HomeFragment {
        signIn()
        launch()
        // The home settles on the new-order panel once the active orders have come (none): a link comes after that.
        waitUntil { shows<HomeFragment>() && shows<am.quanoza.main.presentation.main.neworder.NewOrderFragment>() }
        return activity.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
    }

    @Test
    fun pushShowsNotificationOnTheAppChannel() { // PUSH-01, PUSH-02, PUSH-03
        launch()
        // The channel's id is the app-name string. getNotificationChannel gives null until launch
        // has created the channel, which is why launch comes first.
        val channel = manager.getNotificationChannel(activity.getString(R.string.app_name))
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertTrue(channel.shouldVibrate() && channel.shouldShowLights())
        push("remoteAction" to "order_rate?line=42", "alert" to "1")
        push("remoteAction" to "order_rate?line=43", "alert" to "1", body = "Rate your trip")
        val shown = notifications().single() // the second replaces the first
        assertEquals(channel.id, shown.channelId)
        assertEquals("Rate your trip", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(Notification.PRIORITY_MAX, shown.priority)
        // savedIntent is the Intent the notification's PendingIntent would deliver on a tap.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // The push's remoteAction value travels to MainActivity as an extra of the same name.
        assertEquals("order_rate?line=43", tap.getStringExtra("remoteAction"))
    }

    @Test
    fun surveyAndSeenRatingPushesShowNoAppNotificationAndIntercomGetsItsPush() { // PUSH-01 filters, new token
        launch()
        AppPreferences.seenOrderId = 42
        push("remoteAction" to "survey")
        push("remoteAction" to "order_rate?line=42")
        assertTrue(notifications().isEmpty())
        // A push with this receiver key goes to IntercomPushClient, which records each data map it
        // handles.
        push("receiver" to "intercom_sdk", "conversation_id" to "7")
        assertEquals("7", IntercomPushClient.handled.last()["conversation_id"])
        // A new token is passed on to the Intercom client unchanged.
        Robolectric.setupService(GGFireBaseMessagingService::class.java).onNewToken("fcm-token-1")
        assertEquals("fcm-token-1", IntercomPushClient.token)
    }

    @Test
    fun notificationTapKeepsRatingReferenceAndSurveyAsksServer() { // PUSH-02 tap, PUSH-07
        home()
        // newIntent reaches the running activity as a new intent. "abc" does not parse as an order
        // number, so no line id is kept.
        controller!!.newIntent(Intent(activity, MainActivity::class.java).putExtra("remoteAction", "order_rate?line=abc"))
        idle()
        assertEquals(null, handler().lineId) // no order number: nothing kept
        push("remoteAction" to "order_rate?line=42")
        // This replays the tap on the notification just posted; "42" is parsed into the Long line
        // id.
        controller!!.newIntent(shadowOf(notifications().single().contentIntent).savedIntent)
        idle()
        assertEquals(42L, handler().lineId)
        controller!!.newIntent(Intent(activity, MainActivity::class.java).putExtra("remoteAction", "survey"))
        // The request is made asynchronously, so the test polls the backend's request log instead
        // of asserting once.
        waitUntil { backend.requests().contains("GET /main/customers/general/surveys") }
    }

    @Test
    fun tipLinkOpensAddTipSheet() { // PUSH-04
        val home = home()
        // The path carries employee 123. The sheet opens in the home's child fragment manager, and
        // a request for that employee follows.
        controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://gratuity.example/employee/123/AB456")))
        waitUntil { home.childFragmentManager.fragments.any { it is AddTipBottomSheet } }
        waitUntil { backend.requests().any { it.startsWith("GET /tips/crm/employee/123") } }
    }

    @Test
    fun partnerOrderLinkOpensItsTariffs() { // PUSH-05, TARIFFS-10, an incomplete link first
        home()
        // Every field is present except product_id, which the second intent appends.
        val link = "ggteam://order?client_id=partner&start_latitude=40.18&start_longitude=44.51&end_latitude=40.2&end_longitude=44.49&to_address=Airport&price=3000"
        controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        idle()
        // An empty replay cache means the handler emitted no action for this link.
        assertTrue(handler().events.replayCache.isEmpty()) // no product: ignored
        controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("$link&product_id=5")))
        waitUntil { handler().events.replayCache.isNotEmpty() }
        // single() also proves the complete link produced exactly one action, parsed as DGis with
        // the query's values.
        val action = handler().events.replayCache.single() as DeepLinkAction.DGis
        assertEquals("5", action.productId)
        assertEquals("Airport", action.endName)
        assertEquals(40.18, action.startLat, 0.0)
        // TARIFFS-10: the tariffs open with the link's product, route and price
        waitUntil { backend.requests().any { it.contains("customers/general/mainStateByProductId") } }
        waitUntil { shows<am.quanoza.main.presentation.main.tariffs.TariffsFragment>() }
    }

    @Test
    fun shuttleLinkOpensTheLinesBooking() { // PUSH-06: an AppsFlyer link to shuttle line 100
        home()
        // deep_link_sub1 is not numeric here, so no line can be taken from it.
        controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://gg.onelink.example/x?deep_link_value=shuttle&deep_link_sub1=abc")))
        idle()
        assertTrue(handler().events.replayCache.isEmpty()) // no line number: ignored
        controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://gg.onelink.example/x?deep_link_value=shuttle&deep_link_sub1=100")))
        waitUntil { shows<am.quanoza.main.presentation.shuttle.book.ShuttleBookFragment>() }
        waitUntil { backend.requests().any { it.contains("customers/shuttles/lines") && it.contains("100") } }
        // The booking stays: nothing sends the home back to the panel over it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000))
        assertTrue(shows<am.quanoza.main.presentation.shuttle.book.ShuttleBookFragment>())
    }
}
