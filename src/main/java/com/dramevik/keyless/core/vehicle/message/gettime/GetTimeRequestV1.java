package com.dramevik.keyless.core.vehicle.message.gettime;

import apdu.Apdu;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Vehicle time service request v1.
 */
@SuppressFBWarnings
@Generated(from = "AbstractGetTimeRequestV1", generator = "Immutables")
public final class GetTimeRequestV1 extends AbstractGetTimeRequestV1 {
    private static final byte STAGE_INITIALIZED = 1;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private transient volatile InitShim initShim = new InitShim();
    private final byte p1;
    private final byte p2;
    private final byte[] subjectId;
    private final byte[] vtc;
    private final byte[] deviceChallenge;
    private final byte[] mac;

    public static GetTimeRequestV1 copyOf(AbstractGetTimeRequestV1 instance) {
        if (instance instanceof GetTimeRequestV1) {
            return (GetTimeRequestV1) instance;
        }
        return builder().from(instance).build();
    }

    private boolean equalTo(GetTimeRequestV1 another) {
        return p1 == another.p1 && p2 == another.p2 && Arrays.equals(subjectId, another.subjectId)
                && Arrays.equals(vtc, another.vtc) && Arrays.equals(deviceChallenge, another.deviceChallenge)
                && Arrays.equals(mac, another.mac);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof GetTimeRequestV1 && equalTo((GetTimeRequestV1) another);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Byte.hashCode(p1);
        h += (h << 5) + Byte.hashCode(p2);
        h += (h << 5) + Arrays.hashCode(subjectId);
        h += (h << 5) + Arrays.hashCode(vtc);
        h += (h << 5) + Arrays.hashCode(deviceChallenge);
        h += (h << 5) + Arrays.hashCode(mac);
        return h;
    }

    @Override
    public byte[] mac() {
        InitShim shim = this.initShim;
        return shim != null ? shim.mac().clone() : mac.clone();
    }

    @Override
    public byte p1() {
        InitShim shim = this.initShim;
        return shim != null ? shim.p1() : p1;
    }

    @Override
    public byte p2() {
        InitShim shim = this.initShim;
        return shim != null ? shim.p2() : p2;
    }

    @Override
    public String toString() {
        return "GetTimeRequestV1{p1=" + p1 + ", p2=" + p2 + ", subjectId=" + Arrays.toString(subjectId)
                + ", vtc=" + Arrays.toString(vtc) + ", deviceChallenge=" + Arrays.toString(deviceChallenge) + ", mac="
                + Arrays.toString(mac) + "}";
    }

    public final GetTimeRequestV1 withDeviceChallenge(byte... elements) {
        byte[] newValue = elements.clone();
        return validate(new GetTimeRequestV1(p1, p2, subjectId, vtc, newValue, mac));
    }

    @Override
    public final GetTimeRequestV1 withMac(byte... elements) {
        byte[] newValue = elements.clone();
        return validate(new GetTimeRequestV1(p1, p2, subjectId, vtc, deviceChallenge, newValue));
    }

    public final GetTimeRequestV1 withP1(byte value) {
        if (p1 == value) {
            return this;
        }
        return validate(new GetTimeRequestV1(value, p2, subjectId, vtc, deviceChallenge, mac));
    }

    public final GetTimeRequestV1 withP2(byte value) {
        if (p2 == value) {
            return this;
        }
        return validate(new GetTimeRequestV1(p1, value, subjectId, vtc, deviceChallenge, mac));
    }

    public final GetTimeRequestV1 withSubjectId(byte... elements) {
        byte[] newValue = elements.clone();
        return validate(new GetTimeRequestV1(p1, p2, newValue, vtc, deviceChallenge, mac));
    }

    public final GetTimeRequestV1 withVtc(byte... elements) {
        byte[] newValue = elements.clone();
        return validate(new GetTimeRequestV1(p1, p2, subjectId, newValue, deviceChallenge, mac));
    }

    private GetTimeRequestV1(Builder builder) {
        subjectId = builder.subjectId;
        vtc = builder.vtc;
        deviceChallenge = builder.deviceChallenge;
        if (builder.p1IsSet()) {
            initShim.p1(builder.p1);
        }
        if (builder.p2IsSet()) {
            initShim.p2(builder.p2);
        }
        if (builder.mac != null) {
            initShim.mac(builder.mac);
        }
        p1 = initShim.p1();
        p2 = initShim.p2();
        mac = initShim.mac();
        initShim = null;
    }

