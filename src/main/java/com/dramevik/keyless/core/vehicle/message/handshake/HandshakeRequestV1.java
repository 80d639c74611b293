package com.dramevik.keyless.core.vehicle.message.handshake;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

import apdu.Apdu;

/**
 * Immutable implementation of {@link AbstractHandshakeRequest}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code HandshakeRequestV1.builder()}.
 */
@SuppressFBWarnings
@Generated(from = "AbstractHandshakeRequestV1", generator = "Immutables")
public final class HandshakeRequestV1 extends AbstractHandshakeRequest {
  private final byte p1;
  private final byte p2;
  private final byte[] deviceChallenge;
  private final byte[] subjectId;
  private final Date expMin;
  
  private transient volatile InitShim initShim = new InitShim();
  
  @Generated(from = "AbstractHandshakeRequestV1", generator = "Immutables")
  private final class InitShim {
    private byte p1BuildStage = STAGE_UNINITIALIZED;
    private byte p1;
    byte p1() {
      if (p1BuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (p1BuildStage == STAGE_UNINITIALIZED) {
        p1BuildStage = STAGE_INITIALIZING;
        this.p1 = HandshakeRequestV1.super.p1();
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
        this.p2 = HandshakeRequestV1.super.p2();
        p2BuildStage = STAGE_INITIALIZED;
      }
      return this.p2;
    }
    void p2(byte p2) {
      this.p2 = p2;
      p2BuildStage = STAGE_INITIALIZED;
    }
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (p1BuildStage == STAGE_INITIALIZING) attributes.add("p1");
      if (p2BuildStage == STAGE_INITIALIZING) attributes.add("p2");
      return "Cannot build HandshakeRequestV1, attribute initializers form cycle " + attributes;
    }
  }
  
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  
  /**
   * Creates an immutable copy of a {@link AbstractHandshakeRequest} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HandshakeRequestV1 instance
   */
  public static HandshakeRequestV1 copyOf(AbstractHandshakeRequest instance) {
    if (instance instanceof HandshakeRequestV1) {
      return (HandshakeRequestV1) instance;
    }
    return HandshakeRequestV1.builder()
        .from(instance)
        .build();
  }
  
  private HandshakeRequestV1(Builder builder) {
    this.deviceChallenge = builder.deviceChallenge;
    this.subjectId = builder.subjectId;
    this.expMin = builder.expMin;
    if (builder.p1IsSet()) {
      initShim.p1(builder.p1);
    }
    if (builder.p2IsSet()) {
      initShim.p2(builder.p2);
    }
    this.p1 = initShim.p1();
    this.p2 = initShim.p2();
    this.initShim = null;
  }
  
