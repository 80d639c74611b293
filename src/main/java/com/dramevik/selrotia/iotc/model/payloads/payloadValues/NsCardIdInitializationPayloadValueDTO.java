/*
 * Timestamped value pairing a card id with a key-info id, exposed through getters only.
 */
package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class NsCardIdInitializationPayloadValueDTO extends TimestampPayloadValueDTO  {

    private String cardId;

    private String keyInfoId;

    public NsCardIdInitializationPayloadValueDTO(){
    }
}
