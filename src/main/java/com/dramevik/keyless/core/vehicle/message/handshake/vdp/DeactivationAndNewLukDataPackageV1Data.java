package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import com.dramevik.keyless.core.crypto.key.ServiceKey;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "AbstractDeactivationAndNewLukDataPackageV1.AbstractDeactivationAndNewLukDataPackageV1Data", generator = "Immutables")
@SuppressFBWarnings
public final class DeactivationAndNewLukDataPackageV1Data implements AbstractDeactivationAndNewLukDataPackage.DataPackageValues {
  private final int serviceKeyId;
  private final ServiceKey serviceKey;
  private final Date startDate;
  private final Date expirationDate;
  private final Integer counter;
  private final Integer permission;
  private final byte[] additionalKeyInfo;
  private final Date date;

  private DeactivationAndNewLukDataPackageV1Data(
      int serviceKeyId,
      ServiceKey serviceKey,
      Date startDate,
      Date expirationDate,
      Integer counter,
      Integer permission,
      byte[] additionalKeyInfo,
      Date date) {
    this.serviceKeyId = serviceKeyId;
    this.serviceKey = serviceKey;
    this.startDate = startDate;
    this.expirationDate = expirationDate;
    this.counter = counter;
    this.permission = permission;
    this.additionalKeyInfo = additionalKeyInfo;
    this.date = date;
  }

  /**
   * @return The value of the {@code serviceKeyId} attribute
   */
  @Override
  public int serviceKeyId() {
    return serviceKeyId;
  }

  /**
   * @return The value of the {@code serviceKey} attribute
   */
  @Override
  public ServiceKey serviceKey() {
    return serviceKey;
  }

  /**
   * @return The value of the {@code startDate} attribute
   */
  @Override
  public Date startDate() {
    return startDate;
  }

  /**
   * @return The value of the {@code expirationDate} attribute
   */
  @Override
  public Date expirationDate() {
    return expirationDate;
  }

  /**
   * @return The value of the {@code counter} attribute
   */
  @Override
  public Integer counter() {
    return counter;
  }

  /**
   * @return The value of the {@code permission} attribute
   */
  @Override
  public Integer permission() {
    return permission;
  }

  /**
   * @return The value of the {@code additionalKeyInfo} attribute
   */
  @Override
  public byte[] additionalKeyInfo() {
    return additionalKeyInfo == null ? null : additionalKeyInfo.clone();
  }

