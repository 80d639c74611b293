package app.security;

import app.drarolio.ping.ErrorCodes;

/**
 * Base for checks whose completed steps are counted and verified against getInterval.
 */
public abstract class SecurityCheck {

    public int counter = 0;

    public abstract void runChecks();
    public abstract int getInterval();

    // Fails unless the checks completed a non-zero multiple of the expected number of steps
    public final void validate() {
        runChecks();
        // counter is never reset, so a second full run gives 18, which still passes.
        if (counter % getInterval() != 0 || counter == 0) {
            throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.SecurityErrorCode.INVALID_COUNT));
        }
    }

    public final void tick() {
        counter++;
    }
}
