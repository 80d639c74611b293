/*
 * Carries a keyTransitionState string with the time under the UPDATE_STATE type, the same state
 * field the create command holds.
 */
package keyinfo.command;

import com.dramevik.selrotia.key.command.KeyInfoCommandType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoUpdateStateCommand extends KeyInfoCommand {
    /**
     * Stored unchecked as a plain string, so nothing here limits it to a fixed set of states.
     */
    private final String keyTransitionState;

    public KeyInfoUpdateStateCommand(Long time, String keyTransitionState) {
        super(time, KeyInfoCommandType.UPDATE_STATE);
        this.keyTransitionState = keyTransitionState;
    }
}
