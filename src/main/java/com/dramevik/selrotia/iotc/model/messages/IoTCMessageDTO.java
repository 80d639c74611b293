/*
 * Message envelope holding an id, a payload and origin and destination URIs; built through the
 * Lombok builder, or left all-null by the public no-argument constructor.
 */
package com.dramevik.selrotia.iotc.model.messages;

import com.dramevik.selrotia.iotc.model.payloads.PayloadDTO;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class IoTCMessageDTO {

    private String messageId;
    
    private PayloadDTO payload;
    
    private String destinationURI;
    
    private String originURI;

    public IoTCMessageDTO(){
    }
}
