package com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Tokens were replenished: count left and latest expiry, both as strings.
 */
@Getter
@ToString
@AllArgsConstructor
public class ReplenishmentValueDTO implements KeyInfoUpdateValue {
    private final String keyInfoId;
    private final String tokenCount;
    private final String maxExpiry;

    @Override
    public DaNotificationType getType() {
        return DaNotificationType.TOKEN_REPLENISHMENT;
    }
}
