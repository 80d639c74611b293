package ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@SuppressLint("BanParcelableUsage")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ResultReceiver implements Parcelable {
    final Handler handler;
    final boolean async;
    ReceiverBinder remote;

    /**
     * An unparceled receiver is never async and has no handler, so send() always goes through the
     * remote binder.
     */
    ResultReceiver(Parcel source) {
        async = false;
        handler = null;
        remote = ReceiverBinder.BinderStub.asInterface(source.readStrongBinder());
    }



    /**
     * Called when a result is delivered to the target.  The type of the
     * resultData Bundle is specific to the value of resultCode supplied with it; it may
     * also be null.
     *
     * @param resultCode The integer result code returned by the sender.
     * @param resultData The data provided by the sender; may be null. Varies
     *                   depending upon resultCode.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Empty
    }

    /**
     * Send a result to the receiver, locally through the handler if there is one,
     * otherwise through the remote binder.
     *
     * @param resultCode An arbitrary result code to deliver to the receiver.
     * @param resultData Any additional data provided by the sender.
     */
    public void send(int resultCode, Bundle resultData) {
        // Async delivery stays local: posted to the handler if present, otherwise run on the
        // calling thread.
        if (async) {
            if (handler != null) {
                handler.post(new ResultDelivery(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
            return;
        }
        // Read once into a local so a concurrent writeToParcel assignment cannot change the target
        // mid-call.
        ReceiverBinder target = remote;
        if (target != null) {
            // A RemoteException is swallowed, so send to a dead receiver does nothing.
            try {
                target.onResult(resultCode, resultData);
            }
            catch (RemoteException e) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

        // Creates the stub once under the lock, so every parcel of this receiver carries the same
        // binder.
        synchronized (this) {
            if (remote == null) {
                remote = new ReceiverStub();
            }
            dest.writeStrongBinder(remote.asBinder());

        }
    }

    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        public ResultReceiver createFromParcel(Parcel source) {
            return new ResultReceiver(source);
        }

        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    class ResultDelivery implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultDelivery(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            onReceiveResult(resultCode, resultData);
        }
    }

    /**
     * Receives results from other processes and delivers them like the async path.
     */
    class ReceiverStub extends ReceiverBinder.BinderStub {


        public void onResult(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new ResultDelivery(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
        }
    }

}
