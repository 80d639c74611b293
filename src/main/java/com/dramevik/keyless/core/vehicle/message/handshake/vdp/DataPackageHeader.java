/*
 * Declares a data package header that exposes a date and a boxed integer counter.
 */
package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import java.util.Date;

public interface DataPackageHeader {

    Date date();

    Integer counter();
}
