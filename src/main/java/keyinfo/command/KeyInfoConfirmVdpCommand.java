/*
 * Parameterless CONFIRM_VDP command whose time is null, so equality rests only on the type and
 * class.
 */
package keyinfo.command;

import com.dramevik.selrotia.key.command.KeyInfoCommandType;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoConfirmVdpCommand extends KeyInfoCommand {

    public KeyInfoConfirmVdpCommand() {
        super(null, KeyInfoCommandType.CONFIRM_VDP);
    }
}
