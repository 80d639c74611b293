/*
 * Pull value carrying a URL and a message id, without a timestamp.
 */
package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class PullPayloadValueDTO implements PayloadValueDTO {

    private String url;

    private String messageId;

    public PullPayloadValueDTO(){
    }
}
