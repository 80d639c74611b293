/*
 * Defines a Binder call that posts a notification for a package, id and tag, with a stub that
 * receives the call and a proxy that sends it. asInterface returns the in-process object when the
 * binder has one, and otherwise wraps the binder in a proxy. The proxy and the stub must write and
 * read the interface token and the fields in the same order.
 */
package notification.sidechannel;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface for posting notifications through a side channel.
 */
public interface NotificationSideChannel extends IInterface {

    /**
     * Tells this listener to post a notification with the given parameters.
     */
    void postNotification(String packageName, int id, String tag, Notification notification)
            throws RemoteException;


    /**
     * Subclasses supply postNotification, and the constructor registers this object under the
     * descriptor string so that queryLocalInterface finds it in-process.
     */
    abstract class NotificationSideChannelStub extends Binder implements NotificationSideChannel {
        public NotificationSideChannelStub() {
            attachInterface(this, "android.support.v4.app.INotificationSideChannel");
        }

        public static NotificationSideChannel asInterface(IBinder IBinder) {
            if (IBinder == null) return null;

            IInterface localInterface = IBinder.queryLocalInterface("android.support.v4.app.INotificationSideChannel");
            if (localInterface != null && localInterface instanceof NotificationSideChannel) {
                return (NotificationSideChannel) localInterface;
            }
            return new NotificationSideChannelProxy(IBinder);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Transaction 1 reads the token, package, id, tag and flagged notification the proxy writes.
            if (code == 1) {
                // Throws if the parcel's interface token does not match this descriptor.
                data.enforceInterface("android.support.v4.app.INotificationSideChannel");
                // Arguments are read in the proxy's order: string, int, string, then a presence
                // int, with the notification read only when that int is non-zero.
                postNotification(data.readString(), data.readInt(), data.readString(),
                        data.readInt() != 0 ? Notification.CREATOR.createFromParcel(data) : null);
                return true;
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class NotificationSideChannelProxy implements NotificationSideChannel {
            private IBinder remote;

            NotificationSideChannelProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void postNotification(
                String packageName, int id, String tag, Notification notification
            ) throws RemoteException {
                // A pooled parcel is obtained here and recycled in finally, even if the
                // transaction throws.
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("android.support.v4.app.INotificationSideChannel");
                    parcel.writeString(packageName);
                    parcel.writeInt(id);
                    parcel.writeString(tag);
                    Companion.writeParcelable(parcel, notification, 0);
                    // This is a one-way transaction with no reply parcel, so the call returns
                    // without waiting for the receiver.
                    remote.transact(1, parcel, null, FLAG_ONEWAY);
                } finally {
                    parcel.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }

    class Companion {

        // Writes a presence flag followed by the parcelable, or just 0 when it is null
        private static <T extends Parcelable> void writeParcelable(
            Parcel parcel, T parcelable, int flags
        ) {
            // The stub's onTransact reads this int first to decide whether a notification follows.
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
