/*
 * Notification that pins its type to VDP_INSTALLED_IN_MOBILE and carries a VdpInMobilePayload.
 * Equality and toString also include the inherited type.
 */
package com.dramevik.selrotia.api.internal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class VdpInstalledInMobileNotification extends AbstractNotification {
    private final VdpInMobilePayload payload;

    public VdpInstalledInMobileNotification(VdpInMobilePayload payload) {
        // The type is fixed here, so callers supply only the payload.
        super(NotificationType.VDP_INSTALLED_IN_MOBILE);
        this.payload = payload;
    }
}
