/*
 * Pairs a time with an integer intMvkVersion under the END_RECOVER type.
 */
package keyinfo.command;

import com.dramevik.selrotia.key.command.KeyInfoCommandType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoEndRecoverCommand extends KeyInfoCommand {
    /**
     * Primitive int, so unlike the time it can never be null.
     */
    private final int intMvkVersion;

    public KeyInfoEndRecoverCommand(Long time, int intMvkVersion) {
        super(time, KeyInfoCommandType.END_RECOVER);
        this.intMvkVersion = intMvkVersion;
    }
}
