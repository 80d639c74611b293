package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import com.dramevik.keyless.core.vehicle.message.handshake.vdp.ServiceDateMessage.ServiceDateData;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

/*
 * Generated Immutable implementation of {@link ServiceDateMessage.ServiceDateData}
 */
@Generated(from = "AbstractDeactivationDataPackageV1.AbstractDeactivationDataPackageV1Data", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
public final class DeactivationData implements ServiceDateData {

    private final Date date;

    private DeactivationData(Date date) {
        this.date = date;
    }

    @Override
    public Date date() {
        return date;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ServiceDateData#date() date} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for date
     * @return A modified copy of the {@code this} object
     */
    
    
    public final DeactivationData withDate(Date value) {
        if (this.date == value) return this;
        Date newValue = Objects.requireNonNull(value, "date");
        return new DeactivationData(newValue);
    }

    /**
     * This instance is equal to all instances of {@code DeactivationData} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof DeactivationData
            && equalTo((DeactivationData) another);
    }

    private boolean equalTo(DeactivationData another) {
        return date.equals(another.date);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + date.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "DeactivationDataPackageV1Data{"
            + "date=" + date
            + "}";
    }

    /**
     * Creates an immutable copy of a {@link ServiceDateData} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable ServiceDateData instance
     */
    public static DeactivationData copyOf(ServiceDateData instance) {
        if (instance instanceof DeactivationData) {
            return (DeactivationData) instance;
        }
        return DeactivationData.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link DeactivationData DeactivationData}.
     * 
     */
    
    public static DeactivationData.Builder builder() {
        return new DeactivationData.Builder();
    }

    /**
     * Builds instances of type {@link DeactivationData DeactivationData}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AbstractDeactivationDataPackageV1.AbstractDeactivationDataPackageV1Data", generator = "Immutables")
    
    public static final class Builder {
        private static final long INIT_BIT_DATE = 0x1L;
        private long initBits = 0x1L;

        private Date date;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code ServiceDateData} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(ServiceDateData instance) {
            Objects.requireNonNull(instance, "instance");
            date(instance.date());
            return this;
        }

        /**
         * Initializes the value for the {@link ServiceDateData#date() date} attribute.
         * @param date The value for date 
         * @return {@code this} builder for use in a chained invocation
         */
        
        
        public final Builder date(Date date) {
            this.date = Objects.requireNonNull(date, "date");
            initBits &= ~INIT_BIT_DATE;
            return this;
        }

        /**
         * Builds a new {@link DeactivationData DeactivationData}.
         * @return An immutable instance of DeactivationData
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public DeactivationData build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new DeactivationData(date);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_DATE) != 0) attributes.add("date");
            return "Cannot build DeactivationDataPackageV1Data, some of required attributes are not set " + attributes;
        }
    }
}
