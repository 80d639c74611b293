package com.dramevik.selrotia.iotc.model;

import lombok.Getter;
import lombok.ToString;

/**
 * Status part of a registration-success payload; nothing reads its content.
 */
@Getter
@ToString
public class StatusDTO {

    public StatusDTO() {
    }
}
