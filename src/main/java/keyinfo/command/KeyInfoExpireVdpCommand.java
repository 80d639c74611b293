/*
 * Parameterless EXPIRE_VDP command with a null time; it exposes only the getters inherited from
 * the base.
 */
package keyinfo.command;

import com.dramevik.selrotia.key.command.KeyInfoCommandType;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoExpireVdpCommand extends KeyInfoCommand {

    public KeyInfoExpireVdpCommand() {
        super(null, KeyInfoCommandType.EXPIRE_VDP);
    }
}
