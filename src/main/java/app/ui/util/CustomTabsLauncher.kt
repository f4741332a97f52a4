/*
 * Opens web pages in a Custom Tab, backed by the first installed package that offers a Custom Tabs
 * service and can also view https pages. bindService finds that package and binds to its service;
 * once connected, the client is warmed up and a session is opened. unbindService releases the
 * binding. launchUrl repeats the package lookup on every call and hands the built intent to the
 * caller's ActivityResultLauncher, so the result reaches the callback the caller registered. The
 * Context is held weakly, and every public method quietly does nothing once it has been collected.
 */
package app.ui.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.resources.ColorRes
import java.lang.ref.WeakReference
import androidx.activity.result.ActivityResultLauncher

class CustomTabsLauncher(private val contextRef: WeakReference<Context>) {

    private var connection: CustomTabsServiceConnection? = null
    private var client: CustomTabsClient? = null
    var listener: CustomTabsListener? = null
    private var session: CustomTabsSession? = null

    fun bindService() {
        val context = contextRef.get() ?: return

        val packageName = findCustomTabsPackage(context) ?: return

        connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(
                name: ComponentName,
                client: CustomTabsClient
            ) {
                this@CustomTabsLauncher.client = client
                // Flags value 0 passes no options to warmup, and session stays null until the
                // service has connected and the client exists.
                this@CustomTabsLauncher.client?.warmup(0)
                session = this@CustomTabsLauncher.client?.newSession(null)
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                // This clears the launcher's client, because the connection class has no field of
                // that name.
                client = null
            }
        }.also { connection ->
            runCatching {
                // runCatching swallows any exception from binding, so a failed bind leaves client
                // and session null.
                CustomTabsClient.bindCustomTabsService(
                    context, packageName, connection
                )
            }
        }
    }

    private fun findCustomTabsPackage(context: Context): String? {
        val packageManager = context.packageManager
        val serviceIntent = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        val resolveInfos = packageManager.queryIntentServices(serviceIntent, 0)

        // Candidates are checked in the order the package manager returns them, and the first one
        // that is also a browser wins. With no match the result is null, and both callers then
        // return without doing anything.
        for (resolveInfo in resolveInfos) {
            val packageName = resolveInfo.serviceInfo.packageName
            if (isBrowserPackage(packageName, context)) {
                return packageName
            }
        }

        return null
    }

    private fun isBrowserPackage(packageName: String, context: Context): Boolean {
        val browserIntent =
            Intent(Intent.ACTION_VIEW, "https://stackoverflow.com".toUri()).apply {
                setPackage(packageName)
            }
        val packageManager = context.packageManager
        // The only test is whether some activity in that package can view a fixed https address;
        // the resolved activity itself is discarded.
        val activities = packageManager.resolveActivity(browserIntent, 0)
        return activities != null
    }

    fun launchUrl(url: String, openChromeTabLauncher: ActivityResultLauncher<Intent>) {
        val context = contextRef.get() ?: return
        val packageName = findCustomTabsPackage(context) ?: return
        val toolbarColor = ContextCompat.getColor(context, ColorRes.toolbar)
        val uri = url.toUri()
        val builder =
            CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(toolbarColor)
                        .build()
                )
                .setStartAnimations(
                    context,
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right
                )
                .setShowTitle(true)
                .setUrlBarHidingEnabled(true)

        val customTabsIntent = builder.build()
        customTabsIntent.apply {
            // Pinning the package opens the tab in the same app that the package lookup picks for
            // bindService.
            intent.setPackage(packageName)
            intent.data = uri
        }
        openChromeTabLauncher.launch(customTabsIntent.intent)
    }

    fun unbindService() {
        val context = contextRef.get() ?: return
        // Setting connection to null makes a second call a no-op.
        connection?.let {
            context.unbindService(it)
            client = null
            connection = null
        }
    }

    interface CustomTabsListener {
        fun onEvent()
    }

}
