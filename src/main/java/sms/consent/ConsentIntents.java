/*
 * Pulls the consent Intent stored under the Play services SMS consent extra key from a Bundle,
 * choosing the getParcelable overload by SDK level.
 */
package sms.consent;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public abstract class ConsentIntents {

    public static final Intent getConsentIntent(Bundle extras) {
        return extractConsentIntent(extras);
    }

    private static final Intent extractConsentIntent(Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 33) {
            // TIRAMISU path
            return bundle.getParcelable(
                    "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT",
                    Intent.class
            );
        } else {
            // Pre-API-33
            Parcelable parcelable = bundle.getParcelable(
                    "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT"
            );
            // On older SDKs the untyped getParcelable may return any Parcelable, so a value that
            // is not an Intent, or a missing extra, yields null.
            return (parcelable instanceof Intent) ? (Intent) parcelable : null;
        }
    }
}
