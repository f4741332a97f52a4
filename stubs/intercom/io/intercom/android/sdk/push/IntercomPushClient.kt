// Stand-in for the Intercom SDK's push client (see ../Intercom.kt): an Intercom push is one whose
// data names Intercom as its receiver; the token is kept as the SDK would send it.
package io.intercom.android.sdk.push

import android.app.Application

class IntercomPushClient {
    fun isIntercomPush(data: Map<String, String>): Boolean = data["receiver"] == "intercom_sdk"

    fun handlePush(application: Application, data: Map<String, String>) {
        handled += data
    }

    fun sendTokenToIntercom(application: Application, token: String) {
        IntercomPushClient.token = token
    }

    companion object {
        var token: String? = null
        val handled = mutableListOf<Map<String, String>>()
    }
}
