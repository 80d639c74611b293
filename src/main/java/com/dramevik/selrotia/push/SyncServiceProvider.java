/*
 * Interface taking an Operation, INSTALL or DEACTIVATE, and a Boolean supplier for runWhen.
 */
package com.dramevik.selrotia.push;

import java.util.function.Supplier;

public interface SyncServiceProvider {

    void performOperation(Operation operation);

    void runWhen(Supplier<Boolean> precondition);

    enum Operation {
        INSTALL,
        DEACTIVATE
    }
}
