package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import com.dramevik.keyless.core.crypto.key.ServiceKey;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

/*
 * Generated Immutable implementation of {@link ServiceKeyMessage.KeyDataCodec}
 */
@Generated(from = "AbstractLukDeactivationAndNewLukDataPackageV1.AbstractLukDeactivationAndNewLukDataPackageV1Data", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
public final class LukDeactivationAndNewLukDataPackage implements ServiceKeyMessage.KeyDataCodec {
    private final int serviceKeyId;
    private final List<Integer> deactivationServiceKeyIds;
    private final byte[] additionalKeyInfo;
    private final Integer counter;
    private final Date date;
    private final Date expirationDate;
    private final Integer permission;
    private final ServiceKey serviceKey;
    private final Date startDate;

    private LukDeactivationAndNewLukDataPackage(
            int serviceKeyId,
            List<Integer> deactivationServiceKeyIds,
            byte[] additionalKeyInfo,
            Integer counter,
            Date date,
            Date expirationDate,
            Integer permission,
            ServiceKey serviceKey,
            Date startDate) {
        this.serviceKeyId = serviceKeyId;
        this.deactivationServiceKeyIds = deactivationServiceKeyIds;
        this.additionalKeyInfo = additionalKeyInfo;
        this.counter = counter;
        this.date = date;
        this.expirationDate = expirationDate;
        this.permission = permission;
        this.serviceKey = serviceKey;
        this.startDate = startDate;
    }

    @Override
    public int serviceKeyId() {
        return serviceKeyId;
    }

    @Override
    public List<Integer> deactivationServiceKeyIds() {
        return deactivationServiceKeyIds;
    }

    @Override
    public byte[] additionalKeyInfo() {
        return additionalKeyInfo == null ? null : additionalKeyInfo.clone();
    }

    @Override
    public Integer counter() {
        return counter;
    }

    @Override
    public Date date() {
        return date;
    }

    @Override
    public Date expirationDate() {
        return expirationDate;
    }

    @Override
    public Integer permission() {
        return permission;
    }

    @Override
    public ServiceKey serviceKey() {
        return serviceKey;
    }

    @Override
    public Date startDate() {
        return startDate;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof LukDeactivationAndNewLukDataPackage
            && equalTo((LukDeactivationAndNewLukDataPackage) another);
    }

    private boolean equalTo(LukDeactivationAndNewLukDataPackage another) {
        return serviceKeyId == another.serviceKeyId
            && deactivationServiceKeyIds.equals(another.deactivationServiceKeyIds)
            && Arrays.equals(additionalKeyInfo, another.additionalKeyInfo)
            && Objects.equals(counter, another.counter)
            && date.equals(another.date)
            && Objects.equals(expirationDate, another.expirationDate)
            && Objects.equals(permission, another.permission)
            && serviceKey.equals(another.serviceKey)
            && Objects.equals(startDate, another.startDate);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + serviceKeyId;
        h += (h << 5) + deactivationServiceKeyIds.hashCode();
        h += (h << 5) + Arrays.hashCode(additionalKeyInfo);
        h += (h << 5) + Objects.hashCode(counter);
        h += (h << 5) + date.hashCode();
        h += (h << 5) + Objects.hashCode(expirationDate);
        h += (h << 5) + Objects.hashCode(permission);
        h += (h << 5) + serviceKey.hashCode();
        h += (h << 5) + Objects.hashCode(startDate);
        return h;
    }

    @Override
    public String toString() {
        return "LukDeactivationAndNewLukDataPackageV1Data{"
            + "serviceKeyId=" + serviceKeyId
            + ", deactivationServiceKeyIds=" + deactivationServiceKeyIds
            + ", date=" + date
            + ", startDate=" + startDate
            + ", expirationDate=" + expirationDate
            + ", counter=" + counter
            + ", permission=" + permission
            + "}";
    }

    public static LukDeactivationAndNewLukDataPackage.Builder builder() {
        return new LukDeactivationAndNewLukDataPackage.Builder();
    }

    /**
     * Builds instances of type {@link LukDeactivationAndNewLukDataPackage LukDeactivationAndNewLukDataPackage}.
     */
    @Generated(from = "AbstractLukDeactivationAndNewLukDataPackageV1.AbstractLukDeactivationAndNewLukDataPackageV1Data", generator = "Immutables")
    public static final class Builder extends ServiceKeyMessage.KeyDataCodec.BuilderBase {
        private static final long INIT_BIT_SERVICE_KEY_ID = 0x1L;
        private static final long INIT_BIT_DATE = 0x2L;
        private static final long INIT_BIT_SERVICE_KEY = 0x4L;
        private long initBits = 0x7L;

        private int serviceKeyId;
        private List<Integer> deactivationServiceKeyIds = new ArrayList<>();
        private byte[] additionalKeyInfo;
        private Integer counter;
        private Date date;
        private Date expirationDate;
        private Integer permission;
        private ServiceKey serviceKey;
        private Date startDate;

        private Builder() {
        }

        @Override
        public final Builder serviceKeyId(int serviceKeyId) {
            this.serviceKeyId = serviceKeyId;
            initBits &= ~INIT_BIT_SERVICE_KEY_ID;
            return this;
        }

        /**
         * Adds one element to {@link ServiceKeyMessage.KeyDataCodec#deactivationServiceKeyIds() deactivationServiceKeyIds} list.
         */
        public final Builder addDeactivationServiceKeyIds(int element) {
            this.deactivationServiceKeyIds.add(element);
            return this;
        }

        @Override
        public final Builder additionalKeyInfo(byte... additionalKeyInfo) {
            this.additionalKeyInfo = additionalKeyInfo == null ? null : additionalKeyInfo.clone();
            return this;
        }

        @Override
        public final Builder counter(Integer counter) {
            this.counter = counter;
            return this;
        }

        @Override
        public final Builder date(Date date) {
            this.date = Objects.requireNonNull(date, "date");
            initBits &= ~INIT_BIT_DATE;
            return this;
        }

        @Override
        public final Builder expirationDate(Date expirationDate) {
            this.expirationDate = expirationDate;
            return this;
        }

        @Override
        public final Builder permission(Integer permission) {
            this.permission = permission;
            return this;
        }

        @Override
        public final Builder serviceKey(ServiceKey serviceKey) {
            this.serviceKey = Objects.requireNonNull(serviceKey, "serviceKey");
            initBits &= ~INIT_BIT_SERVICE_KEY;
            return this;
        }

        @Override
        public final Builder startDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        /**
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public LukDeactivationAndNewLukDataPackage build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new LukDeactivationAndNewLukDataPackage(serviceKeyId,
                Collections.unmodifiableList(new ArrayList<>(deactivationServiceKeyIds)), additionalKeyInfo,
                counter, date, expirationDate, permission, serviceKey, startDate);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_SERVICE_KEY_ID) != 0) attributes.add("serviceKeyId");
            if ((initBits & INIT_BIT_DATE) != 0) attributes.add("date");
            if ((initBits & INIT_BIT_SERVICE_KEY) != 0) attributes.add("serviceKey");
            return "Cannot build LukDeactivationAndNewLukDataPackageV1Data, some of required attributes are not set " + attributes;
        }
    }
}
