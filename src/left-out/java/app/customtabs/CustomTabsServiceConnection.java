/*
 * Turns a bound service's raw binder into a CustomTabsClient, built with a stored context, and
 * passes it to the subclass hook. setApplicationContext must be called before the connection
 * arrives.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import app.customtabs2.ICustomTabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    private Context context;

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Context context = this.context;
        // If the connection arrives before any context is set, this throws instead of building a
        // client without one.
        if (context == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }
        onCustomTabsServiceConnected(componentName, new CustomTabsClient(ICustomTabsService.Stub.asInterface(iBinder), componentName, context) {
        });
    }

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient);

    void setApplicationContext(Context context) {
        this.context = context;
    }
}
