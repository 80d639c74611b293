package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import apdu.Apdu;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "AbstractLukDeactivationAndNewLukDataPackageV1", generator = "Immutables")
@SuppressFBWarnings
public final class LukDeactivationAndNewLukDataPackageV1
    extends ServiceKeyMessage {
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  private final byte p1;
  private final byte p2;
  private final byte[] atc;
  private final byte[] dataPackageEncrypted;
  private final byte[] mac;

  private LukDeactivationAndNewLukDataPackageV1(LukDeactivationAndNewLukDataPackageV1.Builder builder) {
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

  private LukDeactivationAndNewLukDataPackageV1(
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

  /**
   * Resolves attribute defaults from the superclass during construction and detects initializer cycles.
   */
  @Generated(from = "AbstractLukDeactivationAndNewLukDataPackageV1", generator = "Immutables")
  private final class InitShim {
    private byte p1;
    private byte p1BuildStage = STAGE_UNINITIALIZED;
    private byte p2;
    private byte p2BuildStage = STAGE_UNINITIALIZED;
    private byte[] mac;
    private byte macBuildStage = STAGE_UNINITIALIZED;

    byte p1() {
      if (p1BuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (p1BuildStage == STAGE_UNINITIALIZED) {
        p1BuildStage = STAGE_INITIALIZING;
        this.p1 = LukDeactivationAndNewLukDataPackageV1.super.p1();
        p1BuildStage = STAGE_INITIALIZED;
      }
      return this.p1;
    }

    void p1(byte p1) {
      this.p1 = p1;
      p1BuildStage = STAGE_INITIALIZED;
    }

    byte p2() {
      if (p2BuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (p2BuildStage == STAGE_UNINITIALIZED) {
        p2BuildStage = STAGE_INITIALIZING;
        this.p2 = LukDeactivationAndNewLukDataPackageV1.super.p2();
        p2BuildStage = STAGE_INITIALIZED;
      }
      return this.p2;
    }

    void p2(byte p2) {
      this.p2 = p2;
      p2BuildStage = STAGE_INITIALIZED;
    }

    byte[] mac() {
      if (macBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (macBuildStage == STAGE_UNINITIALIZED) {
        macBuildStage = STAGE_INITIALIZING;
        this.mac = LukDeactivationAndNewLukDataPackageV1.super.mac().clone();
        macBuildStage = STAGE_INITIALIZED;
      }
      return this.mac;
    }

    void mac(byte[] mac) {
      this.mac = mac;
      macBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (p1BuildStage == STAGE_INITIALIZING) attributes.add("p1");
      if (p2BuildStage == STAGE_INITIALIZING) attributes.add("p2");
      if (macBuildStage == STAGE_INITIALIZING) attributes.add("mac");
      return "Cannot build LukDeactivationAndNewLukDataPackageV1, attribute initializers form cycle " + attributes;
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
   * @return The value of the {@code atc} attribute
   */
  @Override
  public byte[] atc() {
    return atc.clone();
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

  private static final long PAYLOAD_LAZY_INIT_BIT = 0x1L;

  private transient volatile long lazyInitBitmap;

  private transient byte[] payload;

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
   * Copy the current immutable object by setting a value for the {@link ServiceKeyMessage#p1() p1} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for p1
   * @return A modified copy of the {@code this} object
   */
  public final LukDeactivationAndNewLukDataPackageV1 withP1(byte value) {
    if (this.p1 == value) return this;
    return validate(new LukDeactivationAndNewLukDataPackageV1(value, this.p2, this.atc, this.dataPackageEncrypted, this.mac));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ServiceKeyMessage#p2() p2} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for p2
   * @return A modified copy of the {@code this} object
   */
  public final LukDeactivationAndNewLukDataPackageV1 withP2(byte value) {
    if (this.p2 == value) return this;
    return validate(new LukDeactivationAndNewLukDataPackageV1(this.p1, value, this.atc, this.dataPackageEncrypted, this.mac));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ServiceKeyMessage#atc() atc}.
   * The array is cloned before being saved as attribute values.
   * @param elements The non-null elements for atc
   * @return A modified copy of {@code this} object
   */
  public final LukDeactivationAndNewLukDataPackageV1 withAtc(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new LukDeactivationAndNewLukDataPackageV1(this.p1, this.p2, newValue, this.dataPackageEncrypted, this.mac));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ServiceKeyMessage#dataPackageEncrypted() dataPackageEncrypted}.
   * The array is cloned before being saved as attribute values.
   * @param elements The non-null elements for dataPackageEncrypted
   * @return A modified copy of {@code this} object
   */
  public final LukDeactivationAndNewLukDataPackageV1 withDataPackageEncrypted(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new LukDeactivationAndNewLukDataPackageV1(this.p1, this.p2, this.atc, newValue, this.mac));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ServiceKeyMessage#mac() mac}.
   * The array is cloned before being saved as attribute values.
   * @param elements The non-null elements for mac
   * @return A modified copy of {@code this} object
   */
  public final LukDeactivationAndNewLukDataPackageV1 withMac(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new LukDeactivationAndNewLukDataPackageV1(this.p1, this.p2, this.atc, this.dataPackageEncrypted, newValue));
  }

  /**
   * This instance is equal to all instances of {@code LukDeactivationAndNewLukDataPackageV1} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof LukDeactivationAndNewLukDataPackageV1
        && equalTo((LukDeactivationAndNewLukDataPackageV1) another);
  }

  private boolean equalTo(LukDeactivationAndNewLukDataPackageV1 another) {
    return p1 == another.p1
        && p2 == another.p2
        && Arrays.equals(atc, another.atc)
        && Arrays.equals(dataPackageEncrypted, another.dataPackageEncrypted)
        && Arrays.equals(mac, another.mac);
  }

  /**
   * Computes a hash code from attributes: {@code p1}, {@code p2}, {@code atc}, {@code dataPackageEncrypted}, {@code mac}.
   * @return hashCode value
   */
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

  /**
   * Prints the immutable value {@code LukDeactivationAndNewLukDataPackageV1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LukDeactivationAndNewLukDataPackageV1{"
        + "p1=" + p1
        + ", p2=" + p2
        + ", atc=" + Arrays.toString(atc)
        + ", dataPackageEncrypted=" + Arrays.toString(dataPackageEncrypted)
        + ", mac=" + Arrays.toString(mac)
        + "}";
  }

  private static LukDeactivationAndNewLukDataPackageV1 validate(LukDeactivationAndNewLukDataPackageV1 instance) {
    instance.check();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link ServiceKeyMessage} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ServiceKeyMessage instance
   */
  public static LukDeactivationAndNewLukDataPackageV1 copyOf(ServiceKeyMessage instance) {
    if (instance instanceof LukDeactivationAndNewLukDataPackageV1) {
      return (LukDeactivationAndNewLukDataPackageV1) instance;
    }
    return LukDeactivationAndNewLukDataPackageV1.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link LukDeactivationAndNewLukDataPackageV1 LukDeactivationAndNewLukDataPackageV1}.
   * <pre>
   * LukDeactivationAndNewLukDataPackageV1.builder()
   *    .p1(byte) // optional {@link ServiceKeyMessage#p1() p1}
   *    .p2(byte) // optional {@link ServiceKeyMessage#p2() p2}
   *    .atc(byte[]) // required {@link com.dramevik.keyless.core.vehicle.message.handshake.vdp.MacData#atc() atc}
   *    .dataPackageEncrypted(byte[]) // required {@link com.dramevik.keyless.core.vehicle.message.handshake.vdp.MacData#dataPackageEncrypted() dataPackageEncrypted}
   *    .mac(byte[]) // optional {@link com.dramevik.keyless.core.vehicle.message.handshake.vdp.MacData#mac() mac}
   *    .build();
   * </pre>
   * @return A new LukDeactivationAndNewLukDataPackageV1 builder
   */
  public static LukDeactivationAndNewLukDataPackageV1.Builder builder() {
    return new LukDeactivationAndNewLukDataPackageV1.Builder();
  }

  /**
   * Builds instances of type {@link LukDeactivationAndNewLukDataPackageV1 LukDeactivationAndNewLukDataPackageV1}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractLukDeactivationAndNewLukDataPackageV1", generator = "Immutables")
  public static final class Builder extends ServiceKeyMessage.Parser {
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

    /**
     * Fill a builder with attribute values from the provided {@code ServiceKeyMessage} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final LukDeactivationAndNewLukDataPackageV1.Builder from(ServiceKeyMessage instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Apdu} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final LukDeactivationAndNewLukDataPackageV1.Builder from(Apdu instance) {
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
      if (object instanceof ServiceKeyMessage) {
        VehicleDataPackage<?> instance = (ServiceKeyMessage) object;
        atc(instance.atc());
        mac(instance.mac());
        dataPackageEncrypted(instance.dataPackageEncrypted());
      }
    }

    /**
     * Initializes the value for the {@link ServiceKeyMessage#p1() p1} attribute.
     * @param p1 The value for p1 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final LukDeactivationAndNewLukDataPackageV1.Builder p1(byte p1) {
      this.p1 = p1;
      optBits |= OPT_BIT_P1;
      return this;
    }

    /**
     * Initializes the value for the {@link ServiceKeyMessage#p2() p2} attribute.
     * @param p2 The value for p2 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final LukDeactivationAndNewLukDataPackageV1.Builder p2(byte p2) {
      this.p2 = p2;
      optBits |= OPT_BIT_P2;
      return this;
    }

    /**
     * Initializes the value for the {@link ServiceKeyMessage#atc() atc} attribute.
     * @param atc The elements for atc
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final LukDeactivationAndNewLukDataPackageV1.Builder atc(byte... atc) {
      this.atc = atc.clone();
      initBits &= ~INIT_BIT_ATC;
      return this;
    }

    /**
     * Initializes the value for the {@link ServiceKeyMessage#dataPackageEncrypted() dataPackageEncrypted} attribute.
     * @param dataPackageEncrypted The elements for dataPackageEncrypted
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final LukDeactivationAndNewLukDataPackageV1.Builder dataPackageEncrypted(byte... dataPackageEncrypted) {
      this.dataPackageEncrypted = dataPackageEncrypted.clone();
      initBits &= ~INIT_BIT_DATA_PACKAGE_ENCRYPTED;
      return this;
    }

    /**
     * Initializes the value for the {@link ServiceKeyMessage#mac() mac} attribute.
     * @param mac The elements for mac
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final LukDeactivationAndNewLukDataPackageV1.Builder mac(byte... mac) {
      this.mac = mac.clone();
      return this;
    }

    /**
     * Builds a new {@link LukDeactivationAndNewLukDataPackageV1 LukDeactivationAndNewLukDataPackageV1}.
     * @return An immutable instance of LukDeactivationAndNewLukDataPackageV1
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    @Override
    public LukDeactivationAndNewLukDataPackageV1 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return LukDeactivationAndNewLukDataPackageV1.validate(new LukDeactivationAndNewLukDataPackageV1(this));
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
      return "Cannot build LukDeactivationAndNewLukDataPackageV1, some of required attributes are not set " + attributes;
    }
  }
}
