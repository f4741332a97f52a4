// Stand-in for the AppsFlyer SDK's deep link result (see com.appsflyer.AppsFlyerLib).
package com.appsflyer.deeplink

import org.json.JSONObject

class DeepLinkResult(val status: Status, val deepLink: DeepLink?) {
    enum class Status { FOUND, NOT_FOUND, ERROR }
}

/** A resolved link: its parameters; toString() is their JSON. */
class DeepLink(private val values: Map<String, String?>) {
    val deepLinkValue: String? get() = values["deep_link_value"]

    override fun toString() = JSONObject(values).toString()
}

fun interface DeepLinkListener {
    fun onDeepLinking(deepLinkResult: DeepLinkResult)
}
