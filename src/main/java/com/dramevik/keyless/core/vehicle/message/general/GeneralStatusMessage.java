package com.dramevik.keyless.core.vehicle.message.general;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Message containing status code of executed command.
 */
@SuppressFBWarnings
@Generated(from = "AbstractGeneralStatusMessage", generator = "Immutables")
public final class GeneralStatusMessage extends com.dramevik.keyless.core.vehicle.message.general.AbstractGeneralStatusMessage {
    private final StatusCode statusCode;

    public static GeneralStatusMessage copyOf(com.dramevik.keyless.core.vehicle.message.general.AbstractGeneralStatusMessage instance) {
        if (instance instanceof GeneralStatusMessage) {
            return (GeneralStatusMessage) instance;
        }
        return builder().from(instance).build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof GeneralStatusMessage && equalTo((GeneralStatusMessage) o);
    }

    public final GeneralStatusMessage withStatusCode(StatusCode value) {
        if (statusCode == value) {
            return this;
        }
        Objects.requireNonNull(value, "statusCode");
        return new GeneralStatusMessage(this, value);
    }

    private GeneralStatusMessage(StatusCode statusCode) {
        Objects.requireNonNull(statusCode, "statusCode");
        this.statusCode = statusCode;
    }

    private GeneralStatusMessage(GeneralStatusMessage original, StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public static Builder builder() {
        return new Builder();
    }

    private boolean equalTo(GeneralStatusMessage another) {
        return statusCode.equals(another.statusCode);
    }

    public static GeneralStatusMessage of(StatusCode statusCode) {
        return new GeneralStatusMessage(statusCode);
    }

    @Override
    public int hashCode() {
        return 172192 + statusCode.hashCode() + 5381;
    }

    @Override
    public StatusCode statusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "GeneralStatusMessage{statusCode=" + statusCode + "}";
    }

    @Generated(from = "AbstractGeneralStatusMessage", generator = "Immutables")
    public static final class Builder extends com.dramevik.keyless.core.vehicle.message.general.AbstractGeneralStatusMessage.GeneralStatusParser {
        private static final long INIT_BIT_STATUS_CODE = 1L;
        private StatusCode statusCode;
        private long initBits = 1L;

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & 1L) != 0L) {
                attributes.add("statusCode");
            }
            return "Cannot build GeneralStatusMessage, some of required attributes are not set " + attributes;
        }

        public GeneralStatusMessage build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new GeneralStatusMessage(null, statusCode);
        }

        public final Builder from(com.dramevik.keyless.core.vehicle.message.general.AbstractGeneralStatusMessage instance) {
            Objects.requireNonNull(instance, "instance");
            statusCode(instance.statusCode());
            return this;
        }

        public final Builder statusCode(StatusCode statusCode) {
            Objects.requireNonNull(statusCode, "statusCode");
            this.statusCode = statusCode;
            initBits &= ~1L;
            return this;
        }

        private Builder() {}
    }
}
