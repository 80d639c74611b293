/*
 * Unchecked exception carrying a reason message about a bad agent state.
 */
package app.exception;

public class AgentStateException extends IllegalStateException {

    public AgentStateException(String reason) {
        super(reason);
    }
}
