package com.dramevik.selrotia.notification;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link NotificationContainer}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableNotificationContainer.builder()}.
 */
@Generated(from = "AbstractNotificationContainer", generator = "Immutables")
public final class ImmutableNotificationContainer
        implements NotificationContainer {
  private static final long serialVersionUID = 1L;
  private final String notificationId;
  private final String atc;
  private final String subjectId;
  private final boolean recovery;
  private final int intMvkVersion;

  private ImmutableNotificationContainer(
      String notificationId,
      String atc,
      String subjectId,
      boolean recovery,
      int intMvkVersion) {
    this.notificationId = notificationId;
    this.atc = atc;
    this.subjectId = subjectId;
    this.recovery = recovery;
    this.intMvkVersion = intMvkVersion;
  }

  /**
   * @return The value of the {@code atc} attribute
   */
  @Override
  public String atc() {
    return atc;
  }

  /**
   * @return The value of the {@code intMvkVersion} attribute
   */
  @Override
  public int intMvkVersion() {
    return intMvkVersion;
  }

  /**
   * @return The value of the {@code notificationId} attribute
   */
  @Override
  public String notificationId() {
    return notificationId;
  }

  /**
   * @return The value of the {@code recovery} attribute
   */
  @Override
  public boolean recovery() {
    return recovery;
  }

  /**
   * @return The value of the {@code subjectId} attribute
   */
  @Override
  public String subjectId() {
    return subjectId;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NotificationContainer#atc() atc} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for atc
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNotificationContainer withAtc(String value) {
    String newValue = requireNonNull(value, "atc");
    if (this.atc.equals(newValue)) return this;
    return new ImmutableNotificationContainer(this.notificationId, newValue, this.subjectId, this.recovery, this.intMvkVersion);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NotificationContainer#intMvkVersion() intMvkVersion} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for intMvkVersion
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNotificationContainer withIntMvkVersion(int value) {
    if (this.intMvkVersion == value) return this;
    return new ImmutableNotificationContainer(this.notificationId, this.atc, this.subjectId, this.recovery, value);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NotificationContainer#notificationId() notificationId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for notificationId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNotificationContainer withNotificationId(String value) {
    String newValue = requireNonNull(value, "notificationId");
    if (this.notificationId.equals(newValue)) return this;
    return new ImmutableNotificationContainer(newValue, this.atc, this.subjectId, this.recovery, this.intMvkVersion);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NotificationContainer#recovery() recovery} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for recovery
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNotificationContainer withRecovery(boolean value) {
    if (this.recovery == value) return this;
    return new ImmutableNotificationContainer(this.notificationId, this.atc, this.subjectId, value, this.intMvkVersion);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NotificationContainer#subjectId() subjectId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for subjectId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNotificationContainer withSubjectId(String value) {
    String newValue = requireNonNull(value, "subjectId");
    if (this.subjectId.equals(newValue)) return this;
    return new ImmutableNotificationContainer(this.notificationId, this.atc, newValue, this.recovery, this.intMvkVersion);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNotificationContainer} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNotificationContainer
        && equalTo((ImmutableNotificationContainer) another);
  }

  private boolean equalTo(ImmutableNotificationContainer another) {
    return notificationId.equals(another.notificationId)
        && atc.equals(another.atc)
        && subjectId.equals(another.subjectId)
        && recovery == another.recovery
        && intMvkVersion == another.intMvkVersion;
  }

  /**
   * Computes a hash code from attributes: {@code notificationId}, {@code atc}, {@code subjectId}, {@code recovery}, {@code intMvkVersion}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + notificationId.hashCode();
    h += (h << 5) + atc.hashCode();
    h += (h << 5) + subjectId.hashCode();
    h += (h << 5) + Boolean.hashCode(recovery);
    h += (h << 5) + intMvkVersion;
    return h;
  }

  /**
   * Prints the immutable value {@code NotificationContainer} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "NotificationContainer{"
        + "notificationId=" + notificationId
        + ", atc=" + atc
        + ", subjectId=" + subjectId
        + ", recovery=" + recovery
        + ", intMvkVersion=" + intMvkVersion
        + "}";
  }

  private static <T> T requireNonNull(T obj, String name) {
    Objects.requireNonNull(obj, name);
    return obj;
  }

  /**
   * Creates an immutable copy of a {@link NotificationContainer} value.
   * An instance that is already immutable is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NotificationContainer instance
   */
  public static ImmutableNotificationContainer copyOf(NotificationContainer instance) {
    if (instance instanceof ImmutableNotificationContainer) {
      return (ImmutableNotificationContainer) instance;
    }
    return ImmutableNotificationContainer.builder().from(instance).build();
  }

  /**
   * Creates a builder for {@link ImmutableNotificationContainer ImmutableNotificationContainer}.
   * <pre>
   * ImmutableNotificationContainer.builder()
   *    .notificationId2(String) // required {@link NotificationContainer#notificationId() notificationId}
   *    .atc2(String) // required {@link NotificationContainer#atc() atc}
   *    .subjectId2(String) // required {@link NotificationContainer#subjectId() subjectId}
   *    .recovery2(boolean) // required {@link NotificationContainer#recovery() recovery}
   *    .intMvkVersion2(int) // required {@link NotificationContainer#intMvkVersion() intMvkVersion}
   *    .build();
   * </pre>
   * @return A new ImmutableNotificationContainer builder
   */
  public static ImmutableNotificationContainerBuilder builder() {
    return new ImmutableNotificationContainerBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableNotificationContainer ImmutableNotificationContainer}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableNotificationContainerBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractNotificationContainer", generator = "Immutables")
  public static final class ImmutableNotificationContainerBuilder {
    private static final long INIT_BIT_NOTIFICATION_ID = 0x1L;
    private static final long INIT_BIT_ATC = 0x2L;
    private static final long INIT_BIT_SUBJECT_ID = 0x4L;
    private static final long INIT_BIT_RECOVERY = 0x8L;
    private static final long INIT_BIT_INT_MVK_VERSION = 0x10L;
    private long initBits = 0x1f;

    private String notificationId;
    private String atc;
    private String subjectId;
    private boolean recovery;
    private int intMvkVersion;

    private ImmutableNotificationContainerBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NotificationContainer} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableNotificationContainerBuilder from(NotificationContainer instance) {
      requireNonNull(instance, "instance");
      notificationId2(instance.notificationId());
      atc2(instance.atc());
      subjectId2(instance.subjectId());
      recovery2(instance.recovery());
      intMvkVersion2(instance.intMvkVersion());
      return this;
    }

    /**
     * Initializes the value for the {@link NotificationContainer#notificationId() notificationId} attribute.
     * @param notificationId The value for notificationId
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableNotificationContainerBuilder notificationId2(String notificationId) {
      this.notificationId = requireNonNull(notificationId, "notificationId");
      initBits &= ~INIT_BIT_NOTIFICATION_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link NotificationContainer#atc() atc} attribute.
     * @param atc The value for atc
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableNotificationContainerBuilder atc2(String atc) {
      this.atc = requireNonNull(atc, "atc");
      initBits &= ~INIT_BIT_ATC;
      return this;
    }

    /**
     * Initializes the value for the {@link NotificationContainer#subjectId() subjectId} attribute.
     * @param subjectId The value for subjectId
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableNotificationContainerBuilder subjectId2(String subjectId) {
      this.subjectId = requireNonNull(subjectId, "subjectId");
      initBits &= ~INIT_BIT_SUBJECT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link NotificationContainer#recovery() recovery} attribute.
     * @param recovery The value for recovery
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableNotificationContainerBuilder recovery2(boolean recovery) {
      this.recovery = recovery;
      initBits &= ~INIT_BIT_RECOVERY;
      return this;
    }

    /**
     * Initializes the value for the {@link NotificationContainer#intMvkVersion() intMvkVersion} attribute.
     * @param intMvkVersion The value for intMvkVersion
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableNotificationContainerBuilder intMvkVersion2(int intMvkVersion) {
      this.intMvkVersion = intMvkVersion;
      initBits &= ~INIT_BIT_INT_MVK_VERSION;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNotificationContainer ImmutableNotificationContainer}.
     * @return An immutable instance of NotificationContainer
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableNotificationContainer build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableNotificationContainer(
          notificationId,
          atc,
          subjectId,
          recovery,
          intMvkVersion);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NOTIFICATION_ID) != 0) attributes.add("notificationId");
      if ((initBits & INIT_BIT_ATC) != 0) attributes.add("atc");
      if ((initBits & INIT_BIT_SUBJECT_ID) != 0) attributes.add("subjectId");
      if ((initBits & INIT_BIT_RECOVERY) != 0) attributes.add("recovery");
      if ((initBits & INIT_BIT_INT_MVK_VERSION) != 0) attributes.add("intMvkVersion");
      return "Cannot build NotificationContainer, some of required attributes are not set " + attributes;
    }
  }
}
