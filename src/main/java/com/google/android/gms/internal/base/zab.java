/*
 * Wraps a binder and its interface descriptor for making transactions: zaa() starts a request
 * parcel stamped with the descriptor, and the other helpers send it, recycling the request parcel
 * once the call ends.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zab implements IInterface {
    private final IBinder zaa;
    private final String zab;

    protected zab(IBinder binder, String descriptor) {
        this.zaa = binder;
        this.zab = descriptor;
    }

    public final IBinder asBinder() {
        return zaa;
    }

    protected final Parcel zaa() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(zab);
        return parcel;
    }

    protected final void zab(int sig, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            zaa.transact(sig, data, reply, 0);
            // Two-way call; readException rethrows any exception the remote side wrote into the
            // reply.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    protected final void zac(int sig, Parcel data) throws RemoteException {
        try {
            // Flag 1 is FLAG_ONEWAY, so the call returns without waiting and no reply parcel is
            // needed.
            zaa.transact(sig, data, (Parcel) null, 1);
        } finally {
            data.recycle();
        }
    }

    protected final Parcel zaa(int sig, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            zaa.transact(sig, data, reply, 0);
            reply.readException();
            // Ownership of the reply passes to the caller, who must recycle it; it is recycled
            // here only when a runtime exception escapes.
            return reply;
        } catch (RuntimeException e) {
            RuntimeException runtimeException = e;
            reply.recycle();
            throw runtimeException;
        } finally {
            data.recycle();
        }
    }
}
