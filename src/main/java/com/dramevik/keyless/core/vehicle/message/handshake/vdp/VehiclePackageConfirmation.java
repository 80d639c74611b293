package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import apdu.Apdu;

import com.dramevik.keyless.core.vehicle.message.general.StatusCode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link VehiclePackageConfirmationV1}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code VehiclePackageConfirmation.builder()}.
 */
@Generated(from = "AbstractVehiclePackageConfirmationV1", generator = "Immutables")
@SuppressFBWarnings
@SuppressWarnings({"all"})
public final class VehiclePackageConfirmation
    extends VehiclePackageConfirmationV1 {
  private final byte p1;
  private final byte p2;
  private final byte[] subjectId;
  private final byte[] atc;
  private final byte[] vtc;
  private final Date date;
  private final byte[] mac;
  private final StatusCode status;

  private VehiclePackageConfirmation(ConfirmationBuilder builder) {
    this.subjectId = builder.subjectId;
    this.atc = builder.atc;
    this.vtc = builder.vtc;
    this.date = builder.date;
    this.status = builder.status;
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

  private VehiclePackageConfirmation(
      byte p1,
      byte p2,
      byte[] subjectId,
      byte[] atc,
      byte[] vtc,
      Date date,
      byte[] mac,
      StatusCode status) {
    this.p1 = p1;
    this.p2 = p2;
    this.subjectId = subjectId;
    this.atc = atc;
    this.vtc = vtc;
    this.date = date;
    this.mac = mac;
    this.status = status;
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;

  @Generated(from = "AbstractVehiclePackageConfirmationV1", generator = "Immutables")
  private final class InitShim {
    private byte p1BuildStage = STAGE_UNINITIALIZED;
    private byte p1;

    byte p1() {
      if (p1BuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (p1BuildStage == STAGE_UNINITIALIZED) {
        p1BuildStage = STAGE_INITIALIZING;
        this.p1 = VehiclePackageConfirmation.super.p1();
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
        this.p2 = VehiclePackageConfirmation.super.p2();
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
        this.mac = VehiclePackageConfirmation.super.mac().clone();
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
      return "Cannot build VehiclePackageConfirmationV1, attribute initializers form cycle " + attributes;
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
   * @return The value of the {@code subjectId} attribute
   */
  @Override
  public byte[] subjectId() {
    return subjectId.clone();
  }

  /**
   * @return The value of the {@code atc} attribute
   */
  @Override
  public byte[] atc() {
    return atc.clone();
  }

  /**
   * @return The value of the {@code vtc} attribute
   */
  @Override
  public byte[] vtc() {
    return vtc.clone();
  }

  /**
   * @return The value of the {@code date} attribute
   */
  @Override
  public Date date() {
    return date;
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
   * @return The value of the {@code status} attribute
   */
  @Override
  public StatusCode status() {
    return status;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VehiclePackageConfirmationV1#subjectId() subjectId} attribute.
   * @param value A new value for subjectId
   * @return A modified copy of the {@code this} object
   */
  public final VehiclePackageConfirmation withSubjectId(byte... value) {
    byte[] newValue = value.clone();
    return validate(new VehiclePackageConfirmation(this.p1, this.p2, newValue, this.atc, this.vtc, this.date, this.mac, this.status));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VehiclePackageConfirmationV1#atc() atc} attribute.
   * @param value A new value for atc
   * @return A modified copy of the {@code this} object
   */
  public final VehiclePackageConfirmation withAtc(byte... value) {
    byte[] newValue = value.clone();
    return validate(new VehiclePackageConfirmation(this.p1, this.p2, this.subjectId, newValue, this.vtc, this.date, this.mac, this.status));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VehiclePackageConfirmationV1#vtc() vtc} attribute.
   * @param value A new value for vtc
   * @return A modified copy of the {@code this} object
   */
  public final VehiclePackageConfirmation withVtc(byte... value) {
    byte[] newValue = value.clone();
    return validate(new VehiclePackageConfirmation(this.p1, this.p2, this.subjectId, this.atc, newValue, this.date, this.mac, this.status));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VehiclePackageConfirmationV1#date() date} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for date
   * @return A modified copy of the {@code this} object
   */
  public final VehiclePackageConfirmation withDate(Date value) {
    if (this.date == value) return this;
    Date newValue = Objects.requireNonNull(value, "date");
    return validate(new VehiclePackageConfirmation(this.p1, this.p2, this.subjectId, this.atc, this.vtc, newValue, this.mac, this.status));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VehiclePackageConfirmationV1#mac() mac} attribute.
   * @param value A new value for mac
   * @return A modified copy of the {@code this} object
   */
  @Override
  public final VehiclePackageConfirmation withMac(byte... value) {
    byte[] newValue = value.clone();
    return validate(new VehiclePackageConfirmation(this.p1, this.p2, this.subjectId, this.atc, this.vtc, this.date, newValue, this.status));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VehiclePackageConfirmationV1#status() status} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for status
   * @return A modified copy of the {@code this} object
   */
  public final VehiclePackageConfirmation withStatus(StatusCode value) {
    if (this.status == value) return this;
    StatusCode newValue = Objects.requireNonNull(value, "status");
    return validate(new VehiclePackageConfirmation(this.p1, this.p2, this.subjectId, this.atc, this.vtc, this.date, this.mac, newValue));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VehiclePackageConfirmationV1#p1() p1} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for p1
   * @return A modified copy of the {@code this} object
   */
  public final VehiclePackageConfirmation withP1(byte value) {
    if (this.p1 == value) return this;
    return validate(new VehiclePackageConfirmation(value, this.p2, this.subjectId, this.atc, this.vtc, this.date, this.mac, this.status));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VehiclePackageConfirmationV1#p2() p2} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for p2
   * @return A modified copy of the {@code this} object
   */
  public final VehiclePackageConfirmation withP2(byte value) {
    if (this.p2 == value) return this;
    return validate(new VehiclePackageConfirmation(this.p1, value, this.subjectId, this.atc, this.vtc, this.date, this.mac, this.status));
  }

  /**
   * This instance is equal to all instances of {@code VehiclePackageConfirmation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof VehiclePackageConfirmation
        && equalTo((VehiclePackageConfirmation) another);
  }

  private boolean equalTo(VehiclePackageConfirmation another) {
    return p1 == another.p1
        && p2 == another.p2
        && Arrays.equals(subjectId, another.subjectId)
        && Arrays.equals(atc, another.atc)
        && Arrays.equals(vtc, another.vtc)
        && date.equals(another.date)
        && Arrays.equals(mac, another.mac)
        && status.equals(another.status);
  }

  /**
   * Computes a hash code from attributes: {@code p1}, {@code p2}, {@code subjectId}, {@code atc}, {@code vtc}, {@code date}, {@code mac}, {@code status}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Byte.hashCode(p1);
    h += (h << 5) + Byte.hashCode(p2);
    h += (h << 5) + Arrays.hashCode(subjectId);
    h += (h << 5) + Arrays.hashCode(atc);
    h += (h << 5) + Arrays.hashCode(vtc);
    h += (h << 5) + date.hashCode();
    h += (h << 5) + Arrays.hashCode(mac);
    h += (h << 5) + status.hashCode();
    return h;
  }

  private static VehiclePackageConfirmation validate(VehiclePackageConfirmation instance) {
    instance.check();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link VehiclePackageConfirmationV1} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VehiclePackageConfirmation instance
   */
  public static VehiclePackageConfirmation copyOf(VehiclePackageConfirmationV1 instance) {
    if (instance instanceof VehiclePackageConfirmation) {
      return (VehiclePackageConfirmation) instance;
    }
    return VehiclePackageConfirmation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link VehiclePackageConfirmation VehiclePackageConfirmation}.
   * <pre>
   * VehiclePackageConfirmation.builder()
   *    .p1(byte) // optional {@link VehiclePackageConfirmationV1#p1() p1}
   *    .p2(byte) // optional {@link VehiclePackageConfirmationV1#p2() p2}
   *    .subjectId(byte[]) // required {@link VehiclePackageConfirmationV1#subjectId() subjectId}
   *    .atc(byte[]) // required {@link VehiclePackageConfirmationV1#atc() atc}
   *    .vtc(byte[]) // required {@link VehiclePackageConfirmationV1#vtc() vtc}
   *    .date(java.util.Date) // required {@link VehiclePackageConfirmationV1#date() date}
   *    .mac(byte[]) // optional {@link VehiclePackageConfirmationV1#mac() mac}
   *    .status(com.dramevik.keyless.core.vehicle.message.general.StatusCode) // required {@link VehiclePackageConfirmationV1#status() status}
   *    .build();
   * </pre>
   * @return A new VehiclePackageConfirmation builder
   */
  public static ConfirmationBuilder builder() {
    return new ConfirmationBuilder();
  }

  /**
   * Builds instances of type {@link VehiclePackageConfirmation VehiclePackageConfirmation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ConfirmationBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractVehiclePackageConfirmationV1", generator = "Immutables")
  public static final class ConfirmationBuilder
      extends VehiclePackageConfirmationV1.VehiclePackageConfirmationParser {
    private static final long INIT_BIT_SUBJECT_ID = 0x1L;
    private static final long INIT_BIT_ATC = 0x2L;
    private static final long INIT_BIT_VTC = 0x4L;
    private static final long INIT_BIT_DATE = 0x8L;
    private static final long INIT_BIT_STATUS = 0x10L;
    private static final long OPT_BIT_P1 = 0x1L;
    private static final long OPT_BIT_P2 = 0x2L;
    private long initBits = 0x1f;
    private long optBits;

    private byte p1;
    private byte p2;
    private byte[] subjectId;
    private byte[] atc;
    private byte[] vtc;
    private Date date;
    private byte[] mac;
    private StatusCode status;

    private ConfirmationBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code VehiclePackageConfirmationV1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ConfirmationBuilder from(VehiclePackageConfirmationV1 instance) {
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
    public final ConfirmationBuilder from(Apdu instance) {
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
      if (object instanceof VehiclePackageConfirmationV1) {
        VehiclePackageConfirmationV1 instance = (VehiclePackageConfirmationV1) object;
        date(instance.date());
        atc(instance.atc());
        vtc(instance.vtc());
        subjectId(instance.subjectId());
        mac(instance.mac());
        status(instance.status());
      }
    }

    /**
     * Initializes the value for the {@link VehiclePackageConfirmationV1#p1() p1} attribute.
     * @param p1 The value for p1 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ConfirmationBuilder p1(byte p1) {
      this.p1 = p1;
      optBits |= OPT_BIT_P1;
      return this;
    }

    /**
     * Initializes the value for the {@link VehiclePackageConfirmationV1#p2() p2} attribute.
     * @param p2 The value for p2 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ConfirmationBuilder p2(byte p2) {
      this.p2 = p2;
      optBits |= OPT_BIT_P2;
      return this;
    }

    /**
     * Initializes the value for the {@link VehiclePackageConfirmationV1#subjectId() subjectId} attribute.
     * @param value The value for subjectId
     * @return {@code this} builder for use in a chained invocation
     */
    public final ConfirmationBuilder subjectId(byte... value) {
      this.subjectId = value.clone();
      initBits &= ~INIT_BIT_SUBJECT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link VehiclePackageConfirmationV1#atc() atc} attribute.
     * @param value The value for atc
     * @return {@code this} builder for use in a chained invocation
     */
    public final ConfirmationBuilder atc(byte... value) {
      this.atc = value.clone();
      initBits &= ~INIT_BIT_ATC;
      return this;
    }

    /**
     * Initializes the value for the {@link VehiclePackageConfirmationV1#vtc() vtc} attribute.
     * @param value The value for vtc
     * @return {@code this} builder for use in a chained invocation
     */
    public final ConfirmationBuilder vtc(byte... value) {
      this.vtc = value.clone();
      initBits &= ~INIT_BIT_VTC;
      return this;
    }

    /**
     * Initializes the value for the {@link VehiclePackageConfirmationV1#date() date} attribute.
     * @param value The value for date
     * @return {@code this} builder for use in a chained invocation
     */
    public final ConfirmationBuilder date(Date value) {
      this.date = Objects.requireNonNull(value, "date");
      initBits &= ~INIT_BIT_DATE;
      return this;
    }

    /**
     * Initializes the value for the {@link VehiclePackageConfirmationV1#mac() mac} attribute.
     * @param value The value for mac
     * @return {@code this} builder for use in a chained invocation
     */
    public final ConfirmationBuilder mac(byte... value) {
      this.mac = value.clone();
      return this;
    }

    /**
     * Initializes the value for the {@link VehiclePackageConfirmationV1#status() status} attribute.
     * @param value The value for status
     * @return {@code this} builder for use in a chained invocation
     */
    public final ConfirmationBuilder status(StatusCode value) {
      this.status = Objects.requireNonNull(value, "status");
      initBits &= ~INIT_BIT_STATUS;
      return this;
    }

    /**
     * Builds a new {@link VehiclePackageConfirmation VehiclePackageConfirmation}.
     * @return An immutable instance of VehiclePackageConfirmation
     * @throws IllegalStateException if any required attributes are missing
     */
    public VehiclePackageConfirmation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return VehiclePackageConfirmation.validate(new VehiclePackageConfirmation(this));
    }

    private boolean p1IsSet() {
      return (optBits & OPT_BIT_P1) != 0;
    }

    private boolean p2IsSet() {
      return (optBits & OPT_BIT_P2) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SUBJECT_ID) != 0) attributes.add("subjectId");
      if ((initBits & INIT_BIT_ATC) != 0) attributes.add("atc");
      if ((initBits & INIT_BIT_VTC) != 0) attributes.add("vtc");
      if ((initBits & INIT_BIT_DATE) != 0) attributes.add("date");
      if ((initBits & INIT_BIT_STATUS) != 0) attributes.add("status");
      return "Cannot build VehiclePackageConfirmationV1, some of required attributes are not set " + attributes;
    }
  }
}
