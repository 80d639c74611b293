/*
 * Registration success value pairing a correlation id with a StatusDTO; neither field has a setter
 * in this class.
 */
package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import com.dramevik.selrotia.iotc.model.StatusDTO;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class RegistrationSuccessPayloadValueDTO implements PayloadValueDTO {

    private String correlationId;

    private StatusDTO status;

    public RegistrationSuccessPayloadValueDTO(){
    }
}
