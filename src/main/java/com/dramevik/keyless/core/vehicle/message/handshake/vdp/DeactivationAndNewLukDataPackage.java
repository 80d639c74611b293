package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import apdu.Apdu;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "AbstractDeactivationAndNewLukDataPackageV1", generator = "Immutables")
public final class DeactivationAndNewLukDataPackage
        extends AbstractDeactivationAndNewLukDataPackage {

  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;

  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();

  @SuppressWarnings("Immutable")
  private final byte p1;
  @SuppressWarnings("Immutable")
  private final byte p2;
  @SuppressWarnings("Immutable")
  private final byte[] atc;
  @SuppressWarnings("Immutable")
  private final byte[] dataPackageEncrypted;
  @SuppressWarnings("Immutable")
  private final byte[] mac;

  private DeactivationAndNewLukDataPackage(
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

  private DeactivationAndNewLukDataPackage(DeactivationAndNewLukDataPackage.Builder builder) {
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

  @Override
  public byte p1() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.p1()
        : this.p1;
  }

  @Override
  public byte p2() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.p2()
        : this.p2;
  }

  @Override
  public byte[] atc() {
    return atc.clone();
  }

  @Override
  public byte[] dataPackageEncrypted() {
    return dataPackageEncrypted.clone();
  }

  private static final long PAYLOAD_LAZY_INIT_BIT = 0x1L;
  @SuppressWarnings("Immutable")
  private transient volatile long lazyInitBitmap;
  @SuppressWarnings("Immutable")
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

  @Override
  public byte[] mac() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.mac().clone()
        : this.mac.clone();
  }

  private boolean equalTo(DeactivationAndNewLukDataPackage another) {
    return p1 == another.p1
            && p2 == another.p2
            && Arrays.equals(atc, another.atc)
            && Arrays.equals(dataPackageEncrypted, another.dataPackageEncrypted)
            && Arrays.equals(mac, another.mac);
  }

  /**
   * Computes a hash code from attributes: {@code p1},
   * {@code p2}, {@code atc}, {@code dataPackageEncrypted}, {@code mac}.
   *
   * @return hashCode value
   */
  @SuppressWarnings("CheckReturnValue")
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

  public final DeactivationAndNewLukDataPackage withAtc(byte... value) {
    byte[] newValue = value.clone();
    return validate(new DeactivationAndNewLukDataPackage(p1, p2, newValue, dataPackageEncrypted, mac));
  }

  public final DeactivationAndNewLukDataPackage withDataPackageEncrypted(byte... value) {
    byte[] newValue = value.clone();
    return validate(new DeactivationAndNewLukDataPackage(p1, p2, atc, newValue, mac));
  }

  public final DeactivationAndNewLukDataPackage withMac(byte... value) {
    byte[] newValue = value.clone();
    return validate(new DeactivationAndNewLukDataPackage(p1, p2, atc, dataPackageEncrypted, newValue));
  }


  public final DeactivationAndNewLukDataPackage withP1(byte value) {
    if (this.p1 == value) return this;
    byte newValue = value;
    return validate(new DeactivationAndNewLukDataPackage(newValue, this.p2, this.atc, this.dataPackageEncrypted, this.mac));
  }

  public final DeactivationAndNewLukDataPackage withP2(byte value) {
    if (this.p2 == value) return this;
    byte newValue = value;
    return validate(new DeactivationAndNewLukDataPackage(this.p1, newValue, this.atc, this.dataPackageEncrypted, this.mac));
  }

  /**
   * This instance is equal to all instances of {@code DeactivationAndNewLukDataPackageV1} that have equal attribute values.
   *
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof DeactivationAndNewLukDataPackage
            && equalTo((DeactivationAndNewLukDataPackage) another);
  }

  /**
   * Prints the immutable value {@code DeactivationAndNewLukDataPackageV1}.
   *
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeactivationAndNewLukDataPackageV1{"
            + "p1=" + p1
            + ", p2=" + p2
            + ", atc=" + Arrays.toString(atc)
            + ", dataPackageEncrypted=" + Arrays.toString(dataPackageEncrypted)
            + ", mac=" + Arrays.toString(mac)
            + "}";
  }

  /**
   * Creates an immutable copy of a {@link AbstractDeactivationAndNewLukDataPackage} value.
   * If an instance is already immutable, it is returned as is.
   *
   * @return An immutable instance of DeactivationAndNewLukDataPackageV1
   */
  public static DeactivationAndNewLukDataPackage copyOf(AbstractDeactivationAndNewLukDataPackage instance) {
    if (instance instanceof DeactivationAndNewLukDataPackage) {
      return (DeactivationAndNewLukDataPackage) instance;
    }
    return DeactivationAndNewLukDataPackage.builder()
            .from(instance)
            .build();
  }

  /**
   * Creates a builder for {@link DeactivationAndNewLukDataPackage DeactivationAndNewLukDataPackageV1}.
   *
   * @return A new DeactivationAndNewLukDataPackageV1 builder
   */
  public static DeactivationAndNewLukDataPackage.Builder builder() {
    return new DeactivationAndNewLukDataPackage.Builder();
  }

  @Generated(from = "AbstractDeactivationAndNewLukDataPackageV1", generator = "Immutables")
  public static final class Builder extends AbstractDeactivationAndNewLukDataPackage.AbstractBuilder {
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
     * Fill a builder with attribute values from the provided {@code AbstractDeactivationAndNewLukDataPackage} instance.
     *
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final DeactivationAndNewLukDataPackage.Builder from(AbstractDeactivationAndNewLukDataPackage instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    public final DeactivationAndNewLukDataPackage.Builder from(Apdu instance) {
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
      if (object instanceof AbstractDeactivationAndNewLukDataPackage) {
        VehicleDataPackage<?> instance = (AbstractDeactivationAndNewLukDataPackage) object;
        atc(instance.atc());
        mac(instance.mac());
        dataPackageEncrypted(instance.dataPackageEncrypted());
      }
    }


    @Override
    public final DeactivationAndNewLukDataPackage.Builder atc(byte... value) {
      this.atc = value.clone();
      initBits &= ~INIT_BIT_ATC;
      return this;
    }

    @Override
    public final DeactivationAndNewLukDataPackage.Builder dataPackageEncrypted(byte... value) {
      this.dataPackageEncrypted = value.clone();
      initBits &= ~INIT_BIT_DATA_PACKAGE_ENCRYPTED;
      return this;
    }

    @Override
    public final DeactivationAndNewLukDataPackage.Builder mac(byte... value) {
      this.mac = value.clone();
      return this;
    }

    @Override
    public final DeactivationAndNewLukDataPackage.Builder p1(byte p1) {
      this.p1 = p1;
      optBits |= OPT_BIT_P1;
      return this;
    }

    @Override
    public final DeactivationAndNewLukDataPackage.Builder p2(byte p2) {
      this.p2 = p2;
      optBits |= OPT_BIT_P2;
      return this;
    }

    /**
     * Builds a new {@link DeactivationAndNewLukDataPackage DeactivationAndNewLukDataPackageV1}.
     *
     * @return An immutable instance of DeactivationAndNewLukDataPackageV1
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    @Override
    public DeactivationAndNewLukDataPackage build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return DeactivationAndNewLukDataPackage.validate(new DeactivationAndNewLukDataPackage(this));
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
      return "Cannot build DeactivationAndNewLukDataPackageV1, some of required attributes are not set " + attributes;
    }
  }
  private static DeactivationAndNewLukDataPackage validate(DeactivationAndNewLukDataPackage instance) {
    instance.check();
    return instance;
  }

  @Generated(from = "AbstractDeactivationAndNewLukDataPackageV1", generator = "Immutables")
  private final class InitShim {
    private byte p1BuildStage = STAGE_UNINITIALIZED;
    private byte p1;

    byte p1() {
      if (p1BuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (p1BuildStage == STAGE_UNINITIALIZED) {
        p1BuildStage = STAGE_INITIALIZING;
        this.p1 = DeactivationAndNewLukDataPackage.super.p1();
        p1BuildStage = STAGE_INITIALIZED;
      }
      return this.p1;
    }

    void p1(byte p1) {
      this.p1 = p1;
      p1BuildStage = STAGE_INITIALIZED;
    }

    private byte p2BuildStage = STAGE_UNINITIALIZED;
    private byte p2;

    byte p2() {
      if (p2BuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (p2BuildStage == STAGE_UNINITIALIZED) {
        p2BuildStage = STAGE_INITIALIZING;
        this.p2 = DeactivationAndNewLukDataPackage.super.p2();
        p2BuildStage = STAGE_INITIALIZED;
      }
      return this.p2;
    }

    void p2(byte p2) {
      this.p2 = p2;
      p2BuildStage = STAGE_INITIALIZED;
    }

    private byte macBuildStage = STAGE_UNINITIALIZED;
    private byte[] mac;

    byte[] mac() {
      if (macBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (macBuildStage == STAGE_UNINITIALIZED) {
        macBuildStage = STAGE_INITIALIZING;
        this.mac = DeactivationAndNewLukDataPackage.super.mac().clone();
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
      return "Cannot build DeactivationAndNewLukDataPackageV1, attribute initializers form cycle " + attributes;
    }
  }
}
