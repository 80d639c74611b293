/*
 * Declares a listener that receives a broker name with a KeyInfoCommand, both for testing with
 * matches and for handling with onEvent.
 */
package app.listener;

import keyinfo.command.KeyInfoCommand;

public interface ConnectionListener {
    void onEvent(String broker, KeyInfoCommand keyInfoCommand);
    boolean matches(String broker, KeyInfoCommand keyInfoCommand);
}
