/*
 * Timestamped recovery-completion value with a key-info id and an int version that reads 0 when
 * unset.
 */
package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class RecoveryProcessCompletedPayloadValueDTO extends TimestampPayloadValueDTO {

    private String keyInfoId;

    private int intMvkVersion;

    public RecoveryProcessCompletedPayloadValueDTO(){
    }
}
