/*
 * Defines the callback contract of the Android Custom Tabs protocol over Binder. The nested a_3 is
 * the receiving stub: it checks the interface token, reads each call's arguments from the parcel
 * and dispatches by transaction code to the abstract methods an implementer supplies. The helper
 * b_2 reads optional parcelables, which travel as an int presence flag followed by the object.
 */
package m8;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface a_2 extends IInterface {
    /**
     * Computed at class load; used as the token every call must carry and as the answer to a
     * descriptor query.
     */
    String c = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

    abstract class b_2 {
        private static Object c(Parcel parcel, Parcelable.Creator creator) {
            // Zero means the sender wrote null; any other value means the object follows and is
            // read with the given creator.
            return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }

        /**
         * Writes 1 and then the object, or 0 alone, which is the layout c expects on the other
         * side.
         */
        private static void d(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class a_3 extends Binder implements a_2 {
        public a_3() {
            // Registering the descriptor lets queryLocalInterface in the same process return this
            // object, so local callers skip marshalling.
            attachInterface(this, a_2.c);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String str = a_2.c;
            // calls in the user transaction range must carry this interface's token
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(str);
            }
            // interface descriptor query
            if (code == 1598968902) {
                reply.writeString(str);
                return true;
            }
            // Arguments must be read in the order the sender wrote them; only codes 4, 5 and 7
            // write a reply header, and the rest return with an empty reply.
            switch (code) {
                case 2:
                    F0(data.readInt(), (Bundle) a_2.b_2.c(data, Bundle.CREATOR));
                    return true;
                case 3:
                    O(data.readString(), (Bundle) a_2.b_2.c(data, Bundle.CREATOR));
                    return true;
                case 4:
                    N0((Bundle) a_2.b_2.c(data, Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                case 5:
                    L0(data.readString(), (Bundle) a_2.b_2.c(data, Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                case 6:
                    // The boolean arrives as an int, with nonzero meaning true.
                    O0(data.readInt(), (Uri) a_2.b_2.c(data, Uri.CREATOR), data.readInt() != 0, (Bundle) a_2.b_2.c(data, Bundle.CREATOR));
                    return true;
                case 7:
                    Bundle result = y(data.readString(), (Bundle) a_2.b_2.c(data, Bundle.CREATOR));
                    reply.writeNoException();
                    // Flag 1 marks the bundle as a return value; a null result writes just 0.
                    a_2.b_2.d(reply, result, 1);
                    return true;
                case 8:
                    x0(data.readInt(), data.readInt(), (Bundle) a_2.b_2.c(data, Bundle.CREATOR));
                    return true;
                case 9:
                    Q((Bundle) a_2.b_2.c(data, Bundle.CREATOR));
                    return true;
                case 10:
                    s(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), (Bundle) a_2.b_2.c(data, Bundle.CREATOR));
                    return true;
                case 11:
                    s0((Bundle) a_2.b_2.c(data, Bundle.CREATOR));
                    return true;
                case 12:
                    t0((Bundle) a_2.b_2.c(data, Bundle.CREATOR));
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void Q(Bundle extras);

    void s0(Bundle extras);

    void F0(int eventCode, Bundle extras);

    void s(int width, int height, int right, int bottom, int element, Bundle extras);

    void N0(Bundle extras);

    void O0(int eventCode, Uri uri, boolean bind, Bundle extras);

    void x0(int eventCode, int num, Bundle extras);

    void t0(Bundle extras);

    void O(String message, Bundle extras);

    Bundle y(String key, Bundle extras);

    void L0(String key, Bundle extras);
}