  private HandshakeRequestV1(
      byte p1,
      byte p2,
      byte[] deviceChallenge,
      byte[] subjectId,
      Date expMin) {
    this.p1 = p1;
    this.p2 = p2;
    this.deviceChallenge = deviceChallenge;
    this.subjectId = subjectId;
    this.expMin = expMin;
    this.initShim = null;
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
   * Copy of the {@code deviceChallenge} byte[],
   * and return the copied value.
   * It is the same as:
   * {@code deviceChallenge().clone()}.
   * @return A clone of the {@code deviceChallenge} byte[]
   */
  @Override
  public byte[] deviceChallenge() {
    return deviceChallenge.clone();
  }
  
  /**
   * Copy of the {@code subjectId} byte[],
   * and return the copied value.
   * It is the same as:
   * {@code subjectId().clone()}.
   * @return A clone of the {@code subjectId} byte[]
   */
  @Override
  public byte[] subjectId() {
    return subjectId.clone();
  }
  
  /**
   * @return The value of the {@code expMin} attribute
   */
  @Override
  public Date expMin() {
    return expMin;
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link AbstractHandshakeRequest#p1() p1} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for p1 (byte)
   * @return A modified copy of the {@code this} object
   */
  public final HandshakeRequestV1 withP1(byte value) {
    if (this.p1 == value) return this;
    return validate(new HandshakeRequestV1(value, this.p2, this.deviceChallenge, this.subjectId, this.expMin));
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link AbstractHandshakeRequest#p2() p2} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for p2 (byte)
   * @return A modified copy of the {@code this} object
   */
  public final HandshakeRequestV1 withP2(byte value) {
    if (this.p2 == value) return this;
    return validate(new HandshakeRequestV1(this.p1, value, this.deviceChallenge, this.subjectId, this.expMin));
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractHandshakeRequest#deviceChallenge() deviceChallenge}.
   * The array is cloned before being saved as attribute values.
   * @param elements The non-null elements for deviceChallenge
   * @return A modified copy of {@code this} object
   */
  public final HandshakeRequestV1 withDeviceChallenge(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new HandshakeRequestV1(this.p1, this.p2, newValue, this.subjectId, this.expMin));
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractHandshakeRequest#subjectId() subjectId}.
   * The array is cloned before being saved as attribute values.
   * @param elements The non-null elements for subjectId
   * @return A modified copy of {@code this} object
   */
  public final HandshakeRequestV1 withSubjectId(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new HandshakeRequestV1(this.p1, this.p2, this.deviceChallenge, newValue, this.expMin));
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link AbstractHandshakeRequest#expMin() expMin} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for expMin
   * @return A modified copy of the {@code this} object
   */
  public final HandshakeRequestV1 withExpMin(Date value) {
    if (this.expMin == value) return this;
    Date newValue = Objects.requireNonNull(value, "expMin");
    return validate(new HandshakeRequestV1(this.p1, this.p2, this.deviceChallenge, this.subjectId, newValue));
  }
  
  /**
   * This instance is equal to all instances of {@code HandshakeRequestV1} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof HandshakeRequestV1
        && equalTo((HandshakeRequestV1) another);
  }
  
  private boolean equalTo(HandshakeRequestV1 another) {
    return p1 == another.p1
        && p2 == another.p2
        && Arrays.equals(deviceChallenge, another.deviceChallenge)
        && Arrays.equals(subjectId, another.subjectId)
        && expMin.equals(another.expMin);
  }
  
  /**
   * Computes a hash code from attributes: {@code p1}, {@code p2}, {@code deviceChallenge}, {@code subjectId}, {@code expMin}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Byte.hashCode(p1);
    h += (h << 5) + Byte.hashCode(p2);
    h += (h << 5) + Arrays.hashCode(deviceChallenge);
    h += (h << 5) + Arrays.hashCode(subjectId);
    h += (h << 5) + expMin.hashCode();
    return h;
  }
  
  /**
   * Prints the immutable value {@code HandshakeRequestV1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "HandshakeRequestV1{"
        + "p1=" + p1
        + ", p2=" + p2
        + ", deviceChallenge=" + Arrays.toString(deviceChallenge)
        + ", subjectId=" + Arrays.toString(subjectId)
        + ", expMin=" + expMin
        + "}";
  }
  
  private static HandshakeRequestV1 validate(HandshakeRequestV1 instance) {
    instance.validate();
    instance.check();
    return instance;
  }
  
  /**
   * Creates a builder for {@link HandshakeRequestV1 HandshakeRequestV1}.
   * <pre>
   * HandshakeRequestV1.builder()
   *    .p1(byte) // optional {@link AbstractHandshakeRequest#p1() p1}
   *    .p2(byte) // optional {@link AbstractHandshakeRequest#p2() p2}
   *    .deviceChallenge(byte...) // required {@link AbstractHandshakeRequest#deviceChallenge() deviceChallenge}
   *    .subjectId(byte...) // required {@link AbstractHandshakeRequest#subjectId() subjectId}
   *    .expMin(java.util.Date) // required {@link AbstractHandshakeRequest#expMin() expMin}
   *    .build();
   * </pre>
   * @return A new HandshakeRequestV1 builder
   */
  public static HandshakeRequestV1.Builder builder() {
    return new HandshakeRequestV1.Builder();
  }
  
  /**
   * Builds instances of type {@link HandshakeRequestV1 HandshakeRequestV1}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractHandshakeRequestV1", generator = "Immutables")
  public static final class Builder extends HandshakeRequestParser {
    private static final long INIT_BIT_DEVICE_CHALLENGE = 0x1L;
    private static final long INIT_BIT_SUBJECT_ID = 0x2L;
    private static final long INIT_BIT_EXP_MIN = 0x4L;
    private static final long OPT_BIT_P1 = 0x1L;
    private static final long OPT_BIT_P2 = 0x2L;
    private long initBits = 0x7L;
    private long optBits;
    
    private byte p1;
    private byte p2;
    private byte[] deviceChallenge;
    private byte[] subjectId;
    private Date expMin;
    
    private Builder() {
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code apdu.Apdu} instance.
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
     * Fill a builder with attribute values from the provided {@code AbstractHandshakeRequest} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(AbstractHandshakeRequest instance) {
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
      if (object instanceof AbstractHandshakeRequest) {
        AbstractHandshakeRequest instance = (AbstractHandshakeRequest) object;
        expMin(instance.expMin());
        deviceChallenge(instance.deviceChallenge());
        subjectId(instance.subjectId());
      }
    }
    
    /**
     * Initializes the value for the {@link AbstractHandshakeRequest#p1() p1} attribute.
     * @param p1 The value for p1 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder p1(byte p1) {
      this.p1 = p1;
      optBits |= OPT_BIT_P1;
      return this;
    }
    
    /**
     * Initializes the value for the {@link AbstractHandshakeRequest#p2() p2} attribute.
     * @param p2 The value for p2 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder p2(byte p2) {
      this.p2 = p2;
      optBits |= OPT_BIT_P2;
      return this;
    }
    
    /**
     * Initializes the value for the {@link AbstractHandshakeRequest#deviceChallenge() deviceChallenge} attribute.
     * <p><em>If not set, this attribute is required prior to building.</em>
     * @param elements The elements for deviceChallenge
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder deviceChallenge(byte... elements) {
      this.deviceChallenge = elements.clone();
      initBits &= ~INIT_BIT_DEVICE_CHALLENGE;
      return this;
    }
    
    /**
     * Initializes the value for the {@link AbstractHandshakeRequest#subjectId() subjectId} attribute.
     * <p><em>If not set, this attribute is required prior to building.</em>
     * @param elements The elements for subjectId
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder subjectId(byte... elements) {
      this.subjectId = elements.clone();
      initBits &= ~INIT_BIT_SUBJECT_ID;
      return this;
    }
    
    /**
     * Initializes the value for the {@link AbstractHandshakeRequest#expMin() expMin} attribute.
     * <p><em>If not set, this attribute is required prior to building.</em>
     * @param expMin The value for expMin 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder expMin(Date expMin) {
      this.expMin = Objects.requireNonNull(expMin, "expMin");
      initBits &= ~INIT_BIT_EXP_MIN;
      return this;
    }
    
    private boolean p1IsSet() {
      return (optBits & OPT_BIT_P1) != 0;
    }
    
    private boolean p2IsSet() {
      return (optBits & OPT_BIT_P2) != 0;
    }
    
    /**
     * Builds a new {@link HandshakeRequestV1 HandshakeRequestV1}.
     * @return An immutable instance of HandshakeRequestV1
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public HandshakeRequestV1 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return HandshakeRequestV1.validate(new HandshakeRequestV1(this));
    }
    
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_CHALLENGE) != 0) attributes.add("deviceChallenge");
      if ((initBits & INIT_BIT_SUBJECT_ID) != 0) attributes.add("subjectId");
      if ((initBits & INIT_BIT_EXP_MIN) != 0) attributes.add("expMin");
      return "Cannot build HandshakeRequestV1, some of required attributes are not set " + attributes;
    }
  }
}
