package com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Tokens left on the card of a key info, as a decimal string.
 */
@Getter
@ToString
@AllArgsConstructor
public class AvailableTokenNumberValueDTO implements KeyInfoUpdateValue {
    private final String keyInfoId;
    private final String tokenCount;

    @Override
    public DaNotificationType getType() {
        return DaNotificationType.AVAILABLE_TOKEN_NUMBER;
    }
}
