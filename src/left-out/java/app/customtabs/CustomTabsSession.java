/*
 * Bundles the service proxy, callback, component name and pending intent that together make up one
 * session. Each field is set once, in the constructor.
 */
package app.customtabs;

import android.app.PendingIntent;
import android.content.ComponentName;
import app.customtabs2.ICustomTabsCallback;
import app.customtabs2.ICustomTabsService;

public final class CustomTabsSession {
    private final ICustomTabsCallback callback;
    private final ComponentName componentName;
    private final PendingIntent pendingIntent;
    private final ICustomTabsService service;
    private final Object lock = new Object();

    /**
     * The constructor is package-private, so sessions are created only within this package.
     * Arguments are stored as given, with no checks.
     */
    CustomTabsSession(ICustomTabsService service, ICustomTabsCallback callback, ComponentName componentName, PendingIntent pendingIntent) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
        this.pendingIntent = pendingIntent;
    }
}
