/*
 * Key-info failure value, not timestamped, that maps to KeyInfoErrorValueDTO.
 */
package com.dramevik.selrotia.iotc.model.payloads.payloadValues;

import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.KeyInfoErrorValueDTO;

import lombok.Getter;
import lombok.ToString;

import keyless.ErrorInfo;

@Getter
@ToString
public class KeyInfoFailureValueDTO implements PayloadValueDTO{

    private String keyInfoId;

    private ErrorInfo errorInfo;

    public KeyInfoFailureValueDTO(){
    }

    /**
     * Either field may be null when unset; it is passed on as is.
     */
    public KeyInfoErrorValueDTO toKeyInfoErrorValue(){
        return new KeyInfoErrorValueDTO(getKeyInfoId(), getErrorInfo());
    }
}
