/*
 * Deactivation data-package value convertible into two keyInfoUpdate values, both built from
 * aboutKeyInfoId and the inherited APDU.
 */
package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.DeactivationDataValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.LukDeactivationDataValueDTO;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public class DeactivationDataPayloadValueDTO extends DataPackagePayloadValueDTO {

    private String aboutKeyInfoId;

    private String serviceKeyId;

    private String deviceId;

    private String destinationKeyInfoId;

    private boolean removesKey;

    public DeactivationDataPayloadValueDTO(){
    }

    /**
     * Other fields, such as deviceId and removesKey, are not carried over.
     */
    public LukDeactivationDataValueDTO toLukDeactivationDataValue(){
        return new LukDeactivationDataValueDTO(getAboutKeyInfoId(), getDataPackageApdu());
    }

    public DeactivationDataValueDTO toDeactivationDataValue(){
        return new DeactivationDataValueDTO(getAboutKeyInfoId(), getDataPackageApdu());
    }
}
