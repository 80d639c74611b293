/*
 * Abstract base adding a boxed timestamp, null when unset, to payload values.
 */
package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public abstract class TimestampPayloadValueDTO implements PayloadValueDTO {

    private Long timestamp;
}
