package com.dramevik.keyless.core.vehicle.message.handshake;

import com.dramevik.keyless.core.vehicle.message.SessionData;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "AbstractHandshakeResponseV1", generator = "Immutables")
public final class HandshakeResponse extends HandshakeResponseBase {
    private static final byte STAGE_INITIALIZED = 1;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private transient volatile InitShim initShim = new InitShim();
    private final int serviceKeyId;
    private final byte[] atc;
    private final byte[] exp;
    private final byte[] mac;

    public static HandshakeResponse copyOf(HandshakeResponseBase requestV1) {
        return requestV1 instanceof HandshakeResponse ?
                (HandshakeResponse) requestV1 : HandshakeResponse.builder().from(requestV1).build();
    }

    private boolean equalTo(HandshakeResponse another) {
        return Arrays.equals(atc, another.atc) && Arrays.equals(exp, another.exp) && Arrays.equals(mac, another.mac)
                && serviceKeyId == another.serviceKeyId;
    }

    @Override
    public byte[] atc() {
        InitShim shim = this.initShim;
        return shim != null ? shim.atc().clone() : atc.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof HandshakeResponse && equalTo((HandshakeResponse) o);
    }

    @Override
    public byte[] exp() {
        InitShim shim = this.initShim;
        return shim != null ? shim.exp().clone() : exp.clone();
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Arrays.hashCode(atc);
        h += (h << 5) + Arrays.hashCode(exp);
        h += (h << 5) + Arrays.hashCode(mac);
        h += (h << 5) + serviceKeyId;
        return h;
    }

    @Override
    public byte[] mac() {
        InitShim shim = this.initShim;
        return shim != null ? shim.mac().clone() : mac.clone();
    }

    @Override
    public String toString() {
        return "HandshakeResponseV1{atc=" + Arrays.toString(atc) + ", exp=" + Arrays.toString(exp) + ", mac="
                + Arrays.toString(mac) + ", serviceKeyId=" + serviceKeyId + "}";
    }

    public final HandshakeResponse withAtc(byte... atc) {
        byte[] newValue = atc.clone();
        return validate(new HandshakeResponse(newValue, this.exp, this.mac, this.serviceKeyId));
    }

    public final HandshakeResponse withExp(byte... exp) {
        byte[] newValue = exp.clone();
        return validate(new HandshakeResponse(this.atc, newValue, this.mac, this.serviceKeyId));
    }

    @Override
    public final HandshakeResponse withMac(byte... mac) {
        byte[] newValue = mac.clone();
        return validate(new HandshakeResponse(this.atc, this.exp, newValue, this.serviceKeyId));
    }

    public final HandshakeResponse withServiceKeyId(int serviceKeyId) {
        if (this.serviceKeyId == serviceKeyId) {
            return this;
        }
        return validate(new HandshakeResponse(this.atc, this.exp, this.mac, serviceKeyId));
    }

    private HandshakeResponse(HandshakeResponseBuilder builder) {
        this.serviceKeyId = builder.serviceKeyId;
        if (builder.atc != null) {
            initShim.atc(builder.atc);
        }
        if (builder.exp != null) {
            initShim.exp(builder.exp);
        }
        if (builder.mac != null) {
            initShim.mac(builder.mac);
        }
        this.atc = initShim.atc();
        this.exp = initShim.exp();
        this.mac = initShim.mac();
        this.initShim = null;
    }

    private HandshakeResponse(byte[] atc, byte[] exp, byte[] mac, int serviceKeyId) {
        this.atc = atc;
        this.exp = exp;
        this.mac = mac;
        this.serviceKeyId = serviceKeyId;
        this.initShim = null;
    }

    public static HandshakeResponseBuilder builder() {
        return new HandshakeResponseBuilder();
    }

    private static HandshakeResponse validate(HandshakeResponse instance) {
        instance.check();
        return instance;
    }

    @Override
    public int serviceKeyId() {
        return serviceKeyId;
    }

