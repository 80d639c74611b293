/*
 * Notification that pins its type to VDP_RECOVERY_DOWNLOADED and carries a VdpInMobilePayload.
 * Because of callSuper, equality and toString also include the inherited type.
 */
package com.dramevik.selrotia.api.internal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class VdpRecoveryDownloadedNotification extends AbstractNotification {
    private final VdpInMobilePayload payload;

    public VdpRecoveryDownloadedNotification(VdpInMobilePayload payload) {
        // The type is fixed here, so callers supply only the payload.
        super(NotificationType.VDP_RECOVERY_DOWNLOADED);
        this.payload = payload;
    }
}
