/*
 * Binder interface for a wrapped object. Stub registers the interface descriptor with BaseStub,
 * and asInterface turns an IBinder into an IObjectWrapper, either reusing the object already in
 * this process or wrapping the binder in ObjectWrapperProxy.
 */
package an;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {

    public static abstract class Stub extends in.BaseStub
        implements IObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        // Returns the local implementation if the binder lives in this process, otherwise a proxy.
        public static IObjectWrapper asInterface(IBinder ibinder) {
            // A null binder gives null, not a proxy.
            if (ibinder == null)
                return null;
            android.os.IInterface iinterface =
                    ibinder.queryLocalInterface(
                            "com.google.android.gms.dynamic.IObjectWrapper");
            // The lookup uses the same descriptor string that the Stub constructor passes to its
            // superclass.
            if (iinterface instanceof an.IObjectWrapper)
                return ((an.IObjectWrapper) (iinterface));
            else
                return new ObjectWrapperProxy(ibinder);
        }
    }

}
