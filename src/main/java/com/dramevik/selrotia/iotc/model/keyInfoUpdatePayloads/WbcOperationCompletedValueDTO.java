package com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * A white-box crypto operation ended; event is the ACS event name.
 */
@Getter
@ToString
@AllArgsConstructor
public class WbcOperationCompletedValueDTO implements KeyInfoUpdateValue {
    private final String event;

    @Override
    public DaNotificationType getType() {
        return DaNotificationType.WBC_OPERATION_COMPLETED;
    }
}
