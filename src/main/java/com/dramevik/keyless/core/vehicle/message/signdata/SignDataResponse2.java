package com.dramevik.keyless.core.vehicle.message.signdata;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import com.dramevik.keyless.core.vehicle.message.SessionData;

import org.immutables.value.Generated;

@Generated(from = "AbstractSignDataResponseV1", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
public final class SignDataResponse2 extends SignDataResponse {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();
  private final byte[] atc;
  private final byte[] exp;
  private final byte[] mac;
  private final int serviceKeyId;
  private final byte[] deviceChallenge;
  private final byte[] payload;

  private SignDataResponse2(
      byte[] atc,
      byte[] exp,
      byte[] mac,
      int serviceKeyId,
      byte[] deviceChallenge,
      byte[] payload) {
    this.atc = atc;
    this.exp = exp;
    this.mac = mac;
    this.serviceKeyId = serviceKeyId;
    this.deviceChallenge = deviceChallenge;
    this.payload = payload;
    this.initShim = null;
  }

  private SignDataResponse2(SignDataResponse2.Builder builder) {
    this.serviceKeyId = builder.serviceKeyId;
    this.payload = builder.payload;
    if (builder.atc != null) {
      initShim.atc(builder.atc);
    }
    if (builder.exp != null) {
      initShim.exp(builder.exp);
    }
    if (builder.mac != null) {
      initShim.mac(builder.mac);
    }
    if (builder.deviceChallenge != null) {
      initShim.deviceChallenge(builder.deviceChallenge);
    }
    this.atc = initShim.atc();
    this.exp = initShim.exp();
    this.mac = initShim.mac();
    this.deviceChallenge = initShim.deviceChallenge();
    this.initShim = null;
  }

  /**
   * Get ATC from session
   * @return The ATC serialized
   */
  @Override
  public byte[] atc() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.atc().clone()
        : (byte[]) atc.clone();
  }

  /**
   * Get challenge set in request
   * @return The challenge serialized
   */
  @Override
  public byte[] deviceChallenge() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.deviceChallenge().clone()
        : (byte[]) deviceChallenge.clone();
  }

  /**
   * Get EXP from session
   * @return The EXP serialized
   */
  @Override
  public byte[] exp() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.exp().clone()
        : (byte[]) exp.clone();
  }

  /**
   * Get MAC from session
   * @return The MAC serialized
   */
  @Override
  public byte[] mac() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.mac().clone()
        : (byte[]) mac.clone();
  }

  /**
   * Get requested payload
   * @return The payload serialized
   */
  @Override
  public byte[] payload() {
    return (byte[]) payload.clone();
  }

  /**
   * Get requested key id
   * @return The service key id
   */
  @Override
  public int serviceKeyId() {
    return serviceKeyId;
  }

  /**
   * Copy the current immutable object with a copy of the given array as {@link SignDataResponse#atc() atc}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final SignDataResponse2 withAtc(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new SignDataResponse2(newValue, this.exp, this.mac, this.serviceKeyId, this.deviceChallenge, this.payload));
  }

  /**
   * Copy the current immutable object with a copy of the given array as {@link SignDataResponse#deviceChallenge() deviceChallenge}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final SignDataResponse2 withDeviceChallenge(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new SignDataResponse2(this.atc, this.exp, this.mac, this.serviceKeyId, newValue, this.payload));
  }

  /**
   * Copy the current immutable object with a copy of the given array as {@link SignDataResponse#exp() exp}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final SignDataResponse2 withExp(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new SignDataResponse2(this.atc, newValue, this.mac, this.serviceKeyId, this.deviceChallenge, this.payload));
  }

  /**
   * Copy the current immutable object with a copy of the given array as {@link SignDataResponse#mac() mac}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  @Override
  public final SignDataResponse2 withMac(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new SignDataResponse2(this.atc, this.exp, newValue, this.serviceKeyId, this.deviceChallenge, this.payload));
  }

  /**
   * Copy the current immutable object with a copy of the given array as {@link SignDataResponse#payload() payload}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final SignDataResponse2 withPayload(byte... elements) {
    byte[] newValue = elements.clone();
    return validate(new SignDataResponse2(this.atc, this.exp, this.mac, this.serviceKeyId, this.deviceChallenge, newValue));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SignDataResponse#serviceKeyId() serviceKeyId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serviceKeyId
   * @return A modified copy of the {@code this} object
   */
  public final SignDataResponse2 withServiceKeyId(int value) {
    if (this.serviceKeyId == value) return this;
    return validate(new SignDataResponse2(this.atc, this.exp, this.mac, value, this.deviceChallenge, this.payload));
  }

  /**
   * This instance is equal to all instances of {@code SignDataResponse} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof SignDataResponse2
        && equalTo((SignDataResponse2) another);
  }

  private boolean equalTo(SignDataResponse2 another) {
    return Arrays.equals(atc, another.atc)
        && Arrays.equals(exp, another.exp)
        && Arrays.equals(mac, another.mac)
        && serviceKeyId == another.serviceKeyId
        && Arrays.equals(deviceChallenge, another.deviceChallenge)
        && Arrays.equals(payload, another.payload);
  }

  /**
   * Computes a hash code from attributes: {@code atc}, {@code exp}, {@code mac}, {@code serviceKeyId}, {@code deviceChallenge}, {@code payload}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Arrays.hashCode(this.atc);
    h += (h << 5) + Arrays.hashCode(this.exp);
    h += (h << 5) + Arrays.hashCode(this.mac);
    h += (h << 5) + this.serviceKeyId;
    h += (h << 5) + Arrays.hashCode(this.deviceChallenge);
    h += (h << 5) + Arrays.hashCode(this.payload);
    return h;
  }

  /**
   * Prints the immutable value {@code SignDataResponseV1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SignDataResponseV1{"
        + "atc=" + Arrays.toString(atc)
        + ", exp=" + Arrays.toString(exp)
        + ", mac=" + Arrays.toString(mac)
        + ", serviceKeyId=" + serviceKeyId
        + ", deviceChallenge=" + Arrays.toString(deviceChallenge)
        + ", payload=" + Arrays.toString(payload)
        + "}";
  }

  private static SignDataResponse2 validate(SignDataResponse2 instance) {
    instance.check();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link SignDataResponse} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SignDataResponse instance
   */
  public static SignDataResponse2 copyOf(SignDataResponse instance) {
    if (instance instanceof SignDataResponse2) {
      return (SignDataResponse2) instance;
    }
    return SignDataResponse2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link SignDataResponse SignDataResponse}.
   * <pre>
   * SignDataResponse.builder()
   *    .atc(byte[]) // optional {@link SessionData#atc() atc}
   *    .exp(byte[]) // optional {@link SessionData#exp() exp}
   *    .mac(byte[]) // optional {@link SessionData#mac() mac}
   *    .serviceKeyId(int) // required {@link #serviceKeyId() serviceKeyId}
   *    .payload(byte[]) // required {@link #payload() payload}
   *    .deviceChallenge(byte[]) // optional {@link #deviceChallenge() deviceChallenge}
   *    .build();
   * </pre>
   * @return A new SignDataResponse builder
   */
  public static SignDataResponse2.Builder builder() {
    return new SignDataResponse2.Builder();
  }

  /**
   * Builds instances of type {@link SignDataResponse SignDataResponse}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractSignDataResponseV1", generator = "Immutables")
  public static final class Builder extends SignDataResponse.SignDataResponseParser {
    private static final long INIT_BIT_SERVICE_KEY_ID = 0x1L;
    private static final long INIT_BIT_PAYLOAD = 0x2L;
    private long initBits = 0x3L;

    private byte[] atc;
    private byte[] exp;
    private byte[] mac;
    private int serviceKeyId;
    private byte[] deviceChallenge;
    private byte[] payload;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SessionData} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final SignDataResponse2.Builder from(SessionData instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code SignDataResponse} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final SignDataResponse2.Builder from(SignDataResponse instance) {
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
      if (object instanceof SignDataResponse) {
        SignDataResponse instance = (SignDataResponse) object;
        serviceKeyId(instance.serviceKeyId());
        payload(instance.payload());
        deviceChallenge(instance.deviceChallenge());
      }
    }

    /**
     * Initializes the value for the {@link SignDataResponse#atc() atc} attribute.
     * @param atc The value for atc
     * @return {@code this} builder for use in a chained invocation
     */
    public final SignDataResponse2.Builder atc(byte... atc) {
      this.atc = atc.clone();
      return this;
    }

    /**
     * Initializes the value for the {@link SignDataResponse#deviceChallenge() deviceChallenge} attribute.
     * @param deviceChallenge The value for deviceChallenge
     * @return {@code this} builder for use in a chained invocation
     */
    public final SignDataResponse2.Builder deviceChallenge(byte... deviceChallenge) {
      this.deviceChallenge = deviceChallenge.clone();
      return this;
    }

    /**
     * Initializes the value for the {@link SignDataResponse#exp() exp} attribute.
     * @param exp The value for exp
     * @return {@code this} builder for use in a chained invocation
     */
    public final SignDataResponse2.Builder exp(byte... exp) {
      this.exp = exp.clone();
      return this;
    }

    /**
     * Initializes the value for the {@link SignDataResponse#mac() mac} attribute.
     * @param mac The value for mac
     * @return {@code this} builder for use in a chained invocation
     */
    public final SignDataResponse2.Builder mac(byte... mac) {
      this.mac = mac.clone();
      return this;
    }

    /**
     * Initializes the value for the {@link SignDataResponse#serviceKeyId() serviceKeyId} attribute.
     * @param serviceKeyId The value for serviceKeyId
     * @return {@code this} builder for use in a chained invocation
     */
    public final SignDataResponse2.Builder serviceKeyId(int serviceKeyId) {
      this.serviceKeyId = serviceKeyId;
      initBits &= ~INIT_BIT_SERVICE_KEY_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link SignDataResponse#payload() payload} attribute.
     * @param payload The value for payload
     * @return {@code this} builder for use in a chained invocation
     */
    public final SignDataResponse2.Builder payload(byte... payload) {
      this.payload = payload.clone();
      initBits &= ~INIT_BIT_PAYLOAD;
      return this;
    }

    /**
     * Builds a new {@link SignDataResponse SignDataResponse}.
     * @return An immutable instance of SignDataResponse
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public SignDataResponse2 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return validate(new SignDataResponse2(this));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SERVICE_KEY_ID) != 0) attributes.add("serviceKeyId");
      if ((initBits & INIT_BIT_PAYLOAD) != 0) attributes.add("payload");
      return "Cannot build SignDataResponseV1, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Lazy uninitialized attributes initialization
   */
  @Generated(from = "AbstractSignDataResponseV1", generator = "Immutables")
  private final class InitShim {
    private byte atcBuildStage = STAGE_UNINITIALIZED;
    private byte[] atc;

    byte[] atc() {
      if (atcBuildStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (atcBuildStage == STAGE_UNINITIALIZED) {
        atcBuildStage = STAGE_INITIALIZING;
        this.atc = SignDataResponse2.super.atc().clone();
        atcBuildStage = STAGE_INITIALIZED;
      }
      return this.atc;
    }

    void atc(byte[] atc) {
      this.atc = atc;
      atcBuildStage = STAGE_INITIALIZED;
    }

    private byte expBuildStage = STAGE_UNINITIALIZED;
    private byte[] exp;

    byte[] exp() {
      if (expBuildStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (expBuildStage == STAGE_UNINITIALIZED) {
        expBuildStage = STAGE_INITIALIZING;
        this.exp = SignDataResponse2.super.exp().clone();
        expBuildStage = STAGE_INITIALIZED;
      }
      return this.exp;
    }

    void exp(byte[] exp) {
      this.exp = exp;
      expBuildStage = STAGE_INITIALIZED;
    }

    private byte macBuildStage = STAGE_UNINITIALIZED;
    private byte[] mac;

    byte[] mac() {
      if (macBuildStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (macBuildStage == STAGE_UNINITIALIZED) {
        macBuildStage = STAGE_INITIALIZING;
        this.mac = SignDataResponse2.super.mac().clone();
        macBuildStage = STAGE_INITIALIZED;
      }
      return this.mac;
    }

    void mac(byte[] mac) {
      this.mac = mac;
      macBuildStage = STAGE_INITIALIZED;
    }

    private byte deviceChallengeBuildStage = STAGE_UNINITIALIZED;
    private byte[] deviceChallenge;

    byte[] deviceChallenge() {
      if (deviceChallengeBuildStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (deviceChallengeBuildStage == STAGE_UNINITIALIZED) {
        deviceChallengeBuildStage = STAGE_INITIALIZING;
        this.deviceChallenge = SignDataResponse2.super.deviceChallenge().clone();
        deviceChallengeBuildStage = STAGE_INITIALIZED;
      }
      return this.deviceChallenge;
    }

    void deviceChallenge(byte[] deviceChallenge) {
      this.deviceChallenge = deviceChallenge;
      deviceChallengeBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (atcBuildStage == STAGE_INITIALIZING) attributes.add("atc");
      if (expBuildStage == STAGE_INITIALIZING) attributes.add("exp");
      if (macBuildStage == STAGE_INITIALIZING) attributes.add("mac");
      if (deviceChallengeBuildStage == STAGE_INITIALIZING) attributes.add("deviceChallenge");
      return "Cannot build SignDataResponseV1, attribute initializers form cycle " + attributes;
    }
  }
}
