/*
 * Synchronize value naming a single key-info id; it carries no timestamp.
 */
package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class SynchronizePayloadValueDTO implements PayloadValueDTO {

    private String keyInfoId;

    public SynchronizePayloadValueDTO(){
    }
}
