package com.dramevik.selrotia.init;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import app.keyless.StringBuilders;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "AbstractAcsApplicationData", generator = "Immutables")
public final class AcsApplicationData
    implements AbstractAcsApplicationData {
  private final String appId;
  private final Long cloudProjectNumber;
  private final String certHash;
  private final String packageName;

  private AcsApplicationData(
      String appId,
      String certHash,
      String packageName,
      Long cloudProjectNumber) {
    this.appId = appId;
    this.certHash = certHash;
    this.packageName = packageName;
    this.cloudProjectNumber = cloudProjectNumber;
  }

  /**
   * @return The value of the {@code appId} attribute
   */
  @Override
  public String appId() {
    return appId;
  }

  /**
   * @return The value of the {@code certHash} attribute
   */
  @Override
  public String certHash() {
    return certHash;
  }

  /**
   * @return The value of the {@code cloudProjectNumber} attribute
   */
  @Override
  public Long cloudProjectNumber() {
    return cloudProjectNumber;
  }

  /**
   * @return The value of the {@code packageName} attribute
   */
  @Override
  public String packageName() {
    return packageName;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAcsApplicationData#appId() appId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for appId
   * @return A modified copy of the {@code this} object
   */
  public final AcsApplicationData withAppId(String value) {
    String newValue = requireNonNull(value, "appId");
    if (this.appId.equals(newValue)) return this;
    return validate(new AcsApplicationData(newValue, this.certHash, this.packageName, this.cloudProjectNumber));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAcsApplicationData#certHash() certHash} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for certHash
   * @return A modified copy of the {@code this} object
   */
  public final AcsApplicationData withCertHash(String value) {
    String newValue = requireNonNull(value, "certHash");
    if (this.certHash.equals(newValue)) return this;
    return validate(new AcsApplicationData(this.appId, newValue, this.packageName, this.cloudProjectNumber));
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link AbstractAcsApplicationData#cloudProjectNumber() cloudProjectNumber} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cloudProjectNumber (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final AcsApplicationData withCloudProjectNumber(Long value) {
    if (equals(this.cloudProjectNumber, value)) return this;
    return validate(new AcsApplicationData(this.appId, this.certHash, this.packageName, value));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAcsApplicationData#packageName() packageName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for packageName
   * @return A modified copy of the {@code this} object
   */
  public final AcsApplicationData withPackageName(String value) {
    String newValue = requireNonNull(value, "packageName");
    if (this.packageName.equals(newValue)) return this;
    return validate(new AcsApplicationData(this.appId, this.certHash, newValue, this.cloudProjectNumber));
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof AcsApplicationData
        && equalTo((AcsApplicationData) another);
  }

  private boolean equalTo(AcsApplicationData another) {
    return appId.equals(another.appId)
        && certHash.equals(another.certHash)
        && packageName.equals(another.packageName)
        && equals(cloudProjectNumber, another.cloudProjectNumber);
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Computes a hash code from attributes: {@code appId}, {@code certHash}, {@code packageName}, {@code cloudProjectNumber}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + appId.hashCode();
    h += (h << 5) + certHash.hashCode();
    h += (h << 5) + packageName.hashCode();
    h += (h << 5) + hashCode(cloudProjectNumber);
    return h;
  }

  private static int hashCode(Object a) {
    return a != null ? a.hashCode() : 0;
  }

  /**
   * Prints the immutable value {@code AcsApplicationData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return StringBuilders.newBuilder("AcsApplicationData{appId=").append(appId)
        .append(", certHash=").append(certHash)
        .append(", packageName=").append(packageName)
        .append(", cloudProjectNumber=").append(cloudProjectNumber)
        .append("}")
        .toString();
  }

  private static AcsApplicationData validate(AcsApplicationData instance) {
    instance.validateAppId();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link AbstractAcsApplicationData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AcsApplicationData instance
   */
  public static AcsApplicationData copyOf(AbstractAcsApplicationData instance) {
    if (instance instanceof AcsApplicationData) {
      return (AcsApplicationData) instance;
    }
    return AcsApplicationData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link AcsApplicationData AcsApplicationData}.
   * <pre>
   * AcsApplicationData.builder()
   *    .appId(String) // required {@link AbstractAcsApplicationData#appId() appId}
   *    .certHash(String) // required {@link AbstractAcsApplicationData#certHash() certHash}
   *    .cloudProjectNumber(Long | null) // nullable {@link AbstractAcsApplicationData#cloudProjectNumber() cloudProjectNumber}
   *    .packageName(String) // required {@link AbstractAcsApplicationData#packageName() packageName}
   *    .build();
   * </pre>
   * @return A new AcsApplicationData builder
   */
  public static AcsApplicationData.Builder builder() {
    return new AcsApplicationData.Builder();
  }

  /**
   * Builds instances of type {@link AcsApplicationData AcsApplicationData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code AcsApplicationData.Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractAcsApplicationData", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_APP_ID = 0x1L;
    private static final long INIT_BIT_CERT_HASH = 0x2L;
    private static final long INIT_BIT_PACKAGE_NAME = 0x4L;
    private long initBits = 0x7L;

    private String appId;
    private String certHash;
    private Long cloudProjectNumber;
    private String packageName;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractAcsApplicationData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractAcsApplicationData instance) {
      requireNonNull(instance, "instance");
      appId(instance.appId());
      certHash(instance.certHash());
      packageName(instance.packageName());
      Long cloudProjectNumberValue = instance.cloudProjectNumber();
      if (cloudProjectNumberValue != null) {
        cloudProjectNumber(cloudProjectNumberValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAcsApplicationData#appId() appId} attribute.
     * @param appId The value for appId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder appId(String appId) {
      this.appId = requireNonNull(appId, "appId");
      initBits &= ~INIT_BIT_APP_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAcsApplicationData#certHash() certHash} attribute.
     * @param certHash The value for certHash 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder certHash(String certHash) {
      this.certHash = requireNonNull(certHash, "certHash");
      initBits &= ~INIT_BIT_CERT_HASH;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAcsApplicationData#cloudProjectNumber() cloudProjectNumber} attribute.
     * @param cloudProjectNumber The value for cloudProjectNumber (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder cloudProjectNumber(Long cloudProjectNumber) {
      this.cloudProjectNumber = cloudProjectNumber;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAcsApplicationData#packageName() packageName} attribute.
     * @param packageName The value for packageName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder packageName(String packageName) {
      this.packageName = requireNonNull(packageName, "packageName");
      initBits &= ~INIT_BIT_PACKAGE_NAME;
      return this;
    }

    /**
     * Builds a new {@link AcsApplicationData AcsApplicationData}.
     * @return An immutable instance of AcsApplicationData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public AcsApplicationData build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return AcsApplicationData.validate(new AcsApplicationData(
          appId,
          certHash,
          packageName,
          cloudProjectNumber));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_APP_ID) != 0) attributes.add("appId");
      if ((initBits & INIT_BIT_CERT_HASH) != 0) attributes.add("certHash");
      if ((initBits & INIT_BIT_PACKAGE_NAME) != 0) attributes.add("packageName");
      return "Cannot build AcsApplicationData, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T object, String attribute) {
    Objects.requireNonNull(object, attribute);
    return object;
  }

}
