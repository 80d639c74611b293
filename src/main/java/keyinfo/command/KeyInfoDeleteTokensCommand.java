/*
 * Parameterless DELETE_TOKENS command with a null time, so any two instances are equal and share a
 * hash code.
 */
package keyinfo.command;

import com.dramevik.selrotia.key.command.KeyInfoCommandType;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoDeleteTokensCommand extends KeyInfoCommand {

    public KeyInfoDeleteTokensCommand() {
        super(null, KeyInfoCommandType.DELETE_TOKENS);
    }
}
