/*
 * Receives SMS Retriever broadcasts and forwards each result to callbacks supplied beforehand,
 * either through create or setCallbacks. A successful retrieval is turned into a consent intent
 * for the consent callback, and a timeout fires the timeout callback. Until callbacks are set, or
 * when a callback is null, events are dropped without notice.
 */
package am.quanoza.main.shared.smsreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import sms.consent.ConsentIntents

class SmsReceiver : BroadcastReceiver() {

    private var onConsentIntentCallback: ((Intent) -> Unit)? = null
    private var onTimeoutCallback: (() -> Unit)? = null

    fun setCallbacks(
        onConsentIntent: (Intent) -> Unit,
        onTimeout: () -> Unit
    ) {
        onConsentIntentCallback = onConsentIntent
        onTimeoutCallback = onTimeout
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action ends here, so unrelated broadcasts are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent?.action) return
        val extras = intent.extras ?: return
        val smsRetrieverStatus = extras.get(SmsRetriever.EXTRA_STATUS) as? Status
        // Status codes other than success and timeout are ignored.
        when (smsRetrieverStatus?.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val consentIntent =
                    ConsentIntents.getConsentIntent(extras) ?: return
                onConsentIntentCallback?.invoke(consentIntent)
            }
            CommonStatusCodes.TIMEOUT -> {
                onTimeoutCallback?.invoke()
            }
        }
    }

    companion object {
        fun create(
            onConsentIntent: (Intent) -> Unit,
            onTimeout: () -> Unit
        ): SmsReceiver {
            return SmsReceiver().apply {
                setCallbacks(onConsentIntent, onTimeout)
            }
        }
    }
}
