/*
 * Carries seven string fields with the time under the CREATE type: the key-info, card, vehicle,
 * subject and service-key ids, the key type and the key transition state.
 */
package keyinfo.command;

import com.dramevik.selrotia.key.command.KeyInfoCommandType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class KeyInfoCreateCommand extends KeyInfoCommand {
    private final String keyInfoId;
    private final String cardId;
    private final String vehicleId;
    private final String subjectId;
    private final String serviceKeyId;
    private final String keyType;
    private final String keyTransitionState;

    /**
     * All seven arguments are Strings, so swapping two of them still compiles; check the order at
     * each call. Values are stored as given, with no null or format checks.
     */
    public KeyInfoCreateCommand(Long time, String keyInfoId, String cardId, String vehicleId, String subjectId,
            String serviceKeyId, String keyType, String keyTransitionState) {
        super(time, KeyInfoCommandType.CREATE);
        this.keyInfoId = keyInfoId;
        this.cardId = cardId;
        this.vehicleId = vehicleId;
        this.subjectId = subjectId;
        this.serviceKeyId = serviceKeyId;
        this.keyType = keyType;
        this.keyTransitionState = keyTransitionState;
    }
}
