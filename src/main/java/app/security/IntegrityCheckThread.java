/*
 * Runs the root and emulator checks off the calling thread, then waits a random time before
 * reporting success to the listener. Any exception goes to onError instead, whether it comes from
 * a check or from an interrupted sleep.
 */
package app.security;

import android.content.Context;

import com.dramevik.acs.event.EventListener;

import java.security.SecureRandom;

public final class IntegrityCheckThread extends Thread {
    public EventListener listener;
    public EmulatorCheck emulatorCheck;
    public RootChecker rootCheck;
    public SecureRandom random = new SecureRandom();
    public IntegrityCheckThread(Context context, EventListener eventListener) {
        listener = eventListener;
        emulatorCheck = new EmulatorCheck(context);
        rootCheck = new RootChecker(context);
    }

    @Override
    public void run() {
        try {

            rootCheck.validate();
            emulatorCheck.validate();

            // nextInt(20) yields 0 to 19, so the delay spans 5000 to 24000 ms.
            int delay = (random.nextInt(20) + 5) * 1000;

            Thread.sleep(delay);
            if (this.listener != null) {
                this.listener.onSuccess();
            }
        } catch (Exception e) {
            if (this.listener != null) {
                this.listener.onError(e);
            }
        }
    }
}
