package com.dramevik.selrotia.init;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "AbstractFcmPushProviderData", generator = "Immutables")
public final class FcmPushProviderData
    implements AbstractFcmPushProviderData {
  private final String fcmAccountName;

  private FcmPushProviderData(String fcmAccountName) {
    this.fcmAccountName = fcmAccountName;
  }

  /**
   * @return The value of the {@code fcmAccountName} attribute
   */
  @Override
  public String fcmAccountName() {
    return fcmAccountName;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof FcmPushProviderData
        && fcmAccountName.equals(((FcmPushProviderData) another).fcmAccountName);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + fcmAccountName.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "FcmPushProviderData{fcmAccountName=" + fcmAccountName + "}";
  }

  /**
   * Creates a builder for {@link FcmPushProviderData FcmPushProviderData}.
   * @return A new FcmPushProviderData builder
   */
  public static FcmPushProviderData.Builder builder() {
    return new FcmPushProviderData.Builder();
  }

  @Generated(from = "AbstractFcmPushProviderData", generator = "Immutables")
  public static final class Builder {
    private String fcmAccountName;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link AbstractFcmPushProviderData#fcmAccountName() fcmAccountName} attribute.
     * @param fcmAccountName The value for fcmAccountName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder fcmAccountName(String fcmAccountName) {
      this.fcmAccountName = Objects.requireNonNull(fcmAccountName, "fcmAccountName");
      return this;
    }

    /**
     * Builds a new {@link FcmPushProviderData FcmPushProviderData}.
     * @return An immutable instance of FcmPushProviderData
     * @throws java.lang.IllegalStateException if any required attribute is missing
     */
    public FcmPushProviderData build() {
      if (fcmAccountName == null) {
        throw new IllegalStateException("Cannot build FcmPushProviderData, some of required attributes are not set [fcmAccountName]");
      }
      return new FcmPushProviderData(fcmAccountName);
    }
  }
}
