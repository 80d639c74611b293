/*
 * Registration value holding one application URI string, with no timestamp.
 */
package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class RegistrationPayloadValueDTO implements PayloadValueDTO {

    private String applicationURI;

    public RegistrationPayloadValueDTO(){
    }
}
