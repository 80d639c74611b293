/*
 * User enrolment data package with card, service key and key-info ids.
 */
package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import lombok.Getter;
import lombok.ToString;

/**
 * Parent fields appear; timestamp and transaction do not.
 */
@ToString(callSuper = true)
@Getter
public class UserEnrolmentPayloadValueDTO extends DataPackagePayloadValueDTO {

    private String cardId;

    private String serviceKeyId;

    private String aboutKeyInfoId;

    private String destinationKeyInfoId;

    public UserEnrolmentPayloadValueDTO(){
    }
}
