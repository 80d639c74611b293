package com.dramevik.keyless.core.vehicle.message.handshake.vdp;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(
        from = "AbstractLukDeactivationDataPackageV1.AbstractLukDeactivationDataPackageV1Data",
        generator = "Immutables")
public final class LukDeactivationDataPackageData implements ServiceKeyIdsMessage.ServiceKeyIdsData {
  private final java.util.Date date;
  private final List<Integer> serviceKeyIds;

  private LukDeactivationDataPackageData(
          java.util.Date date,
          List<Integer> serviceKeyIds) {
    this.date = date;
    this.serviceKeyIds = serviceKeyIds;
  }


  @Override
  public java.util.Date date() {
    return date;
  }

  @Override
  public List<Integer> serviceKeyIds() {
    return serviceKeyIds;
  }

  public final LukDeactivationDataPackageData withDate(java.util.Date value) {
    if (this.date == value) return this;
    java.util.Date newValue = Objects.requireNonNull(value, "date");
    return new LukDeactivationDataPackageData(newValue, this.serviceKeyIds);
  }

  public final LukDeactivationDataPackageData withServiceKeyIds(int... elements) {
    ArrayList<Integer> newValue = new ArrayList<>(elements.length);
    for (int i : elements) newValue.add(i);
    return new LukDeactivationDataPackageData(date,createUnmodifiableList(false, newValue));
  }

  public final LukDeactivationDataPackageData withServiceKeyIds(Iterable<Integer> elements) {
    if (this.serviceKeyIds == elements) return this;
    List<Integer> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new LukDeactivationDataPackageData(this.date, newValue);
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
      case 0: return Collections.emptyList();
      case 1: return Collections.singletonList(list.get(0));
      default:
        if (clone) {
          return Collections.unmodifiableList(new ArrayList<>(list));
        } else {
          if (list instanceof ArrayList<?>) {
            ((ArrayList<?>) list).trimToSize();
          }
          return Collections.unmodifiableList(list);
        }
    }
  }


  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * This instance is equal to all instances of {@code LukDeactivationDataPackageData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof LukDeactivationDataPackageData
            && equalTo((LukDeactivationDataPackageData) another);
  }

  private boolean equalTo(LukDeactivationDataPackageData another) {
    return date.equals(another.date)
            && serviceKeyIds.equals(another.serviceKeyIds);
  }

  /**
   * Computes a hash code from attributes: {@code date}, {@code serviceKeyIds}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + date.hashCode();
    h += (h << 5) + serviceKeyIds.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LukDeactivationDataPackageV1Data} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LukDeactivationDataPackageV1Data{"
            + "date=" + date
            + ", serviceKeyIds=" + serviceKeyIds
            + "}";
  }

  /**
   * Creates an immutable copy of a {@link ServiceKeyIdsMessage.ServiceKeyIdsData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LukDeactivationDataPackageV1Data instance
   */
  public static LukDeactivationDataPackageData copyOf(ServiceKeyIdsMessage.ServiceKeyIdsData instance) {
    if (instance instanceof LukDeactivationDataPackageData) {
      return (LukDeactivationDataPackageData) instance;
    }
    return LukDeactivationDataPackageData.builder()
            .from(instance)
            .build();
  }

  /**
   * Creates a builder for {@link LukDeactivationDataPackageData LukDeactivationDataPackageV1Data}.
   * <pre>
   * LukDeactivationDataPackageV1Data.builder()
   *    .date(java.util.Date) // required {@link LukDeactivationDataPackageData#date() date}
   *    .addServiceKeyIds|addAllServiceKeyIds(int) // {@link LukDeactivationDataPackageData#serviceKeyIds() serviceKeyIds} elements
   *    .build();
   * </pre>
   * @return A new LukDeactivationDataPackageV1Data builder
   */
  public static LukDeactivationDataPackageData.Builder builder() {
    return new LukDeactivationDataPackageData.Builder();
  }

  /**
   * Builds instances of type {@link LukDeactivationDataPackageData LukDeactivationDataPackageV1Data}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
          from = "AbstractLukDeactivationDataPackageV1.AbstractLukDeactivationDataPackageV1Data",
          generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_DATE = 0x1L;
    private long initBits = 0x1L;

    private java.util.Date date;
    private List<Integer> serviceKeyIds = new ArrayList<>();

    private Builder() {
    }

    public final LukDeactivationDataPackageData.Builder from(ServiceKeyIdsMessage.ServiceKeyIdsData instance) {
      Objects.requireNonNull(instance, "instance");
      date(instance.date());
      addAllServiceKeyIds(instance.serviceKeyIds());
      return this;
    }


    /**
     * Initializes the value for the {@link ServiceKeyIdsMessage.ServiceKeyIdsData#date() date} attribute.
     * @param date The value for date 
     * @return {@code this} builder for use in a chained invocation
     */
    public final LukDeactivationDataPackageData.Builder date(java.util.Date date) {
      this.date = Objects.requireNonNull(date, "date");
      initBits &= ~INIT_BIT_DATE;
      return this;
    }

    /**
     * Adds one element to {@link ServiceKeyIdsMessage.ServiceKeyIdsData#serviceKeyIds() serviceKeyIds} list.
     * @param element A serviceKeyIds element
     * @return {@code this} builder for use in a chained invocation
     */
    public final LukDeactivationDataPackageData.Builder addServiceKeyIds(int element) {
      serviceKeyIds.add(element);
      return this;
    }

    /**
     * Adds elements to {@link ServiceKeyIdsMessage.ServiceKeyIdsData#serviceKeyIds() serviceKeyIds} list.
     * @param elements An array of serviceKeyIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final LukDeactivationDataPackageData.Builder addServiceKeyIds(int... elements) {
      for (int element : elements) {
        serviceKeyIds.add(element);
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ServiceKeyIdsMessage.ServiceKeyIdsData#serviceKeyIds() serviceKeyIds} list.
     * @param elements An iterable of serviceKeyIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final LukDeactivationDataPackageData.Builder serviceKeyIds(Iterable<Integer> elements) {
      this.serviceKeyIds.clear();
      return addAllServiceKeyIds(elements);
    }

    /**
     * Adds elements to {@link ServiceKeyIdsMessage.ServiceKeyIdsData#serviceKeyIds() serviceKeyIds} list.
     * @param elements An iterable of serviceKeyIds elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final LukDeactivationDataPackageData.Builder addAllServiceKeyIds(Iterable<Integer> elements) {
      for (int element : elements) {
        this.serviceKeyIds.add(Objects.requireNonNull(element, "serviceKeyIds element"));
      }
      return this;
    }

    /**
     * Builds a new {@link LukDeactivationDataPackageData LukDeactivationDataPackageV1Data}.
     * @return An immutable instance of LukDeactivationDataPackageV1Data
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public LukDeactivationDataPackageData build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new LukDeactivationDataPackageData(date, createUnmodifiableList(true, serviceKeyIds));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DATE) != 0) attributes.add("date");
      return "Cannot build LukDeactivationDataPackageV1Data, some of required attributes are not set " + attributes;
    }
  }
}
