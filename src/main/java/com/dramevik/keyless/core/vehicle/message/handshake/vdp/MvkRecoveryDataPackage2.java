package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import apdu.Apdu;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

/*
 * Generated Immutable implementation of {@link MacProtectedMessage}
 */
@Generated(from = "AbstractMvkRecoveryDataPackageV1", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
public final class MvkRecoveryDataPackage2 extends MacProtectedMessage {

    private final byte p1;
    private final byte p2;
    private final byte[] dataPackageEncrypted;
    private final byte[] mac;

    private MvkRecoveryDataPackage2(
            byte p1,
            byte p2,
            byte[] dataPackageEncrypted,
            byte[] mac) {
        this.p1 = p1;
        this.p2 = p2;
        this.dataPackageEncrypted = dataPackageEncrypted;
        this.mac = mac;
        this.initShim = null;
    }

    private MvkRecoveryDataPackage2(MvkRecoveryDataPackage2.Builder builder) {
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

    @Generated(from = "AbstractMvkRecoveryDataPackageV1", generator = "Immutables")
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
                this.p1Value = MvkRecoveryDataPackage2.super.p1();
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
                this.p2Value = MvkRecoveryDataPackage2.super.p2();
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
                this.macValue = MvkRecoveryDataPackage2.super.mac().clone();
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
            return "Cannot build MvkRecoveryDataPackageV1, attribute initializers form cycle " + attributes;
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
     * @return The value of the {@code dataPackageEncrypted} attribute
     */
    @Override
    public byte[] dataPackageEncrypted() {
        return dataPackageEncrypted.clone();
    }

    /**
     * @return The value of the {@code mac} attribute
     */
    @Override
    public byte[] mac() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.mac().clone()
            : this.mac.clone();
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MacProtectedMessage#p1() p1} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for p1
     * @return A modified copy of the {@code this} object
     */
    
    
    public final MvkRecoveryDataPackage2 withP1(byte value) {
        if (this.p1 == value) return this;
        MvkRecoveryDataPackage2 newValue = new MvkRecoveryDataPackage2(value, this.p2, this.dataPackageEncrypted, this.mac);
        return validate(newValue);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MacProtectedMessage#p2() p2} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for p2
     * @return A modified copy of the {@code this} object
     */
    
    
    public final MvkRecoveryDataPackage2 withP2(byte value) {
        if (this.p2 == value) return this;
        MvkRecoveryDataPackage2 newValue = new MvkRecoveryDataPackage2(this.p1, value, this.dataPackageEncrypted, this.mac);
        return validate(newValue);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MacProtectedMessage#dataPackageEncrypted() dataPackageEncrypted} attribute.
     *
     * @param value A new value for dataPackageEncrypted
     * @return A modified copy of the {@code this} object
     */
    
    
    public final MvkRecoveryDataPackage2 withDataPackageEncrypted(byte... value) {
        byte[] newValue = value.clone();
        return validate(new MvkRecoveryDataPackage2(this.p1, this.p2, newValue, this.mac));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MacProtectedMessage#mac() mac} attribute.
     *
     * @param value A new value for mac
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final MvkRecoveryDataPackage2 withMac(byte... value) {
        byte[] newValue = value.clone();
        return validate(new MvkRecoveryDataPackage2(this.p1, this.p2, this.dataPackageEncrypted, newValue));
    }

    /**
     * This instance is equal to all instances of {@code MvkRecoveryDataPackage2} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof MvkRecoveryDataPackage2
            && equalTo((MvkRecoveryDataPackage2) another);
    }

    private boolean equalTo(MvkRecoveryDataPackage2 another) {
        return p1 == another.p1
            && p2 == another.p2
            && Arrays.equals(dataPackageEncrypted, another.dataPackageEncrypted)
            && Arrays.equals(mac, another.mac);
    }

    /**
     * Computes a hash code from attributes: {@code p1}, {@code p2}, {@code dataPackageEncrypted}, {@code mac}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Byte.hashCode(p1);
        h += (h << 5) + Byte.hashCode(p2);
        h += (h << 5) + Arrays.hashCode(dataPackageEncrypted);
        h += (h << 5) + Arrays.hashCode(mac);
        return h;
    }

    /**
     * Prints the immutable value {@code MvkRecoveryDataPackageV1} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "MvkRecoveryDataPackageV1{"
            + "p1=" + p1
            + ", p2=" + p2
            + ", dataPackageEncrypted=" + Arrays.toString(dataPackageEncrypted)
            + ", mac=" + Arrays.toString(mac)
            + "}";
    }

    private static MvkRecoveryDataPackage2 validate(MvkRecoveryDataPackage2 instance) {
        instance.check();
        return instance;
    }

    /**
     * Creates an immutable copy of a {@link MacProtectedMessage} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable MacProtectedMessage instance
     */
    public static MvkRecoveryDataPackage2 copyOf(MacProtectedMessage instance) {
        if (instance instanceof MvkRecoveryDataPackage2) {
            return (MvkRecoveryDataPackage2) instance;
        }
        return MvkRecoveryDataPackage2.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link MvkRecoveryDataPackage2 MvkRecoveryDataPackage2}.
     * 
     */
    
    public static MvkRecoveryDataPackage2.Builder builder() {
        return new MvkRecoveryDataPackage2.Builder();
    }

    /**
     * Builds instances of type {@link MvkRecoveryDataPackage2 MvkRecoveryDataPackage2}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AbstractMvkRecoveryDataPackageV1", generator = "Immutables")
    
    public static final class Builder extends MacProtectedMessageBuilder {
        private static final long INIT_BIT_DATA_PACKAGE_ENCRYPTED = 0x1L;
        private static final long OPT_BIT_P1 = 0x1L;
        private static final long OPT_BIT_P2 = 0x2L;
        private long initBits = 0x1L;
        private long optBits;

        private byte p1;
        private byte p2;
        private byte[] dataPackageEncrypted;
        private byte[] mac;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code Apdu} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(Apdu instance) {
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code MacProtectedMessage} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(MacProtectedMessage instance) {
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
            if (object instanceof MacProtectedMessage) {
                MacProtectedMessage instance = (MacProtectedMessage) object;
                mac(instance.mac());
                dataPackageEncrypted(instance.dataPackageEncrypted());
            }
        }

        /**
         * Initializes the value for the {@link Apdu#p1() p1} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link Apdu#p1() p1}.</em>
         * @param p1 The value for p1
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder p1(byte p1) {
            this.p1 = p1;
            optBits |= OPT_BIT_P1;
            return this;
        }

        /**
         * Initializes the value for the {@link Apdu#p2() p2} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link Apdu#p2() p2}.</em>
         * @param p2 The value for p2
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder p2(byte p2) {
            this.p2 = p2;
            optBits |= OPT_BIT_P2;
            return this;
        }

        /**
         * Initializes the value for the {@link MacProtectedMessage#dataPackageEncrypted() dataPackageEncrypted} attribute.
         * @param dataPackageEncrypted The value for dataPackageEncrypted 
         * @return {@code this} builder for use in a chained invocation
         */
        
        @Override
        public final Builder dataPackageEncrypted(byte... dataPackageEncrypted) {
            this.dataPackageEncrypted = dataPackageEncrypted.clone();
            initBits &= ~INIT_BIT_DATA_PACKAGE_ENCRYPTED;
            return this;
        }

        /**
         * Initializes the value for the {@link MacProtectedMessage#mac() mac} attribute.
         * @param mac The value for mac 
         * @return {@code this} builder for use in a chained invocation
         */
        
        @Override
        public final Builder mac(byte... mac) {
            this.mac = mac.clone();
            return this;
        }

        /**
         * Builds a new {@link MvkRecoveryDataPackage2 MvkRecoveryDataPackage2}.
         * @return An immutable instance of MvkRecoveryDataPackage2
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        @Override
        public MvkRecoveryDataPackage2 build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return MvkRecoveryDataPackage2.validate(new MvkRecoveryDataPackage2(this));
        }

        private boolean p1IsSet() {
            return (optBits & OPT_BIT_P1) != 0;
        }

        private boolean p2IsSet() {
            return (optBits & OPT_BIT_P2) != 0;
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_DATA_PACKAGE_ENCRYPTED) != 0) attributes.add("dataPackageEncrypted");
            return "Cannot build MvkRecoveryDataPackageV1, some of required attributes are not set " + attributes;
        }
    }
}