    @Generated(from = "AbstractHandshakeResponseV1", generator = "Immutables")
    public static final class HandshakeResponseBuilder extends HandshakeResponseBase.HandshakeParser {
        private static final long INIT_BIT_SERVICE_KEY_ID = 1L;
        private byte[] atc;
        private byte[] exp;
        private byte[] mac;
        private int serviceKeyId;
        private long initBits = INIT_BIT_SERVICE_KEY_ID;

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_SERVICE_KEY_ID) != 0L) {
                attributes.add("serviceKeyId");
            }
            return "Cannot build HandshakeResponseV1, some of required attributes are not set " + attributes;
        }

        public HandshakeResponse build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return HandshakeResponse.validate(new HandshakeResponse(this));
        }

        public final HandshakeResponseBuilder from(SessionData instance) {
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        public final HandshakeResponseBuilder serviceKeyId(int serviceKeyId) {
            this.serviceKeyId = serviceKeyId;
            initBits &= ~INIT_BIT_SERVICE_KEY_ID;
            return this;
        }

        private HandshakeResponseBuilder() {}

        public final HandshakeResponseBuilder from(HandshakeResponseBase instance) {
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        private void from(Object object) {
            if (object instanceof SessionData) {
                SessionData instance = (SessionData) object;
                exp(instance.exp());
                atc(instance.atc());
                mac(instance.mac());
            }
            if (object instanceof HandshakeResponseBase) {
                serviceKeyId(((HandshakeResponseBase) object).serviceKeyId());
            }
        }

        public final HandshakeResponseBuilder atc(byte... atc) {
            this.atc = atc.clone();
            return this;
        }

        public final HandshakeResponseBuilder exp(byte... exp) {
            this.exp = exp.clone();
            return this;
        }

        public final HandshakeResponseBuilder mac(byte... mac) {
            this.mac = mac.clone();
            return this;
        }
    }

    /**
     * Resolves attribute values during construction, falling back to the defaults
     * of the base type, and detects initializers that depend on each other.
     */
    @Generated(from = "AbstractHandshakeResponseV1", generator = "Immutables")
    private final class InitShim {
        private byte[] atc;
        private byte[] exp;
        private byte[] mac;
        private byte atcBuildStage = STAGE_UNINITIALIZED;
        private byte expBuildStage = STAGE_UNINITIALIZED;
        private byte macBuildStage = STAGE_UNINITIALIZED;

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (atcBuildStage == STAGE_INITIALIZING) {
                attributes.add("atc");
            }
            if (expBuildStage == STAGE_INITIALIZING) {
                attributes.add("exp");
            }
            if (macBuildStage == STAGE_INITIALIZING) {
                attributes.add("mac");
            }
            return "Cannot build HandshakeResponseV1, attribute initializers form cycle " + attributes;
        }

        byte[] atc() {
            byte stage = this.atcBuildStage;
            if (stage == STAGE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (stage == STAGE_UNINITIALIZED) {
                this.atcBuildStage = STAGE_INITIALIZING;
                this.atc = HandshakeResponse.super.atc().clone();
                this.atcBuildStage = STAGE_INITIALIZED;
            }
            return this.atc;
        }

        byte[] exp() {
            byte stage = this.expBuildStage;
            if (stage == STAGE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (stage == STAGE_UNINITIALIZED) {
                this.expBuildStage = STAGE_INITIALIZING;
                this.exp = HandshakeResponse.super.exp().clone();
                this.expBuildStage = STAGE_INITIALIZED;
            }
            return this.exp;
        }

        byte[] mac() {
            byte stage = this.macBuildStage;
            if (stage == STAGE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (stage == STAGE_UNINITIALIZED) {
                this.macBuildStage = STAGE_INITIALIZING;
                this.mac = HandshakeResponse.super.mac().clone();
                this.macBuildStage = STAGE_INITIALIZED;
            }
            return this.mac;
        }

        void atc(byte[] atc) {
            this.atc = atc;
            atcBuildStage = STAGE_INITIALIZED;
        }

        void exp(byte[] exp) {
            this.exp = exp;
            expBuildStage = STAGE_INITIALIZED;
        }

        void mac(byte[] mac) {
            this.mac = mac;
            macBuildStage = STAGE_INITIALIZED;
        }
    }
}