  /**
   * @return The value of the {@code date} attribute
   */
  @Override
  public Date date() {
    return date;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#serviceKeyId() serviceKeyId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serviceKeyId
   * @return A modified copy of the {@code this} object
   */
  public final DeactivationAndNewLukDataPackageV1Data withServiceKeyId(int value) {
    if (this.serviceKeyId == value) return this;
    return new DeactivationAndNewLukDataPackageV1Data(value, this.serviceKey, this.startDate, this.expirationDate, this.counter, this.permission, this.additionalKeyInfo, this.date);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#serviceKey() serviceKey} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serviceKey
   * @return A modified copy of the {@code this} object
   */
  public final DeactivationAndNewLukDataPackageV1Data withServiceKey(ServiceKey value) {
    if (this.serviceKey == value) return this;
    ServiceKey newValue = Objects.requireNonNull(value, "serviceKey");
    return new DeactivationAndNewLukDataPackageV1Data(this.serviceKeyId, newValue, this.startDate, this.expirationDate, this.counter, this.permission, this.additionalKeyInfo, this.date);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#startDate() startDate} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startDate
   * @return A modified copy of the {@code this} object
   */
  public final DeactivationAndNewLukDataPackageV1Data withStartDate(Date value) {
    if (this.startDate == value) return this;
    return new DeactivationAndNewLukDataPackageV1Data(this.serviceKeyId, this.serviceKey, value, this.expirationDate, this.counter, this.permission, this.additionalKeyInfo, this.date);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#expirationDate() expirationDate} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for expirationDate
   * @return A modified copy of the {@code this} object
   */
  public final DeactivationAndNewLukDataPackageV1Data withExpirationDate(Date value) {
    if (this.expirationDate == value) return this;
    return new DeactivationAndNewLukDataPackageV1Data(this.serviceKeyId, this.serviceKey, this.startDate, value, this.counter, this.permission, this.additionalKeyInfo, this.date);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#counter() counter} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for counter (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final DeactivationAndNewLukDataPackageV1Data withCounter(Integer value) {
    if (Objects.equals(this.counter, value)) return this;
    return new DeactivationAndNewLukDataPackageV1Data(this.serviceKeyId, this.serviceKey, this.startDate, this.expirationDate, value, this.permission, this.additionalKeyInfo, this.date);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#permission() permission} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for permission (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final DeactivationAndNewLukDataPackageV1Data withPermission(Integer value) {
    if (Objects.equals(this.permission, value)) return this;
    return new DeactivationAndNewLukDataPackageV1Data(this.serviceKeyId, this.serviceKey, this.startDate, this.expirationDate, this.counter, value, this.additionalKeyInfo, this.date);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#additionalKeyInfo() additionalKeyInfo} attribute.
   * The array is cloned before being saved as attribute value.
   * @param value A new value for additionalKeyInfo (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final DeactivationAndNewLukDataPackageV1Data withAdditionalKeyInfo(byte... value) {
    byte[] newValue = value == null ? null : value.clone();
    return new DeactivationAndNewLukDataPackageV1Data(this.serviceKeyId, this.serviceKey, this.startDate, this.expirationDate, this.counter, this.permission, newValue, this.date);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#date() date} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for date
   * @return A modified copy of the {@code this} object
   */
  public final DeactivationAndNewLukDataPackageV1Data withDate(Date value) {
    if (this.date == value) return this;
    Date newValue = Objects.requireNonNull(value, "date");
    return new DeactivationAndNewLukDataPackageV1Data(this.serviceKeyId, this.serviceKey, this.startDate, this.expirationDate, this.counter, this.permission, this.additionalKeyInfo, newValue);
  }

  /**
   * This instance is equal to all instances of {@code DeactivationAndNewLukDataPackageV1Data} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof DeactivationAndNewLukDataPackageV1Data
        && equalTo((DeactivationAndNewLukDataPackageV1Data) another);
  }

  private boolean equalTo(DeactivationAndNewLukDataPackageV1Data another) {
    return serviceKeyId == another.serviceKeyId
        && serviceKey.equals(another.serviceKey)
        && Objects.equals(startDate, another.startDate)
        && Objects.equals(expirationDate, another.expirationDate)
        && Objects.equals(counter, another.counter)
        && Objects.equals(permission, another.permission)
        && Arrays.equals(additionalKeyInfo, another.additionalKeyInfo)
        && date.equals(another.date);
  }

  /**
   * Computes a hash code from attributes: {@code serviceKeyId}, {@code serviceKey}, {@code startDate}, {@code expirationDate}, {@code counter}, {@code permission}, {@code additionalKeyInfo}, {@code date}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + serviceKeyId;
    h += (h << 5) + serviceKey.hashCode();
    h += (h << 5) + Objects.hashCode(startDate);
    h += (h << 5) + Objects.hashCode(expirationDate);
    h += (h << 5) + Objects.hashCode(counter);
    h += (h << 5) + Objects.hashCode(permission);
    h += (h << 5) + Arrays.hashCode(additionalKeyInfo);
    h += (h << 5) + date.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DeactivationAndNewLukDataPackageV1Data} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeactivationAndNewLukDataPackageV1Data{"
        + "serviceKeyId=" + serviceKeyId
        + ", serviceKey=" + serviceKey
        + ", startDate=" + startDate
        + ", expirationDate=" + expirationDate
        + ", counter=" + counter
        + ", permission=" + permission
        + ", additionalKeyInfo=" + Arrays.toString(additionalKeyInfo)
        + ", date=" + date
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DataPackageValues instance
   */
  public static DeactivationAndNewLukDataPackageV1Data copyOf(AbstractDeactivationAndNewLukDataPackage.DataPackageValues instance) {
    if (instance instanceof DeactivationAndNewLukDataPackageV1Data) {
      return (DeactivationAndNewLukDataPackageV1Data) instance;
    }
    return DeactivationAndNewLukDataPackageV1Data.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeactivationAndNewLukDataPackageV1Data DeactivationAndNewLukDataPackageV1Data}.
   * <pre>
   * DeactivationAndNewLukDataPackageV1Data.builder()
   *    .serviceKeyId(int) // required {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#serviceKeyId() serviceKeyId}
   *    .serviceKey(com.dramevik.keyless.core.crypto.key.ServiceKey) // required {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#serviceKey() serviceKey}
   *    .startDate(java.util.Date) // optional {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#startDate() startDate}
   *    .expirationDate(java.util.Date) // optional {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#expirationDate() expirationDate}
   *    .counter(Integer) // optional {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#counter() counter}
   *    .permission(Integer) // optional {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#permission() permission}
   *    .additionalKeyInfo(byte[]) // optional {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#additionalKeyInfo() additionalKeyInfo}
   *    .date(java.util.Date) // required {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#date() date}
   *    .build();
   * </pre>
   * @return A new DeactivationAndNewLukDataPackageV1Data builder
   */
  public static DeactivationAndNewLukDataPackageV1Data.Builder builder() {
    return new DeactivationAndNewLukDataPackageV1Data.Builder();
  }

  /**
   * Builds instances of type {@link DeactivationAndNewLukDataPackageV1Data DeactivationAndNewLukDataPackageV1Data}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractDeactivationAndNewLukDataPackageV1.AbstractDeactivationAndNewLukDataPackageV1Data", generator = "Immutables")
  public static final class Builder extends AbstractDeactivationAndNewLukDataPackage.DataPackageValues.DataPackageValuesBase {
    private static final long INIT_BIT_SERVICE_KEY_ID = 0x1L;
    private static final long INIT_BIT_SERVICE_KEY = 0x2L;
    private static final long INIT_BIT_DATE = 0x4L;
    private long initBits = 0x7L;

    private int serviceKeyId;
    private ServiceKey serviceKey;
    private Date startDate;
    private Date expirationDate;
    private Integer counter;
    private Integer permission;
    private byte[] additionalKeyInfo;
    private Date date;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ServiceKeyDataView} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ServiceKeyDataView instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code DataPackageValues} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(AbstractDeactivationAndNewLukDataPackage.DataPackageValues instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractDeactivationAndNewLukDataPackage.DataPackageValues) {
        AbstractDeactivationAndNewLukDataPackage.DataPackageValues instance = (AbstractDeactivationAndNewLukDataPackage.DataPackageValues) object;
        date(instance.date());
        bits |= 0x1L;
      }
      if (object instanceof ServiceKeyDataView) {
        ServiceKeyDataView instance = (ServiceKeyDataView) object;
        serviceKeyId(instance.serviceKeyId());
        if ((bits & 0x1L) == 0) {
          date(instance.date());
        }
        byte[] additionalKeyInfoValue = instance.additionalKeyInfo();
        if (additionalKeyInfoValue != null) {
          additionalKeyInfo(additionalKeyInfoValue);
        }
        Integer permissionValue = instance.permission();
        if (permissionValue != null) {
          permission(permissionValue);
        }
        serviceKey(instance.serviceKey());
        Integer counterValue = instance.counter();
        if (counterValue != null) {
          counter(counterValue);
        }
        Date startDateValue = instance.startDate();
        if (startDateValue != null) {
          startDate(startDateValue);
        }
        Date expirationDateValue = instance.expirationDate();
        if (expirationDateValue != null) {
          expirationDate(expirationDateValue);
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#serviceKeyId() serviceKeyId} attribute.
     * @param serviceKeyId The value for serviceKeyId 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder serviceKeyId(int serviceKeyId) {
      this.serviceKeyId = serviceKeyId;
      initBits &= ~INIT_BIT_SERVICE_KEY_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#serviceKey() serviceKey} attribute.
     * @param serviceKey The value for serviceKey 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder serviceKey(ServiceKey serviceKey) {
      this.serviceKey = Objects.requireNonNull(serviceKey, "serviceKey");
      initBits &= ~INIT_BIT_SERVICE_KEY;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#startDate() startDate} attribute.
     * @param startDate The value for startDate 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder startDate(Date startDate) {
      this.startDate = startDate;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#expirationDate() expirationDate} attribute.
     * @param expirationDate The value for expirationDate 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder expirationDate(Date expirationDate) {
      this.expirationDate = expirationDate;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#counter() counter} attribute.
     * @param counter The value for counter (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder counter(Integer counter) {
      this.counter = counter;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#permission() permission} attribute.
     * @param permission The value for permission (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder permission(Integer permission) {
      this.permission = permission;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#additionalKeyInfo() additionalKeyInfo} attribute.
     * @param additionalKeyInfo The value for additionalKeyInfo (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder additionalKeyInfo(byte... additionalKeyInfo) {
      this.additionalKeyInfo = additionalKeyInfo == null ? null : additionalKeyInfo.clone();
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractDeactivationAndNewLukDataPackage.DataPackageValues#date() date} attribute.
     * @param date The value for date 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder date(Date date) {
      this.date = Objects.requireNonNull(date, "date");
      initBits &= ~INIT_BIT_DATE;
      return this;
    }

    /**
     * Builds a new {@link DeactivationAndNewLukDataPackageV1Data DeactivationAndNewLukDataPackageV1Data}.
     * @return An immutable instance of DataPackageValues
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeactivationAndNewLukDataPackageV1Data build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeactivationAndNewLukDataPackageV1Data(
          serviceKeyId,
          serviceKey,
          startDate,
          expirationDate,
          counter,
          permission,
          additionalKeyInfo,
          date);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SERVICE_KEY_ID) != 0) attributes.add("serviceKeyId");
      if ((initBits & INIT_BIT_SERVICE_KEY) != 0) attributes.add("serviceKey");
      if ((initBits & INIT_BIT_DATE) != 0) attributes.add("date");
      return "Cannot build DeactivationAndNewLukDataPackageV1Data, some of required attributes are not set " + attributes;
    }
  }
}
