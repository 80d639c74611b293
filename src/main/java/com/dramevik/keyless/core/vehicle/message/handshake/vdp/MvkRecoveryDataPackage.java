package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

/*
 * Generated Immutable implementation of {@link MacProtectedMessage.DateCounterData}
 */
@Generated(from = "AbstractMvkRecoveryDataPackageV1.AbstractMvkRecoveryDataPackageV1Data", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
public final class MvkRecoveryDataPackage implements MacProtectedMessage.DateCounterData {

    private final Integer counter;
    private final Date date;

    private MvkRecoveryDataPackage(Integer counter, Date date) {
        this.counter = counter;
        this.date = date;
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
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof MvkRecoveryDataPackage
            && equalTo((MvkRecoveryDataPackage) another);
    }

    private boolean equalTo(MvkRecoveryDataPackage another) {
        return counter.equals(another.counter)
            && date.equals(another.date);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + counter.hashCode();
        h += (h << 5) + date.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "MvkRecoveryDataPackageV1Data{"
            + "counter=" + counter
            + ", date=" + date
            + "}";
    }

    public static MvkRecoveryDataPackage.Builder builder() {
        return new MvkRecoveryDataPackage.Builder();
    }

    /**
     * Builds instances of type {@link MvkRecoveryDataPackage MvkRecoveryDataPackage}.
     */
    @Generated(from = "AbstractMvkRecoveryDataPackageV1.AbstractMvkRecoveryDataPackageV1Data", generator = "Immutables")
    public static final class Builder {
        private static final long INIT_BIT_COUNTER = 0x1L;
        private static final long INIT_BIT_DATE = 0x2L;
        private long initBits = 0x3L;

        private Integer counter;
        private Date date;

        private Builder() {
        }

        public final Builder counter(Integer counter) {
            this.counter = Objects.requireNonNull(counter, "counter");
            initBits &= ~INIT_BIT_COUNTER;
            return this;
        }

        public final Builder date(Date date) {
            this.date = Objects.requireNonNull(date, "date");
            initBits &= ~INIT_BIT_DATE;
            return this;
        }

        /**
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public MvkRecoveryDataPackage build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new MvkRecoveryDataPackage(counter, date);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_COUNTER) != 0) attributes.add("counter");
            if ((initBits & INIT_BIT_DATE) != 0) attributes.add("date");
            return "Cannot build MvkRecoveryDataPackageV1Data, some of required attributes are not set " + attributes;
        }
    }
}