    private GetTimeRequestV1(byte p1, byte p2, byte[] subjectId, byte[] vtc, byte[] deviceChallenge, byte[] mac) {
        this.p1 = p1;
        this.p2 = p2;
        this.subjectId = subjectId;
        this.vtc = vtc;
        this.deviceChallenge = deviceChallenge;
        this.mac = mac;
        initShim = null;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static GetTimeRequestV1 validate(GetTimeRequestV1 instance) {
        instance.check();
        return instance;
    }

    @Override
    public byte[] deviceChallenge() {
        return deviceChallenge.clone();
    }

    @Override
    public byte[] subjectId() {
        return subjectId.clone();
    }

    @Override
    public byte[] vtc() {
        return vtc.clone();
    }

    @Generated(from = "AbstractGetTimeRequestV1", generator = "Immutables")
    public static final class Builder extends AbstractGetTimeRequestV1.Parser {
        private static final long INIT_BIT_DEVICE_CHALLENGE = 4L;
        private static final long INIT_BIT_SUBJECT_ID = 1L;
        private static final long INIT_BIT_VTC = 2L;
        private static final long OPT_BIT_P1 = 1L;
        private static final long OPT_BIT_P2 = 2L;
        private byte[] deviceChallenge;
        private byte[] mac;
        private long optBits;
        private byte p1;
        private byte p2;
        private byte[] subjectId;
        private byte[] vtc;
        private long initBits = INIT_BIT_SUBJECT_ID | INIT_BIT_VTC | INIT_BIT_DEVICE_CHALLENGE;

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_SUBJECT_ID) != 0L) {
                attributes.add("subjectId");
            }
            if ((initBits & INIT_BIT_VTC) != 0L) {
                attributes.add("vtc");
            }
            if ((initBits & INIT_BIT_DEVICE_CHALLENGE) != 0L) {
                attributes.add("deviceChallenge");
            }
            return "Cannot build GetTimeRequestV1, some of required attributes are not set " + attributes;
        }

        public GetTimeRequestV1 build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return GetTimeRequestV1.validate(new GetTimeRequestV1(this));
        }

        public final Builder from(Apdu instance) {
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        public final Builder p1(byte p1) {
            this.p1 = p1;
            optBits |= OPT_BIT_P1;
            return this;
        }

        public final Builder p2(byte p2) {
            this.p2 = p2;
            optBits |= OPT_BIT_P2;
            return this;
        }

        private Builder() {}

        @Override
        public final Builder deviceChallenge(byte... elements) {
            deviceChallenge = elements.clone();
            initBits &= ~INIT_BIT_DEVICE_CHALLENGE;
            return this;
        }

        @Override
        public final Builder mac(byte... elements) {
            mac = elements.clone();
            return this;
        }

        @Override
        public final Builder subjectId(byte... elements) {
            subjectId = elements.clone();
            initBits &= ~INIT_BIT_SUBJECT_ID;
            return this;
        }

        @Override
        public final Builder vtc(byte... elements) {
            vtc = elements.clone();
            initBits &= ~INIT_BIT_VTC;
            return this;
        }

        public final Builder from(AbstractGetTimeRequestV1 instance) {
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        private void from(Object object) {
            if (object instanceof Apdu) {
                Apdu instance = (Apdu) object;
                p1(instance.p1());
                p2(instance.p2());
            }
            if (object instanceof AbstractGetTimeRequestV1) {
                AbstractGetTimeRequestV1 instance = (AbstractGetTimeRequestV1) object;
                deviceChallenge(instance.deviceChallenge());
                vtc(instance.vtc());
                subjectId(instance.subjectId());
                mac(instance.mac());
            }
        }

        private boolean p1IsSet() {
            return (optBits & OPT_BIT_P1) != 0L;
        }

        private boolean p2IsSet() {
            return (optBits & OPT_BIT_P2) != 0L;
        }
    }

    /**
     * Resolves defaulted attributes during construction and detects initializer cycles.
     */
    @Generated(from = "AbstractGetTimeRequestV1", generator = "Immutables")
    private final class InitShim {
        private byte[] mac;
        private byte p1;
        private byte p2;
        private byte p1BuildStage = STAGE_UNINITIALIZED;
        private byte p2BuildStage = STAGE_UNINITIALIZED;
        private byte macBuildStage = STAGE_UNINITIALIZED;

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (p1BuildStage == STAGE_INITIALIZING) {
                attributes.add("p1");
            }
            if (p2BuildStage == STAGE_INITIALIZING) {
                attributes.add("p2");
            }
            if (macBuildStage == STAGE_INITIALIZING) {
                attributes.add("mac");
            }
            return "Cannot build GetTimeRequestV1, attribute initializers form cycle " + attributes;
        }

        byte[] mac() {
            if (macBuildStage == STAGE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (macBuildStage == STAGE_UNINITIALIZED) {
                macBuildStage = STAGE_INITIALIZING;
                mac = GetTimeRequestV1.super.mac().clone();
                macBuildStage = STAGE_INITIALIZED;
            }
            return mac;
        }

        byte p1() {
            if (p1BuildStage == STAGE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (p1BuildStage == STAGE_UNINITIALIZED) {
                p1BuildStage = STAGE_INITIALIZING;
                p1 = GetTimeRequestV1.super.p1();
                p1BuildStage = STAGE_INITIALIZED;
            }
            return p1;
        }

        byte p2() {
            if (p2BuildStage == STAGE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (p2BuildStage == STAGE_UNINITIALIZED) {
                p2BuildStage = STAGE_INITIALIZING;
                p2 = GetTimeRequestV1.super.p2();
                p2BuildStage = STAGE_INITIALIZED;
            }
            return p2;
        }

        void mac(byte[] mac) {
            this.mac = mac;
            macBuildStage = STAGE_INITIALIZED;
        }

        void p1(byte p1) {
            this.p1 = p1;
            p1BuildStage = STAGE_INITIALIZED;
        }

        void p2(byte p2) {
            this.p2 = p2;
            p2BuildStage = STAGE_INITIALIZED;
        }
    }
}
