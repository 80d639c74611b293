package app.security.keystore;

import java.util.TimerTask;

/**
 * Clears the owner's MAC key when the timer fires.
 */
public final class ClearTimerTask extends TimerTask {

    public final DeviceKeyStore owner;

    @Override
    public final void run() {
        // Runs on the Timer's thread and only clears the owner's reference.
        owner.macKey = null;
    }

    public ClearTimerTask(DeviceKeyStore owner) {
        this.owner = owner;
    }
}
