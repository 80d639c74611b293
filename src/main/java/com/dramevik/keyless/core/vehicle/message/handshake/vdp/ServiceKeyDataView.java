/*
 * Read accessors for a service key grant record, plus a setter-builder base whose type parameter
 * lets each concrete builder return its own type, so setter calls chain without casts.
 */
package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import com.dramevik.keyless.core.crypto.key.ServiceKey;

import java.util.Date;

public interface ServiceKeyDataView {

    Date date();
        
    int serviceKeyId();
        
    ServiceKey serviceKey();
    
    Date startDate();
    
    Date expirationDate();
    
    Integer counter();
    
    Integer permission();
    
    byte[] additionalKeyInfo();

    /**
     * Setter names match the accessors above, so one builder can serve any record shaped like this
     * view.
     */
    abstract class AbstractSetterBuilder<T> {

        public abstract T date(Date date);

        public abstract T serviceKeyId(int serviceKeyId);

        public abstract T serviceKey(ServiceKey serviceKey);

        public abstract T startDate(Date startDate);

        public abstract T expirationDate(Date endDate);

        public abstract T counter(Integer counter);

        public abstract T permission(Integer permission);

        public abstract T additionalKeyInfo(byte[] additionalKeyInfo);
    }
}
