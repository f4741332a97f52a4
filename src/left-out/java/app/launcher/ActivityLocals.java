/*
 * Exposes a composition local whose default is computed from the current LocalContext. It walks
 * down through ContextWrapper base contexts until it reaches an Activity, and yields null when the
 * chain ends without one.
 */
package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import runtime.CompositionLocalAccessorScope;
import runtime.CompositionLocalKt;
import runtime.ProvidableCompositionLocal;

public abstract class ActivityLocals {
    private static final ProvidableCompositionLocal activityProvider = CompositionLocalKt.compositionLocalWithComputedDefaultOf(scope -> findActivity((CompositionLocalAccessorScope) scope));
    
    private static final Activity findActivity(final CompositionLocalAccessorScope it) {
        Context context = (Context) it.getCurrentValue(AndroidCompositionLocals_androidKt.getLocalContext());
        // Unwrap context wrappers until an Activity is found.
        while (true) {
            // An Activity is itself a ContextWrapper, so it skips the unwrap and is returned; a
            // null context or one that is not a wrapper ends the walk with null. For example, a
            // theme wrapper around an Activity unwraps once and returns that Activity.
            if (context instanceof ContextWrapper) {
                if (!(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                    continue;
                }
            } else {
                context = null;
            }
            return (Activity) context;
        }
    }
    
    public static final ProvidableCompositionLocal getLocalActivity() {
        return activityProvider;
    }
}
