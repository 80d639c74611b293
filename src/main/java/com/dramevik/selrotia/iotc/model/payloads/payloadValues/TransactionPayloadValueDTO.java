/*
 * Abstract timestamped value that adds a TransactionData reference, inherited by
 * DataPackagePayloadValueDTO.
 */
package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import com.dramevik.selrotia.iotc.model.payloads.TransactionData;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public abstract class TransactionPayloadValueDTO extends TimestampPayloadValueDTO {

    private TransactionData transaction;
}
