package com.dramevik.keyless.core.vehicle.message.gettime;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Vehicle time service response v1.
 */
@SuppressFBWarnings
@Generated(from = "AbstractGetTimeResponseV1", generator = "Immutables")
public final class GetTimeResponseV1 extends GetTimeResponse {
    private final byte[] date;
    private final byte[] atc;
    private final byte[] mac;

    public static GetTimeResponseV1 copyOf(GetTimeResponse instance) {
        if (instance instanceof GetTimeResponseV1) {
            return (GetTimeResponseV1) instance;
        }
        return builder().from(instance).build();
    }

    private boolean equalTo(GetTimeResponseV1 another) {
        return Arrays.equals(date, another.date) && Arrays.equals(atc, another.atc)
                && Arrays.equals(mac, another.mac);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof GetTimeResponseV1 && equalTo((GetTimeResponseV1) another);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Arrays.hashCode(date);
        h += (h << 5) + Arrays.hashCode(atc);
        h += (h << 5) + Arrays.hashCode(mac);
        return h;
    }

    @Override
    public String toString() {
        return "GetTimeResponseV1{date=" + Arrays.toString(date) + ", atc=" + Arrays.toString(atc) + ", mac="
                + Arrays.toString(mac) + "}";
    }

    public final GetTimeResponseV1 withAtc(byte... elements) {
        byte[] newValue = elements.clone();
        return validate(new GetTimeResponseV1(date, newValue, mac));
    }

    public final GetTimeResponseV1 withDate(byte... elements) {
        byte[] newValue = elements.clone();
        return validate(new GetTimeResponseV1(newValue, atc, mac));
    }

    @Override
    public final GetTimeResponseV1 withMac(byte... elements) {
        byte[] newValue = elements.clone();
        return validate(new GetTimeResponseV1(date, atc, newValue));
    }

    private GetTimeResponseV1(Builder builder) {
        date = builder.date;
        atc = builder.atc;
        mac = builder.mac != null ? builder.mac : super.mac().clone();
    }

    private GetTimeResponseV1(byte[] date, byte[] atc, byte[] mac) {
        this.date = date;
        this.atc = atc;
        this.mac = mac;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static GetTimeResponseV1 validate(GetTimeResponseV1 instance) {
        instance.check();
        return instance;
    }

    @Override
    public byte[] atc() {
        return atc.clone();
    }

    @Override
    public byte[] date() {
        return date.clone();
    }

    @Override
    public byte[] mac() {
        return mac.clone();
    }

    @Generated(from = "AbstractGetTimeResponseV1", generator = "Immutables")
    public static final class Builder extends GetTimeResponse.GetTimeResponseParser {
        private static final long INIT_BIT_ATC = 2L;
        private static final long INIT_BIT_DATE = 1L;
        private byte[] atc;
        private byte[] date;
        private byte[] mac;
        private long initBits = INIT_BIT_DATE | INIT_BIT_ATC;

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_DATE) != 0L) {
                attributes.add("date");
            }
            if ((initBits & INIT_BIT_ATC) != 0L) {
                attributes.add("atc");
            }
            return "Cannot build GetTimeResponseV1, some of required attributes are not set " + attributes;
        }

        public GetTimeResponseV1 build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return GetTimeResponseV1.validate(new GetTimeResponseV1(this));
        }

        public final Builder from(GetTimeResponse instance) {
            Objects.requireNonNull(instance, "instance");
            date(instance.date());
            atc(instance.atc());
            mac(instance.mac());
            return this;
        }

        private Builder() {}

        @Override
        public final Builder atc(byte... elements) {
            atc = elements.clone();
            initBits &= ~INIT_BIT_ATC;
            return this;
        }

        @Override
        public final Builder date(byte... elements) {
            date = elements.clone();
            initBits &= ~INIT_BIT_DATE;
            return this;
        }

        @Override
        public final Builder mac(byte... elements) {
            mac = elements.clone();
            return this;
        }
    }
}
