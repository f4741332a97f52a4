/*
 * Proxy for a remote binder, registered with BaseProxy under the same descriptor that Stub uses.
 */
package an;

import android.os.IBinder;

final class ObjectWrapperProxy extends in.BaseProxy
        implements an.IObjectWrapper {

    ObjectWrapperProxy(IBinder ibinder) {
        super(ibinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
