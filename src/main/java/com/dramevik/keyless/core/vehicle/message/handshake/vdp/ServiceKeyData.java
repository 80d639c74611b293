package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import com.dramevik.keyless.core.crypto.key.ServiceKey;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "AbstractLukDataPackageV1.AbstractLukDataPackageV1Data", generator = "Immutables")
@SuppressFBWarnings
public final class ServiceKeyData
    implements ServiceKeyGrantMessage.ServiceKeyGrantData {
  private final Date date;
  private final int serviceKeyId;
  private final ServiceKey serviceKey;
  private final Date startDate;
  private final Date expirationDate;
  private final Integer counter;
  private final Integer permission;
  private final byte[] additionalKeyInfo;

  private ServiceKeyData(
      Date date,
      int serviceKeyId,
      ServiceKey serviceKey,
      Date startDate,
      Date expirationDate,
      Integer counter,
      Integer permission,
      byte[] additionalKeyInfo) {
    this.date = date;
    this.serviceKeyId = serviceKeyId;
    this.serviceKey = serviceKey;
    this.startDate = startDate;
    this.expirationDate = expirationDate;
    this.counter = counter;
    this.permission = permission;
    this.additionalKeyInfo = additionalKeyInfo;
  }

  /**
   * @return The value of the {@code date} attribute
   */
  @Override
  public Date date() {
    return date;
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
   * Copy the current immutable object by setting a value for the {@link ServiceKeyData#date() date} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for date
   * @return A modified copy of the {@code this} object
   */
  public final ServiceKeyData withDate(Date value) {
    if (this.date == value) return this;
    Date newValue = Objects.requireNonNull(value, "date");
    return new ServiceKeyData(newValue, this.serviceKeyId, this.serviceKey, this.startDate, this.expirationDate, this.counter, this.permission, this.additionalKeyInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ServiceKeyData#serviceKeyId() serviceKeyId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serviceKeyId
   * @return A modified copy of the {@code this} object
   */
  public final ServiceKeyData withServiceKeyId(int value) {
    if (this.serviceKeyId == value) return this;
    return new ServiceKeyData(this.date, value, this.serviceKey, this.startDate, this.expirationDate, this.counter, this.permission, this.additionalKeyInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ServiceKeyData#serviceKey() serviceKey} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serviceKey
   * @return A modified copy of the {@code this} object
   */
  public final ServiceKeyData withServiceKey(ServiceKey value) {
    if (this.serviceKey == value) return this;
    ServiceKey newValue = Objects.requireNonNull(value, "serviceKey");
    return new ServiceKeyData(this.date, this.serviceKeyId, newValue, this.startDate, this.expirationDate, this.counter, this.permission, this.additionalKeyInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ServiceKeyData#startDate() startDate} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startDate
   * @return A modified copy of the {@code this} object
   */
  public final ServiceKeyData withStartDate(Date value) {
    if (this.startDate == value) return this;
    return new ServiceKeyData(this.date, this.serviceKeyId, this.serviceKey, value, this.expirationDate, this.counter, this.permission, this.additionalKeyInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ServiceKeyData#expirationDate() expirationDate} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for expirationDate
   * @return A modified copy of the {@code this} object
   */
  public final ServiceKeyData withExpirationDate(Date value) {
    if (this.expirationDate == value) return this;
    return new ServiceKeyData(this.date, this.serviceKeyId, this.serviceKey, this.startDate, value, this.counter, this.permission, this.additionalKeyInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ServiceKeyData#counter() counter} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for counter
   * @return A modified copy of the {@code this} object
   */
  public final ServiceKeyData withCounter(Integer value) {
    if (Objects.equals(this.counter, value)) return this;
    return new ServiceKeyData(this.date, this.serviceKeyId, this.serviceKey, this.startDate, this.expirationDate, value, this.permission, this.additionalKeyInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ServiceKeyData#permission() permission} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for permission
   * @return A modified copy of the {@code this} object
   */
  public final ServiceKeyData withPermission(Integer value) {
    if (Objects.equals(this.permission, value)) return this;
    return new ServiceKeyData(this.date, this.serviceKeyId, this.serviceKey, this.startDate, this.expirationDate, this.counter, value, this.additionalKeyInfo);
  }

  /**
   * Copy the current immutable object by replacing the {@link ServiceKeyData#additionalKeyInfo() additionalKeyInfo} array with a copy of the specified array.
   * @param additionalKeyInfo A new value for additionalKeyInfo (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ServiceKeyData withAdditionalKeyInfo(byte... additionalKeyInfo) {
    byte[] newValue = additionalKeyInfo == null ? null : additionalKeyInfo.clone();
    return new ServiceKeyData(this.date, this.serviceKeyId, this.serviceKey, this.startDate, this.expirationDate, this.counter, this.permission, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ServiceKeyData
        && equalTo((ServiceKeyData) another);
  }

  private boolean equalTo(ServiceKeyData another) {
    return date.equals(another.date)
        && serviceKeyId == another.serviceKeyId
        && serviceKey.equals(another.serviceKey)
        && Objects.equals(startDate, another.startDate)
        && Objects.equals(expirationDate, another.expirationDate)
        && Objects.equals(counter, another.counter)
        && Objects.equals(permission, another.permission)
        && Arrays.equals(additionalKeyInfo, another.additionalKeyInfo);
  }

  /**
   * Computes a hash code from attributes: {@code date}, {@code serviceKeyId}, {@code serviceKey}, {@code startDate}, {@code expirationDate}, {@code counter}, {@code permission}, {@code additionalKeyInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + date.hashCode();
    h += (h << 5) + serviceKeyId;
    h += (h << 5) + serviceKey.hashCode();
    h += (h << 5) + Objects.hashCode(startDate);
    h += (h << 5) + Objects.hashCode(expirationDate);
    h += (h << 5) + Objects.hashCode(counter);
    h += (h << 5) + Objects.hashCode(permission);
    h += (h << 5) + Arrays.hashCode(additionalKeyInfo);
    return h;
  }

  /**
   * Prints the immutable value {@code LukDataPackageV1Data} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LukDataPackageV1Data{"
        + "date=" + date
        + ", serviceKeyId=" + serviceKeyId
        + ", serviceKey=" + serviceKey
        + ", startDate=" + startDate
        + ", expirationDate=" + expirationDate
        + ", counter=" + counter
        + ", permission=" + permission
        + ", additionalKeyInfo=" + Arrays.toString(additionalKeyInfo)
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ServiceKeyGrantMessage.ServiceKeyGrantData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LukDataPackageV1Data instance
   */
  public static ServiceKeyData copyOf(ServiceKeyGrantMessage.ServiceKeyGrantData instance) {
    if (instance instanceof ServiceKeyData) {
      return (ServiceKeyData) instance;
    }
    return ServiceKeyData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ServiceKeyData ServiceKeyData}.
   * <pre>
   * ServiceKeyData.builder()
   *    .date(java.util.Date) // required {@link ServiceKeyData#date() date}
   *    .serviceKeyId(int) // required {@link ServiceKeyData#serviceKeyId() serviceKeyId}
   *    .serviceKey(com.dramevik.keyless.core.crypto.key.ServiceKey) // required {@link ServiceKeyData#serviceKey() serviceKey}
   *    .startDate(java.util.Date) // optional {@link ServiceKeyData#startDate() startDate}
   *    .expirationDate(java.util.Date) // optional {@link ServiceKeyData#expirationDate() expirationDate}
   *    .counter(java.lang.Integer) // optional {@link ServiceKeyData#counter() counter}
   *    .permission(java.lang.Integer) // optional {@link ServiceKeyData#permission() permission}
   *    .additionalKeyInfo(byte[]) // optional {@link ServiceKeyData#additionalKeyInfo() additionalKeyInfo}
   *    .build();
   * </pre>
   * @return A new ServiceKeyData builder
   */
  public static ServiceKeyData.Builder builder() {
    return new ServiceKeyData.Builder();
  }

  /**
   * Builds instances of type {@link ServiceKeyData ServiceKeyData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractLukDataPackageV1.AbstractLukDataPackageV1Data", generator = "Immutables")
  public static final class Builder extends ServiceKeyGrantMessage.ServiceKeyGrantData.ServiceKeyGrantDataBase {
    private static final long INIT_BIT_DATE = 0x1L;
    private static final long INIT_BIT_SERVICE_KEY_ID = 0x2L;
    private static final long INIT_BIT_SERVICE_KEY = 0x4L;
    private long initBits = 0x7L;

    private Date date;
    private int serviceKeyId;
    private ServiceKey serviceKey;
    private Date startDate;
    private Date expirationDate;
    private Integer counter;
    private Integer permission;
    private byte[] additionalKeyInfo;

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
     * Fill a builder with attribute values from the provided {@code ServiceKeyGrantData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ServiceKeyGrantMessage.ServiceKeyGrantData instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof ServiceKeyDataView) {
        ServiceKeyDataView instance = (ServiceKeyDataView) object;
        date(instance.date());
        serviceKeyId(instance.serviceKeyId());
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
     * Initializes the value for the {@link ServiceKeyData#date() date} attribute.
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
     * Initializes the value for the {@link ServiceKeyData#serviceKeyId() serviceKeyId} attribute.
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
     * Initializes the value for the {@link ServiceKeyData#serviceKey() serviceKey} attribute.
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
     * Initializes the value for the {@link ServiceKeyData#startDate() startDate} attribute.
     * @param startDate The value for startDate (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder startDate(Date startDate) {
      this.startDate  = startDate;
      return this;
    }

    /**
     * Initializes the value for the {@link ServiceKeyData#expirationDate() expirationDate} attribute.
     * @param expirationDate The value for expirationDate (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder expirationDate(Date expirationDate) {
      this.expirationDate  = expirationDate;
      return this;
    }

    /**
     * Initializes the value for the {@link ServiceKeyData#counter() counter} attribute.
     * @param counter The value for counter (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder counter(Integer counter) {
      this.counter  = counter;
      return this;
    }

    /**
     * Initializes the value for the {@link ServiceKeyData#permission() permission} attribute.
     * @param permission The value for permission (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder permission(Integer permission) {
      this.permission  = permission;
      return this;
    }

    /**
     * Initializes the value for the {@link ServiceKeyData#additionalKeyInfo() additionalKeyInfo} attribute.
     * @param additionalKeyInfo The value for additionalKeyInfo (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder additionalKeyInfo(byte... additionalKeyInfo) {
      this.additionalKeyInfo  = additionalKeyInfo == null ? null : additionalKeyInfo.clone();
      return this;
    }

    /**
     * Builds a new {@link ServiceKeyData ServiceKeyData}.
     * @return An immutable instance of LukDataPackageV1Data
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ServiceKeyData build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ServiceKeyData(date, serviceKeyId, serviceKey, startDate, expirationDate, counter, permission, additionalKeyInfo);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DATE) != 0) attributes.add("date");
      if ((initBits & INIT_BIT_SERVICE_KEY_ID) != 0) attributes.add("serviceKeyId");
      if ((initBits & INIT_BIT_SERVICE_KEY) != 0) attributes.add("serviceKey");
      return "Cannot build LukDataPackageV1Data, some of required attributes are not set " + attributes;
    }
  }
}
