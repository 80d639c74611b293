package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import apdu.Apdu;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

/*
 * Generated Immutable implementation of {@link ServiceDateMessage}
 */
@Generated(from = "AbstractDeactivationDataPackageV1", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
public final class DeactivationDataPackage extends ServiceDateMessage {

    private final byte p1;
    private final byte p2;
    private final byte[] atc;
    private final byte[] dataPackageEncrypted;
    private final byte[] mac;

    private static final long PAYLOAD_LAZY_INIT_BIT = 0x1L;
    private transient volatile long lazyInitBitmap;
    private transient byte[] payload;

    private DeactivationDataPackage(
            byte p1,
            byte p2,
            byte[] atc,
            byte[] dataPackageEncrypted,
            byte[] mac) {
        this.p1 = p1;
        this.p2 = p2;
        this.atc = atc;
        this.dataPackageEncrypted = dataPackageEncrypted;
        this.mac = mac;
        this.initShim = null;
    }

    private DeactivationDataPackage(DeactivationDataPackage.Builder builder) {
        this.atc = builder.atc;
        this.dataPackageEncrypted = builder.dataPackageEncrypted;
        if (builder.p1IsSet()) {
            initShim.p1(builder.p1);
        }
        if (builder.p2IsSet()) {
            initShim.p2(builder.p2);
        }
        if (builder.mac != null) {
            initShim.mac(builder.mac);
        }
        this.p1 = initShim.p1();
        this.p2 = initShim.p2();
        this.mac = initShim.mac();
        this.initShim = null;
    }

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private transient volatile InitShim initShim = new InitShim();

    /**
     * Resolves attributes with default initializers during construction and detects initializer cycles.
     */
    @Generated(from = "AbstractDeactivationDataPackageV1", generator = "Immutables")
    private final class InitShim {
        private byte p1Value;
        private byte p2Value;
        private byte[] macValue;
        private byte p1BuildStage = STAGE_UNINITIALIZED;
        private byte p2BuildStage = STAGE_UNINITIALIZED;
        private byte macBuildStage = STAGE_UNINITIALIZED;

        byte p1() {
            if (p1BuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (p1BuildStage == STAGE_UNINITIALIZED) {
                p1BuildStage = STAGE_INITIALIZING;
                this.p1Value = DeactivationDataPackage.super.p1();
                p1BuildStage = STAGE_INITIALIZED;
            }
            return this.p1Value;
        }

        void p1(byte p1Value) {
            this.p1Value = p1Value;
            p1BuildStage = STAGE_INITIALIZED;
        }

        byte p2() {
            if (p2BuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (p2BuildStage == STAGE_UNINITIALIZED) {
                p2BuildStage = STAGE_INITIALIZING;
                this.p2Value = DeactivationDataPackage.super.p2();
                p2BuildStage = STAGE_INITIALIZED;
            }
            return this.p2Value;
        }

        void p2(byte p2Value) {
            this.p2Value = p2Value;
            p2BuildStage = STAGE_INITIALIZED;
        }

        byte[] mac() {
            if (macBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (macBuildStage == STAGE_UNINITIALIZED) {
                macBuildStage = STAGE_INITIALIZING;
                this.macValue = DeactivationDataPackage.super.mac().clone();
                macBuildStage = STAGE_INITIALIZED;
            }
            return this.macValue;
        }

        void mac(byte[] macValue) {
            this.macValue = macValue;
            macBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (p1BuildStage == STAGE_INITIALIZING) attributes.add("p1");
            if (p2BuildStage == STAGE_INITIALIZING) attributes.add("p2");
            if (macBuildStage == STAGE_INITIALIZING) attributes.add("mac");
            return "Cannot build DeactivationDataPackageV1, attribute initializers form cycle " + attributes;
        }
    }

    /**
     * @return The value of the {@code p1} attribute
     */
    @Override
    public byte p1() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.p1()
            : this.p1;
    }

    /**
     * @return The value of the {@code p2} attribute
     */
    @Override
    public byte p2() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.p2()
            : this.p2;
    }

    /**
     * @return A cloned {@code atc} array
     */
    @Override
    public byte[] atc() {
        return atc.clone();
    }

    /**
     * @return A cloned {@code dataPackageEncrypted} array
     */
    @Override
    public byte[] dataPackageEncrypted() {
        return dataPackageEncrypted.clone();
    }

    /**
     * @return A cloned {@code mac} array
     */
    @Override
    public byte[] mac() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.mac().clone()
            : this.mac.clone();
    }

    /**
     * Lazily computes the {@code payload} once, with double-checked locking.
     * @return The computed {@code payload}
     */
    @Override
    public byte[] payload() {
        if ((lazyInitBitmap & PAYLOAD_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & PAYLOAD_LAZY_INIT_BIT) == 0) {
                    this.payload = Objects.requireNonNull(super.payload(), "payload");
                    lazyInitBitmap |= PAYLOAD_LAZY_INIT_BIT;
                }
            }
        }
        return payload;
    }

    /**
     * Copy the current immutable object with a new {@code p1}, returning {@code this} if the value is equal.
     */
    public final DeactivationDataPackage withP1(byte value) {
        if (this.p1 == value) return this;
        return validate(new DeactivationDataPackage(value, this.p2, this.atc, this.dataPackageEncrypted, this.mac));
    }

    /**
     * Copy the current immutable object with a new {@code p2}, returning {@code this} if the value is equal.
     */
    public final DeactivationDataPackage withP2(byte value) {
        if (this.p2 == value) return this;
        return validate(new DeactivationDataPackage(this.p1, value, this.atc, this.dataPackageEncrypted, this.mac));
    }

    public final DeactivationDataPackage withAtc(byte... value) {
        byte[] newValue = value.clone();
        return validate(new DeactivationDataPackage(this.p1, this.p2, newValue, this.dataPackageEncrypted, this.mac));
    }

    public final DeactivationDataPackage withDataPackageEncrypted(byte... value) {
        byte[] newValue = value.clone();
        return validate(new DeactivationDataPackage(this.p1, this.p2, this.atc, newValue, this.mac));
    }

    public final DeactivationDataPackage withMac(byte... value) {
        byte[] newValue = value.clone();
        return validate(new DeactivationDataPackage(this.p1, this.p2, this.atc, this.dataPackageEncrypted, newValue));
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof DeactivationDataPackage
            && equalTo((DeactivationDataPackage) another);
    }

    private boolean equalTo(DeactivationDataPackage another) {
        return p1 == another.p1
            && p2 == another.p2
            && Arrays.equals(atc, another.atc)
            && Arrays.equals(dataPackageEncrypted, another.dataPackageEncrypted)
            && Arrays.equals(mac, another.mac);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Byte.hashCode(p1);
        h += (h << 5) + Byte.hashCode(p2);
        h += (h << 5) + Arrays.hashCode(atc);
        h += (h << 5) + Arrays.hashCode(dataPackageEncrypted);
        h += (h << 5) + Arrays.hashCode(mac);
        return h;
    }

    @Override
    public String toString() {
        return "DeactivationDataPackageV1{"
            + "p1=" + p1
            + ", p2=" + p2
            + ", atc=" + Arrays.toString(atc)
            + ", dataPackageEncrypted=" + Arrays.toString(dataPackageEncrypted)
            + ", mac=" + Arrays.toString(mac)
            + "}";
    }

    private static DeactivationDataPackage validate(DeactivationDataPackage instance) {
        instance.check();
        return instance;
    }

    /**
     * Creates an immutable copy of a {@link ServiceDateMessage} value,
     * or returns it as is if it is already immutable.
     */
    public static DeactivationDataPackage copyOf(ServiceDateMessage instance) {
        if (instance instanceof DeactivationDataPackage) {
            return (DeactivationDataPackage) instance;
        }
        return DeactivationDataPackage.builder()
            .from(instance)
            .build();
    }

    public static DeactivationDataPackage.Builder builder() {
        return new DeactivationDataPackage.Builder();
    }

    /**
     * Builds instances of type {@link DeactivationDataPackage DeactivationDataPackage}.
     */
    @Generated(from = "AbstractDeactivationDataPackageV1", generator = "Immutables")
    public static final class Builder extends ServiceDateMessage.ServiceDateParser {
        private static final long INIT_BIT_ATC = 0x1L;
        private static final long INIT_BIT_DATA_PACKAGE_ENCRYPTED = 0x2L;
        private static final long OPT_BIT_P1 = 0x1L;
        private static final long OPT_BIT_P2 = 0x2L;
        private long initBits = 0x3L;
        private long optBits;

        private byte p1;
        private byte p2;
        private byte[] atc;
        private byte[] dataPackageEncrypted;
        private byte[] mac;

        private Builder() {
        }

        public final Builder from(Apdu instance) {
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        public final Builder from(ServiceDateMessage instance) {
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        private void from(Object object) {
            if (object instanceof ServiceDateMessage) {
                ServiceDateMessage instance = (ServiceDateMessage) object;
                atc(instance.atc());
                mac(instance.mac());
                dataPackageEncrypted(instance.dataPackageEncrypted());
            }
            if (object instanceof Apdu) {
                Apdu instance = (Apdu) object;
                p1(instance.p1());
                p2(instance.p2());
            }
        }

        @Override
        public final Builder p1(byte p1) {
            this.p1 = p1;
            optBits |= OPT_BIT_P1;
            return this;
        }

        @Override
        public final Builder p2(byte p2) {
            this.p2 = p2;
            optBits |= OPT_BIT_P2;
            return this;
        }

        @Override
        public final Builder atc(byte... atc) {
            this.atc = atc.clone();
            initBits &= ~INIT_BIT_ATC;
            return this;
        }

        @Override
        public final Builder dataPackageEncrypted(byte... dataPackageEncrypted) {
            this.dataPackageEncrypted = dataPackageEncrypted.clone();
            initBits &= ~INIT_BIT_DATA_PACKAGE_ENCRYPTED;
            return this;
        }

        @Override
        public final Builder mac(byte... mac) {
            this.mac = mac.clone();
            return this;
        }

        /**
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        @Override
        public DeactivationDataPackage build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return DeactivationDataPackage.validate(new DeactivationDataPackage(this));
        }

        private boolean p1IsSet() {
            return (optBits & OPT_BIT_P1) != 0;
        }

        private boolean p2IsSet() {
            return (optBits & OPT_BIT_P2) != 0;
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_ATC) != 0) attributes.add("atc");
            if ((initBits & INIT_BIT_DATA_PACKAGE_ENCRYPTED) != 0) attributes.add("dataPackageEncrypted");
            return "Cannot build DeactivationDataPackageV1, some of required attributes are not set " + attributes;
        }
    }
}
