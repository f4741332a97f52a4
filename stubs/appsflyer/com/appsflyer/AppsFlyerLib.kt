// Stand-in for the AppsFlyer SDK (ad attribution, a hosted service): its LVL module is served by no
// registry here. It keeps the customer user id and the logged events, and resolves a deep link from
// the intent's own URI; it talks to no server.
package com.appsflyer

import android.content.Context
import android.content.Intent
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult

class AppsFlyerLib private constructor() {
    /** The customer user id the app set (null: none). */
    var userId: String? = null
        private set
    /** Every logged event: name and values, in order. */
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    private var deepLinkListener: DeepLinkListener? = null

    fun setCustomerUserId(id: String?) {
        userId = id
    }

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any?>?) {
        events += eventName to eventValues.orEmpty().toMap()
    }

    fun subscribeForDeepLink(listener: DeepLinkListener) {
        deepLinkListener = listener
    }

    /** The query parameters of the intent's URI are the link's values; FOUND when deep_link_value is one. */
    fun performOnDeepLinking(intent: Intent, context: Context) {
        val values = intent.data?.takeIf { it.isHierarchical }
            ?.let { uri -> uri.queryParameterNames.associateWith { uri.getQueryParameter(it) } }.orEmpty()
        val result = if (values["deep_link_value"] != null) {
            DeepLinkResult(DeepLinkResult.Status.FOUND, DeepLink(values))
        } else {
            DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null)
        }
        deepLinkListener?.onDeepLinking(result)
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
