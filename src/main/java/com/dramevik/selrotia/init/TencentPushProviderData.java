package com.dramevik.selrotia.init;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "AbstractTencentPushProviderData", generator = "Immutables")
public final class TencentPushProviderData
    implements AbstractTencentPushProviderData {
  private final String tencentAccountName;

  private TencentPushProviderData(String tencentAccountName) {
    this.tencentAccountName = tencentAccountName;
  }

  /**
   * @return The value of the {@code tencentAccountName} attribute
   */
  @Override
  public String tencentAccountName() {
    return tencentAccountName;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof TencentPushProviderData
        && tencentAccountName.equals(((TencentPushProviderData) another).tencentAccountName);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + tencentAccountName.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TencentPushProviderData{tencentAccountName=" + tencentAccountName + "}";
  }

  /**
   * Creates a builder for {@link TencentPushProviderData TencentPushProviderData}.
   * @return A new TencentPushProviderData builder
   */
  public static TencentPushProviderData.Builder builder() {
    return new TencentPushProviderData.Builder();
  }

  @Generated(from = "AbstractTencentPushProviderData", generator = "Immutables")
  public static final class Builder {
    private String tencentAccountName;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link AbstractTencentPushProviderData#tencentAccountName() tencentAccountName} attribute.
     * @param tencentAccountName The value for tencentAccountName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder tencentAccountName(String tencentAccountName) {
      this.tencentAccountName = Objects.requireNonNull(tencentAccountName, "tencentAccountName");
      return this;
    }

    /**
     * Builds a new {@link TencentPushProviderData TencentPushProviderData}.
     * @return An immutable instance of TencentPushProviderData
     * @throws java.lang.IllegalStateException if any required attribute is missing
     */
    public TencentPushProviderData build() {
      if (tencentAccountName == null) {
        throw new IllegalStateException("Cannot build TencentPushProviderData, some of required attributes are not set [tencentAccountName]");
      }
      return new TencentPushProviderData(tencentAccountName);
    }
  }
}
