package com.dramevik.selrotia.transaction.model;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.dramevik.selrotia.KeyType;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AbstractTransactionLog}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code TransactionLog.builder()}.
 * The id sets default to empty; keyType, parameter1 and parameter2 may stay null.
 */
@Generated(from = "AbstractTransactionLog", generator = "Immutables")
public final class TransactionLog implements AbstractTransactionLog {
  private final Date timestamp;
  private final Set<String> vehicleIds;
  private final Set<String> subjectIds;
  private final Set<String> deviceIds;
  private final Set<String> keyInfoIds;
  private final Set<String> cardIds;
  private final Set<String> tokenIds;
  private final KeyType keyType;
  private final TransactionType transactionType;
  private final String action;
  private final LogEventStatus status;
  private final String parameter1;
  private final String parameter2;

  private TransactionLog(Builder builder) {
    this.timestamp = builder.timestamp;
    this.vehicleIds = Collections.unmodifiableSet(new LinkedHashSet<>(builder.vehicleIds));
    this.subjectIds = Collections.unmodifiableSet(new LinkedHashSet<>(builder.subjectIds));
    this.deviceIds = Collections.unmodifiableSet(new LinkedHashSet<>(builder.deviceIds));
    this.keyInfoIds = Collections.unmodifiableSet(new LinkedHashSet<>(builder.keyInfoIds));
    this.cardIds = Collections.unmodifiableSet(new LinkedHashSet<>(builder.cardIds));
    this.tokenIds = Collections.unmodifiableSet(new LinkedHashSet<>(builder.tokenIds));
    this.keyType = builder.keyType;
    this.transactionType = builder.transactionType;
    this.action = builder.action;
    this.status = builder.status;
    this.parameter1 = builder.parameter1;
    this.parameter2 = builder.parameter2;
  }

  @Override
  public Date timestamp() {
    return timestamp;
  }

  @Override
  public Set<String> vehicleIds() {
    return vehicleIds;
  }

  @Override
  public Set<String> subjectIds() {
    return subjectIds;
  }

  @Override
  public Set<String> deviceIds() {
    return deviceIds;
  }

  @Override
  public Set<String> keyInfoIds() {
    return keyInfoIds;
  }

  @Override
  public Set<String> cardIds() {
    return cardIds;
  }

  @Override
  public Set<String> tokenIds() {
    return tokenIds;
  }

  @Override
  public KeyType keyType() {
    return keyType;
  }

  @Override
  public TransactionType transactionType() {
    return transactionType;
  }

  @Override
  public String action() {
    return action;
  }

  @Override
  public LogEventStatus status() {
    return status;
  }

  @Override
  public String parameter1() {
    return parameter1;
  }

  @Override
  public String parameter2() {
    return parameter2;
  }

  /**
   * This instance is equal to all instances of {@code TransactionLog} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof TransactionLog
        && equalTo((TransactionLog) another);
  }

  private boolean equalTo(TransactionLog another) {
    return Objects.equals(timestamp, another.timestamp)
        && Objects.equals(vehicleIds, another.vehicleIds)
        && Objects.equals(subjectIds, another.subjectIds)
        && Objects.equals(deviceIds, another.deviceIds)
        && Objects.equals(keyInfoIds, another.keyInfoIds)
        && Objects.equals(cardIds, another.cardIds)
        && Objects.equals(tokenIds, another.tokenIds)
        && Objects.equals(keyType, another.keyType)
        && Objects.equals(transactionType, another.transactionType)
        && Objects.equals(action, another.action)
        && Objects.equals(status, another.status)
        && Objects.equals(parameter1, another.parameter1)
        && Objects.equals(parameter2, another.parameter2);
  }

  /**
   * Computes a hash code from attributes.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return Objects.hash(timestamp, vehicleIds, subjectIds, deviceIds, keyInfoIds, cardIds, tokenIds, keyType, transactionType, action, status, parameter1, parameter2);
  }

  /**
   * Prints the immutable value {@code TransactionLog} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TransactionLog{"
        + "timestamp=" + timestamp
        + ", vehicleIds=" + vehicleIds
        + ", subjectIds=" + subjectIds
        + ", deviceIds=" + deviceIds
        + ", keyInfoIds=" + keyInfoIds
        + ", cardIds=" + cardIds
        + ", tokenIds=" + tokenIds
        + ", keyType=" + keyType
        + ", transactionType=" + transactionType
        + ", action=" + action
        + ", status=" + status
        + ", parameter1=" + parameter1
        + ", parameter2=" + parameter2
        + "}";
  }

  /**
   * Creates a builder for {@link TransactionLog TransactionLog}.
   * @return A new TransactionLog builder
   */
  public static TransactionLog.Builder builder() {
    return new TransactionLog.Builder();
  }

