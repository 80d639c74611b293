/*
 * Payload value plus a string type that getPayloadType resolves to a PayloadType constant.
 */
package com.dramevik.selrotia.iotc.model.payloads;

import com.dramevik.selrotia.iotc.model.payloads.payloadValues.PayloadValueDTO;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class PayloadDTO {

    private String type; // maps on PayloadType

    private PayloadValueDTO value;

    public PayloadDTO(){
    }

    /**
     * Compares each constant's toString, case-sensitively, with type; returns null when none
     * matches or type is null.
     */
    public PayloadType getPayloadType() {
        for(PayloadType pt : PayloadType.values()) {
            if(pt.toString().equals(type)) {
                return pt;
            }
        }
        return null;
    }

    public PayloadDTO(String type, PayloadValueDTO value) {
        this.type = type;
        this.value = value;
    }
}
