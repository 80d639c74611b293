/*
 * Timestamped key-info status change, with status held as an unvalidated string.
 */
package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.KeyInfoStatusUpdateValueDTO;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class KeyInfoUpdateValueDTO extends TimestampPayloadValueDTO {

    private String keyInfoId;

    private String status;

    public KeyInfoUpdateValueDTO(){
    }

    /**
     * Carries over keyInfoId and status only; the inherited timestamp is not passed on.
     */
    public KeyInfoStatusUpdateValueDTO toKeyInfoStatusUpdateValue(){
        return new KeyInfoStatusUpdateValueDTO(getKeyInfoId(), getStatus());
    }
}
