package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

/**
 * Value of an IoTC message payload; each PayloadType has its own implementation.
 */
public interface PayloadValueDTO {
}