  /**
   * Builds instances of type {@link TransactionLog TransactionLog}.
   * Invoke the {@link #build()} method to create an immutable instance.
   */
  @Generated(from = "AbstractTransactionLog", generator = "Immutables")
  public static final class Builder {
    private Date timestamp;
    private final Set<String> vehicleIds = new LinkedHashSet<>();
    private final Set<String> subjectIds = new LinkedHashSet<>();
    private final Set<String> deviceIds = new LinkedHashSet<>();
    private final Set<String> keyInfoIds = new LinkedHashSet<>();
    private final Set<String> cardIds = new LinkedHashSet<>();
    private final Set<String> tokenIds = new LinkedHashSet<>();
    private KeyType keyType;
    private TransactionType transactionType;
    private String action;
    private LogEventStatus status;
    private String parameter1;
    private String parameter2;

    private Builder() {
    }

    @CanIgnoreReturnValue
    public final Builder timestamp(Date timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addVehicleIds(String element) {
      this.vehicleIds.add(Objects.requireNonNull(element, "vehicleIds element"));
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder vehicleIds(Iterable<String> elements) {
      this.vehicleIds.clear();
      for (String element : elements) {
        addVehicleIds(element);
      }
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addSubjectIds(String element) {
      this.subjectIds.add(Objects.requireNonNull(element, "subjectIds element"));
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder subjectIds(Iterable<String> elements) {
      this.subjectIds.clear();
      for (String element : elements) {
        addSubjectIds(element);
      }
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addDeviceIds(String element) {
      this.deviceIds.add(Objects.requireNonNull(element, "deviceIds element"));
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder deviceIds(Iterable<String> elements) {
      this.deviceIds.clear();
      for (String element : elements) {
        addDeviceIds(element);
      }
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addKeyInfoIds(String element) {
      this.keyInfoIds.add(Objects.requireNonNull(element, "keyInfoIds element"));
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder keyInfoIds(Iterable<String> elements) {
      this.keyInfoIds.clear();
      for (String element : elements) {
        addKeyInfoIds(element);
      }
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addCardIds(String element) {
      this.cardIds.add(Objects.requireNonNull(element, "cardIds element"));
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder cardIds(Iterable<String> elements) {
      this.cardIds.clear();
      for (String element : elements) {
        addCardIds(element);
      }
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addTokenIds(String element) {
      this.tokenIds.add(Objects.requireNonNull(element, "tokenIds element"));
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder tokenIds(Iterable<String> elements) {
      this.tokenIds.clear();
      for (String element : elements) {
        addTokenIds(element);
      }
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder keyType(KeyType keyType) {
      this.keyType = keyType;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder transactionType(TransactionType transactionType) {
      this.transactionType = transactionType;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder action(String action) {
      this.action = action;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder status(LogEventStatus status) {
      this.status = status;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder parameter1(String parameter1) {
      this.parameter1 = parameter1;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder parameter2(String parameter2) {
      this.parameter2 = parameter2;
      return this;
    }

    /**
     * Builds a new {@link TransactionLog TransactionLog}.
     * @return An immutable instance of TransactionLog
     * @throws java.lang.IllegalStateException if any required attribute is missing
     */
    public TransactionLog build() {
      if (timestamp == null) throw new IllegalStateException("Cannot build TransactionLog, required attribute not set: timestamp");
      if (transactionType == null) throw new IllegalStateException("Cannot build TransactionLog, required attribute not set: transactionType");
      if (action == null) throw new IllegalStateException("Cannot build TransactionLog, required attribute not set: action");
      if (status == null) throw new IllegalStateException("Cannot build TransactionLog, required attribute not set: status");
      return new TransactionLog(this);
    }
  }
}
