package com.dramevik.selrotia.init;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "AbstractCtpPushProviderData", generator = "Immutables")
public final class CtpPushProviderData
    implements AbstractCtpPushProviderData {
  private CtpPushProviderData(Builder builder) {
  }

  /**
   * This instance is equal to all instances of {@code CtpPushProviderData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof CtpPushProviderData
        && equalTo((CtpPushProviderData) another);
  }

  private boolean equalTo(CtpPushProviderData another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Prints the immutable value {@code CtpPushProviderData}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CtpPushProviderData{}";
  }

  /**
   * Creates an immutable copy of a {@link AbstractCtpPushProviderData} value.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CtpPushProviderData instance
   */
  public static CtpPushProviderData copyOf(AbstractCtpPushProviderData instance) {
    if (instance instanceof CtpPushProviderData) {
      return (CtpPushProviderData) instance;
    }
    return CtpPushProviderData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CtpPushProviderData CtpPushProviderData}.
   * <pre>
   * CtpPushProviderData.builder()
   *    .build();
   * </pre>
   * @return A new CtpPushProviderData builder
   */
  public static CtpPushProviderData.Builder builder() {
    return new CtpPushProviderData.Builder();
  }

  /**
   * Builds instances of type {@link CtpPushProviderData CtpPushProviderData}.
   * Invoke the {@link #build()} method to create an immutable instance.
   * <p><em>{@code CtpPushProviderData.Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractCtpPushProviderData", generator = "Immutables")
  public static final class Builder {
    private Builder() {
    }

    /**
     * Checks the provided {@code AbstractCtpPushProviderData} instance; it has no attributes to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractCtpPushProviderData instance) {
      requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link CtpPushProviderData CtpPushProviderData}.
     * @return An immutable instance of CtpPushProviderData
     */
    public CtpPushProviderData build() {
      return new CtpPushProviderData(this);
    }
  }

  private static <T> T requireNonNull(T object, String attribute) {
    Objects.requireNonNull(object, attribute);
    return object;
  }

}
