/*
 * Immutable pair of key-info id and message id, carried as the payload of both VDP notification
 * types.
 */
package com.dramevik.selrotia.api.internal;

import lombok.Data;

@Data
public class VdpInMobilePayload {
    private final String keyInfoId;
    private final String messageId;
}
