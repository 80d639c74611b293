/*
 * Describes one notification record that Immutables turns into a builder-made value type; all
 * attributes are required.
 */
package com.dramevik.selrotia.notification;

import java.io.Serializable;

import org.immutables.value.Value;

@Value.Immutable
public interface NotificationContainer extends Serializable
{

    long serialVersionUID = 1L;

    String notificationId();

    String atc();

    String subjectId();

    boolean recovery();

    int intMvkVersion();

}
