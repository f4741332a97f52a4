/*
 * Sends analytics events and user properties to Firebase Analytics, and sends events to AppsFlyer
 * as well. Each public method only launches a coroutine in the scope from getMainScope(), so it
 * returns before anything is sent. The first access to the object runs init, which queues
 * device_uuid and the user ID.
 */
package analytics

import am.quanoza.main.presentation.GGApp
import android.os.Bundle
import app.fragment.transition.getMainScope
import app.session3.AppPreferences
import app.session3.DeviceInfo
import com.appsflyer.AppsFlyerLib
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.launch

object Analytics {

    init {
        setUserProperties("device_uuid" to DeviceInfo.getDeviceId())
        syncUserId()
    }

    /**
     * Firebase gets each parameter as a string, and a null value stays null; AppsFlyer gets only
     * the non-null values, in their own types. For example, "price" to 5 and "tip" to null give a
     * bundle of price="5", tip=null but a map of just price=5.
     */
    fun logEvent(eventName: String, vararg eventParams: Pair<String, Any?>) {
        getMainScope().launch {
            val bundle = Bundle()
            val paramsMap = mutableMapOf<String, Any?>()
            eventParams.forEach {
                bundle.putString(it.first, it.second?.toString())
                if (it.second != null) paramsMap[it.first] = it.second
            }
            Firebase.analytics.logEvent(eventName, bundle)
            AppsFlyerLib.getInstance().logEvent(GGApp.appContext, eventName, paramsMap)
        }
    }

    /**
     * AppPreferences.userId is read when the coroutine runs, so call this again after the user ID
     * changes.
     */
    fun syncUserId() {
        getMainScope().launch {
            Firebase.analytics.setUserId(AppPreferences.userId)
        }
    }

    fun setUserProperties(vararg userProperties: Pair<String, Any?>) {
        getMainScope().launch {
            userProperties.forEach {
                // A null value clears the property.
                Firebase.analytics.setUserProperty(it.first, it.second?.toString())
            }
        }
    }

    enum class Screen(val title: String) {
        TARIFF_LIST("Tariff list"),
        TARIFF_DETAILS("Tariff details"),
        IN_ORDER("In order"),
        SHUTTLE("Shuttle"),
        ADD_TIP("Add tip"),
        HISTORY_ORDER_DETAILS("History order details"),
        LOGIN("Login"),
        MENU("Menu"),
        DEEPLINK("Deeplink")
    }

    enum class Theme(private val title: String) {
        LIGHT("Light"),
        DARK("Dark"),
        SYSTEM("System")
    }
}
