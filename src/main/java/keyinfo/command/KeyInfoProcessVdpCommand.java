/*
 * Carries one vdp string and an integer intMvkVersion with the time, under the PROCESS_VDP type.
 */
package keyinfo.command;

import com.dramevik.selrotia.key.command.KeyInfoCommandType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoProcessVdpCommand extends KeyInfoCommand {
    /**
     * A single string here, while the RECOVER command keeps a list under the same field name.
     */
    private final String vdp;
    private final int intMvkVersion;

    public KeyInfoProcessVdpCommand(Long time, String vdp, int intMvkVersion) {
        super(time, KeyInfoCommandType.PROCESS_VDP);
        this.vdp = vdp;
        this.intMvkVersion = intMvkVersion;
    }
}
