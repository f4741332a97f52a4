/*
 * Defines the service side of the Custom Tabs Binder protocol and a client proxy for it. h turns
 * an IBinder into a b_2. The proxy a_3 turns each of K0, i0 and q0 into a blocking transaction on
 * that binder and reads back a boolean. b_3 writes optional parcelables in the presence-flag
 * layout.
 */
package m8;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface b_2 extends IInterface {
    String d = "android$support$customtabs$ICustomTabsService".replace('$', '.');

    abstract class a_2 extends Binder implements b_2 {
        /**
         * A null binder yields null rather than a proxy.
         */
        public static b_2 h(IBinder binder) {
            IInterface queryLocalInterface;
            if (binder == null) {
                return null;
            }
            String str = b_2.d;
            // a local implementation is used directly, a remote one through the proxy
            return ((queryLocalInterface = binder.queryLocalInterface(str)) == null || !(queryLocalInterface instanceof b_2))
                    ? new a_3(binder)
                    : (b_2) queryLocalInterface;
        }

        private static class a_3 implements b_2 {
            /**
             * The remote binder that every call is sent through; asBinder hands it back.
             */
            private IBinder e;

            a_3(IBinder e) {
                this.e = e;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return e;
            }

            @Override // android.support.customtabs.ICustomTabsService
            public boolean K0(m8.a_2 callback) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel push = Parcel.obtain();
                Parcel push2 = Parcel.obtain();
                try {
                    // The token goes first because the receiving stub checks it before reading any
                    // argument.
                    push.writeInterfaceToken(b_2.d);
                    // Sent as a binder so the service can call back into the given callback
                    // object.
                    push.writeStrongInterface(callback);
                    e.transact(3, push, push2, 0);
                    // Rethrows an exception the service reported before the result is read; a
                    // nonzero int means true.
                    push2.readException();
                    return push2.readInt() != 0;
                } finally {
                    push2.recycle();
                    push.recycle();
                }
            }

            @Override // android.support.customtabs.ICustomTabsService
            public boolean i0(m8.a_2 callback, Bundle bundle) throws RemoteException {
                Parcel push = Parcel.obtain();
                Parcel push2 = Parcel.obtain();
                try {
                    push.writeInterfaceToken(b_2.d);
                    push.writeStrongInterface(callback);
                    // Writes 1 and the bundle, or 0 when the bundle is null.
                    b_2.b_3.b(push, bundle, 0);
                    e.transact(10, push, push2, 0);
                    push2.readException();
                    return push2.readInt() != 0;
                } finally {
                    push2.recycle();
                    push.recycle();
                }
            }

            @Override // android.support.customtabs.ICustomTabsService
            public boolean q0(long flags) throws RemoteException {
                Parcel push = Parcel.obtain();
                Parcel push2 = Parcel.obtain();
                try {
                    push.writeInterfaceToken(b_2.d);
                    // q0 sends one long under code 2; K0 uses code 3 and i0 uses code 10.
                    push.writeLong(flags);
                    e.transact(2, push, push2, 0);
                    push2.readException();
                    return push2.readInt() != 0;
                } finally {
                    push2.recycle();
                    push.recycle();
                }
            }
        }
    }

    abstract class b_3 {
        private static void b(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    boolean K0(m8.a_2 callback) throws RemoteException;

    boolean i0(m8.a_2 callback, Bundle bundle) throws RemoteException;

    boolean q0(long flags) throws RemoteException;
}
