/*
 * Abstract transaction value that adds a data package, vehicle and subject ids and a version.
 */
package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public abstract class DataPackagePayloadValueDTO extends TransactionPayloadValueDTO {

    private String dataPackageApdu;

    private String vehicleId;

    private String subjectId;

    /**
     * Reads 0 when unset.
     */
    private int intMvkVersion;

}
