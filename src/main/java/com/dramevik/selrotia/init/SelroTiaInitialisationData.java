package com.dramevik.selrotia.init;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AbstractSelroTiaInitialisationData}.
 * Every instance passes the {@link AbstractSelroTiaInitialisationData#validateUrls()} check, so the
 * four URLs end with '/'.
 */
@Generated(from = "AbstractSelroTiaInitialisationData", generator = "Immutables")
public final class SelroTiaInitialisationData
    implements AbstractSelroTiaInitialisationData {
  private final String backendUrl;
  private final String notificationServerUrl;
  private final String analyticsUrl;
  private final String cmmsUrl;
  private final AcsData acs;
  private final PushProviderData pushProvider;

  private SelroTiaInitialisationData(String backendUrl, String notificationServerUrl, String analyticsUrl, String cmmsUrl, AcsData acs, PushProviderData pushProvider) {
    this.backendUrl = backendUrl;
    this.notificationServerUrl = notificationServerUrl;
    this.analyticsUrl = analyticsUrl;
    this.cmmsUrl = cmmsUrl;
    this.acs = acs;
    this.pushProvider = pushProvider;
  }

  /**
   * @return The value of the {@code backendUrl} attribute
   */
  @Override
  public String backendUrl() {
    return backendUrl;
  }

  /**
   * @return The value of the {@code notificationServerUrl} attribute
   */
  @Override
  public String notificationServerUrl() {
    return notificationServerUrl;
  }

  /**
   * @return The value of the {@code analyticsUrl} attribute
   */
  @Override
  public String analyticsUrl() {
    return analyticsUrl;
  }

  /**
   * @return The value of the {@code cmmsUrl} attribute
   */
  @Override
  public String cmmsUrl() {
    return cmmsUrl;
  }

  /**
   * @return The value of the {@code acs} attribute
   */
  @Override
  public AcsData acs() {
    return acs;
  }

  /**
   * @return The value of the {@code pushProvider} attribute
   */
  @Override
  public PushProviderData pushProvider() {
    return pushProvider;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractSelroTiaInitialisationData#backendUrl() backendUrl} attribute.
   * @param value A new value for backendUrl
   * @return A modified copy of the {@code this} object
   */
  public final SelroTiaInitialisationData withBackendUrl(String value) {
    String newValue = Objects.requireNonNull(value, "backendUrl");
    if (this.backendUrl == newValue) return this;
    return validate(new SelroTiaInitialisationData(newValue, notificationServerUrl, analyticsUrl, cmmsUrl, acs, pushProvider));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractSelroTiaInitialisationData#notificationServerUrl() notificationServerUrl} attribute.
   * @param value A new value for notificationServerUrl
   * @return A modified copy of the {@code this} object
   */
  public final SelroTiaInitialisationData withNotificationServerUrl(String value) {
    String newValue = Objects.requireNonNull(value, "notificationServerUrl");
    if (this.notificationServerUrl == newValue) return this;
    return validate(new SelroTiaInitialisationData(backendUrl, newValue, analyticsUrl, cmmsUrl, acs, pushProvider));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractSelroTiaInitialisationData#analyticsUrl() analyticsUrl} attribute.
   * @param value A new value for analyticsUrl
   * @return A modified copy of the {@code this} object
   */
  public final SelroTiaInitialisationData withAnalyticsUrl(String value) {
    String newValue = Objects.requireNonNull(value, "analyticsUrl");
    if (this.analyticsUrl == newValue) return this;
    return validate(new SelroTiaInitialisationData(backendUrl, notificationServerUrl, newValue, cmmsUrl, acs, pushProvider));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractSelroTiaInitialisationData#cmmsUrl() cmmsUrl} attribute.
   * @param value A new value for cmmsUrl
   * @return A modified copy of the {@code this} object
   */
  public final SelroTiaInitialisationData withCmmsUrl(String value) {
    String newValue = Objects.requireNonNull(value, "cmmsUrl");
    if (this.cmmsUrl == newValue) return this;
    return validate(new SelroTiaInitialisationData(backendUrl, notificationServerUrl, analyticsUrl, newValue, acs, pushProvider));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractSelroTiaInitialisationData#acs() acs} attribute.
   * @param value A new value for acs
   * @return A modified copy of the {@code this} object
   */
  public final SelroTiaInitialisationData withAcs(AcsData value) {
    AcsData newValue = Objects.requireNonNull(value, "acs");
    if (this.acs == newValue) return this;
    return validate(new SelroTiaInitialisationData(backendUrl, notificationServerUrl, analyticsUrl, cmmsUrl, newValue, pushProvider));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractSelroTiaInitialisationData#pushProvider() pushProvider} attribute.
   * @param value A new value for pushProvider
   * @return A modified copy of the {@code this} object
   */
  public final SelroTiaInitialisationData withPushProvider(PushProviderData value) {
    PushProviderData newValue = Objects.requireNonNull(value, "pushProvider");
    if (this.pushProvider == newValue) return this;
    return validate(new SelroTiaInitialisationData(backendUrl, notificationServerUrl, analyticsUrl, cmmsUrl, acs, newValue));
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof SelroTiaInitialisationData
        && equalTo((SelroTiaInitialisationData) another);
  }

  private boolean equalTo(SelroTiaInitialisationData another) {
    return backendUrl.equals(another.backendUrl)
        && notificationServerUrl.equals(another.notificationServerUrl)
        && analyticsUrl.equals(another.analyticsUrl)
        && cmmsUrl.equals(another.cmmsUrl)
        && acs.equals(another.acs)
        && pushProvider.equals(another.pushProvider);
  }

  @Override
  public int hashCode() {
    return Objects.hash(backendUrl, notificationServerUrl, analyticsUrl, cmmsUrl, acs, pushProvider);
  }

  @Override
  public String toString() {
    return "SelroTiaInitialisationData{"
        + "backendUrl=" + backendUrl
        + ", notificationServerUrl=" + notificationServerUrl
        + ", analyticsUrl=" + analyticsUrl
        + ", cmmsUrl=" + cmmsUrl
        + ", acs=" + acs
        + ", pushProvider=" + pushProvider
        + "}";
  }

  private static SelroTiaInitialisationData validate(SelroTiaInitialisationData instance) {
    return (SelroTiaInitialisationData) instance.validateUrls();
  }

  /**
   * Creates an immutable copy of a {@link AbstractSelroTiaInitialisationData} value.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SelroTiaInitialisationData instance
   */
  public static SelroTiaInitialisationData copyOf(AbstractSelroTiaInitialisationData instance) {
    if (instance instanceof SelroTiaInitialisationData) {
      return (SelroTiaInitialisationData) instance;
    }
    return SelroTiaInitialisationData.builder()
        .backendUrl(instance.backendUrl())
        .notificationServerUrl(instance.notificationServerUrl())
        .analyticsUrl(instance.analyticsUrl())
        .cmmsUrl(instance.cmmsUrl())
        .acs(instance.acs())
        .pushProvider(instance.pushProvider())
        .build();
  }

  /**
   * Creates a builder for {@link SelroTiaInitialisationData SelroTiaInitialisationData}.
   * @return A new SelroTiaInitialisationData builder
   */
  public static SelroTiaInitialisationData.Builder builder() {
    return new SelroTiaInitialisationData.Builder();
  }

  @Generated(from = "AbstractSelroTiaInitialisationData", generator = "Immutables")
  public static final class Builder {
    private String backendUrl;
    private String notificationServerUrl;
    private String analyticsUrl;
    private String cmmsUrl;
    private AcsData acs;
    private PushProviderData pushProvider;

    private Builder() {
    }

    @CanIgnoreReturnValue
    public final Builder backendUrl(String backendUrl) {
      this.backendUrl = Objects.requireNonNull(backendUrl, "backendUrl");
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder notificationServerUrl(String notificationServerUrl) {
      this.notificationServerUrl = Objects.requireNonNull(notificationServerUrl, "notificationServerUrl");
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder analyticsUrl(String analyticsUrl) {
      this.analyticsUrl = Objects.requireNonNull(analyticsUrl, "analyticsUrl");
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder cmmsUrl(String cmmsUrl) {
      this.cmmsUrl = Objects.requireNonNull(cmmsUrl, "cmmsUrl");
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder acs(AcsData acs) {
      this.acs = Objects.requireNonNull(acs, "acs");
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder pushProvider(PushProviderData pushProvider) {
      this.pushProvider = Objects.requireNonNull(pushProvider, "pushProvider");
      return this;
    }

    /**
     * Builds a new {@link SelroTiaInitialisationData SelroTiaInitialisationData}.
     * @return An immutable instance of SelroTiaInitialisationData
     * @throws java.lang.IllegalStateException if any required attribute is missing
     */
    public SelroTiaInitialisationData build() {
      if (backendUrl == null) throw new IllegalStateException("Cannot build SelroTiaInitialisationData, required attribute not set: backendUrl");
      if (notificationServerUrl == null) throw new IllegalStateException("Cannot build SelroTiaInitialisationData, required attribute not set: notificationServerUrl");
      if (analyticsUrl == null) throw new IllegalStateException("Cannot build SelroTiaInitialisationData, required attribute not set: analyticsUrl");
      if (cmmsUrl == null) throw new IllegalStateException("Cannot build SelroTiaInitialisationData, required attribute not set: cmmsUrl");
      if (acs == null) throw new IllegalStateException("Cannot build SelroTiaInitialisationData, required attribute not set: acs");
      if (pushProvider == null) throw new IllegalStateException("Cannot build SelroTiaInitialisationData, required attribute not set: pushProvider");
      return validate(new SelroTiaInitialisationData(backendUrl, notificationServerUrl, analyticsUrl, cmmsUrl, acs, pushProvider));
    }
  }
}
