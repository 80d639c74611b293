/*
 * Value object for the subject id, ATC and recovery triple; Lombok's @Data generates equals and
 * hashCode over all three fields, which lets NotificationStore use it as a map key.
 */
package com.dramevik.selrotia.notification;

import java.io.Serializable;

import lombok.Data;

@Data
public class VpcId
        implements Serializable
{
    private static final long serialVersionUID = 0;

    private final String subjectId;
    private final String atc;
    private final boolean recovery;

    public VpcId(final String subjectId, final String atc, final boolean recovery)
    {
        this.subjectId = subjectId;
        this.atc = atc;
        this.recovery = recovery;
    }

    public static VpcId of(final String subjectId, final String atc, final boolean recovery)
    {
        return new VpcId(subjectId, atc, recovery);
    }
}
