package com.dramevik.selrotia.init;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import app.keyless.StringBuilders;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "AbstractAcsData", generator = "Immutables")
public final class AcsData
    implements AbstractAcsData {
  private final AcsApplicationData application;
  private final AcsServerData server;

  private AcsData(AcsApplicationData application, AcsServerData server) {
    this.application = application;
    this.server = server;
  }

  /**
   * @return The value of the {@code application} attribute
   */
  @Override
  public AcsApplicationData application() {
    return application;
  }

  /**
   * @return The value of the {@code server} attribute
   */
  @Override
  public AcsServerData server() {
    return server;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAcsData#application() application} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for application
   * @return A modified copy of the {@code this} object
   */
  public final AcsData withApplication(AcsApplicationData value) {
    if (this.application == value) return this;
    AcsApplicationData newValue = requireNonNull(value, "application");
    return new AcsData(newValue, this.server);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractAcsData#server() server} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for server
   * @return A modified copy of the {@code this} object
   */
  public final AcsData withServer(AcsServerData value) {
    if (this.server == value) return this;
    AcsServerData newValue = requireNonNull(value, "server");
    return new AcsData(this.application, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof AcsData
        && equalTo((AcsData) another);
  }

  private boolean equalTo(AcsData another) {
    return application.equals(another.application)
        && server.equals(another.server);
  }

  /**
   * Computes a hash code from attributes: {@code application}, {@code server}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + application.hashCode();
    h += (h << 5) + server.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AcsData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return StringBuilders.newBuilder("AcsData{application=").append(application)
        .append(", server=").append(server)
        .append("}")
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link AbstractAcsData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AcsData instance
   */
  public static AcsData copyOf(AbstractAcsData instance) {
    if (instance instanceof AcsData) {
      return (AcsData) instance;
    }
    return AcsData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link AcsData AcsData}.
   * <pre>
   * AcsData.builder()
   *    .application(com.dramevik.selrotia.init.AcsApplicationData) // required {@link AbstractAcsData#application() application}
   *    .server(com.dramevik.selrotia.init.AcsServerData) // required {@link AbstractAcsData#server() server}
   *    .build();
   * </pre>
   * @return A new AcsData builder
   */
  public static AcsData.Builder builder() {
    return new AcsData.Builder();
  }

  /**
   * Builds instances of type {@link AcsData AcsData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code AcsData.Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractAcsData", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_APPLICATION = 0x1L;
    private static final long INIT_BIT_SERVER = 0x2L;
    private long initBits = 0x3L;

    private AcsApplicationData application;
    private AcsServerData server;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractAcsData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractAcsData instance) {
      requireNonNull(instance, "instance");
      application(instance.application());
      server(instance.server());
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAcsData#application() application} attribute.
     * @param application The value for application 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder application(AcsApplicationData application) {
      this.application = requireNonNull(application, "application");
      initBits &= ~INIT_BIT_APPLICATION;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractAcsData#server() server} attribute.
     * @param server The value for server 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder server(AcsServerData server) {
      this.server = requireNonNull(server, "server");
      initBits &= ~INIT_BIT_SERVER;
      return this;
    }

    /**
     * Builds a new {@link AcsData AcsData}.
     * @return An immutable instance of AcsData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public AcsData build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new AcsData(application, server);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_APPLICATION) != 0) attributes.add("application");
      if ((initBits & INIT_BIT_SERVER) != 0) attributes.add("server");
      return "Cannot build AcsData, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T object, String attribute) {
    Objects.requireNonNull(object, attribute);
    return object;
  }

}
