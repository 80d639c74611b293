/*
 * Carries a state string with the time under the DEACTIVATE type; equality covers the state plus
 * the inherited time and type.
 */
package keyinfo.command;

import com.dramevik.selrotia.key.command.KeyInfoCommandType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoDeactivateCommand extends KeyInfoCommand {
    private final String state;

    public KeyInfoDeactivateCommand(Long time, String state) {
        super(time, KeyInfoCommandType.DEACTIVATE);
        this.state = state;
    }
}
