package app.storage;

import android.content.Context;

import app.drarolio.ping.ErrorCodes;

import net.sqlcipher.database.SQLiteDatabase;

import storage.CompromiseListener;

/**
 * The access check SecureTokenStore runs before each database operation: the SQLCipher libraries
 * must be loaded before an encrypted database can be read. A failure to load them is a
 * TABLES_INTEGRITY failure; it is reported to the compromise listener, when one is set, and
 * thrown.
 */
public final class StoreSession {
    public CompromiseListener listener;
    private final Context context;
    private volatile boolean ready;

    public StoreSession(Context context) {
        this.context = context;
    }

    public void checkAccess() {
        if (ready) {
            return;
        }
        synchronized (this) {
            if (ready) {
                return;
            }
            try {
                SQLiteDatabase.loadLibs(context);
                ready = true;
            } catch (UnsatisfiedLinkError | RuntimeException e) {
                SecurityException failure = new SecurityException(
                        ErrorCodes.joinCodes(ErrorCodes.TokenStorageErrorCode.TABLES_INTEGRITY), e);
                if (listener != null) {
                    listener.onCompromised(failure);
                }
                throw failure;
            }
        }
    }
}
