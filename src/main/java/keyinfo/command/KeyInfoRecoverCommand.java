/*
 * Carries a list of vdp strings and an integer intMvkVersion with the time, under the RECOVER
 * type.
 */
package keyinfo.command;

import com.dramevik.selrotia.key.command.KeyInfoCommandType;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoRecoverCommand extends KeyInfoCommand {
    /**
     * The caller's list is stored and returned as is, so later changes to it show through the
     * getter and alter equality.
     */
    private final List<String> vdp;
    private final int intMvkVersion;

    public KeyInfoRecoverCommand(Long time, List<String> vdp, int intMvkVersion) {
        super(time, KeyInfoCommandType.RECOVER);
        this.vdp = vdp;
        this.intMvkVersion = intMvkVersion;
    }
}
