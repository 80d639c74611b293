/*
 * Pairs a time with an integer intMvkVersion under the PROCESS_DDP type; it has the same fields as
 * the end-recover command, but the class and type keep the two unequal.
 */
package keyinfo.command;

import com.dramevik.selrotia.key.command.KeyInfoCommandType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoProcessDdpCommand extends KeyInfoCommand {
    private final int intMvkVersion;

    public KeyInfoProcessDdpCommand(Long time, int intMvkVersion) {
        super(time, KeyInfoCommandType.PROCESS_DDP);
        this.intMvkVersion = intMvkVersion;
    }
}
