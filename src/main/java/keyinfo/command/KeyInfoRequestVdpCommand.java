/*
 * Parameterless REQUEST_VDP command with a null time; any two instances compare equal.
 */
package keyinfo.command;

import com.dramevik.selrotia.key.command.KeyInfoCommandType;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoRequestVdpCommand extends KeyInfoCommand {

    public KeyInfoRequestVdpCommand() {
        super(null, KeyInfoCommandType.REQUEST_VDP);
    }
}
