/*
 * Base class for outgoing notifications; it holds only a type, and subclasses add their own
 * payload fields.
 */
package com.dramevik.selrotia.api.internal;

import lombok.Data;

@Data
public class AbstractNotification {
    private final NotificationType type;
}
