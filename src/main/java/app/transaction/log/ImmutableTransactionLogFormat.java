package app.transaction.log;

import androidx.annotation.Nullable;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.dramevik.selrotia.KeyType;
import com.dramevik.selrotia.transaction.model.LogEventStatus;
import com.dramevik.selrotia.transaction.model.TransactionType;

import app.keyless.StringBuilders;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "AbstractTransactionLogFormat", generator = "Immutables")
@SuppressWarnings({"all"})
public final class ImmutableTransactionLogFormat
    implements TransactionLogFormat {
  public final String vehicleIds;
  public final Date timestamp;
  public final String subjectIds;
  public final String deviceIds;
  public final String keyInfoIds;
  public final String cardIds;
  public final String tokenIds;
  public final KeyType keyType;
  public final TransactionType transaction;
  public final String action;
  public final LogEventStatus status;
  public final String parameter1;
  public final String parameter2;

  public ImmutableTransactionLogFormat(
      Date timestamp,
      @Nullable String vehicleIds,
      @Nullable String subjectIds,
      @Nullable String deviceIds,
      @Nullable String keyInfoIds,
      @Nullable String cardIds,
      @Nullable String tokenIds,
      @Nullable KeyType keyType,
      @Nullable TransactionType transaction,
      String action,
      LogEventStatus status,
      @Nullable String parameter1,
      @Nullable String parameter2) {
    this.timestamp = timestamp;
    this.vehicleIds = vehicleIds;
    this.subjectIds = subjectIds;
    this.deviceIds = deviceIds;
    this.keyInfoIds = keyInfoIds;
    this.cardIds = cardIds;
    this.tokenIds = tokenIds;
    this.keyType = keyType;
    this.transaction = transaction;
    this.action = action;
    this.status = status;
    this.parameter1 = parameter1;
    this.parameter2 = parameter2;
  }

  /**
   * @return The value of the {@code vehicleIds} attribute
   */
  @Override
  @Nullable
  public String getVehicleIds() {
    return vehicleIds;
  }

  /**
   * @return The value of the {@code timestamp} attribute
   */
  @Override
  public Date getTimestamp() {
    return timestamp;
  }

  /**
   * @return The value of the {@code subjectIds} attribute
   */
  @Override
  @Nullable
  public String getSubjectIds() {
    return subjectIds;
  }

  /**
   * @return The value of the {@code deviceIds} attribute
   */
  @Override
  @Nullable
  public String getDeviceIds() {
    return deviceIds;
  }

  /**
   * @return The value of the {@code keyInfoIds} attribute
   */
  @Override
  @Nullable
  public String getKeyInfoIds() {
    return keyInfoIds;
  }

  /**
   * @return The value of the {@code cardIds} attribute
   */
  @Override
  @Nullable
  public String getCardIds() {
    return cardIds;
  }

  /**
   * @return The value of the {@code tokenIds} attribute
   */
  @Override
  @Nullable
  public String getTokenIds() {
    return tokenIds;
  }

  /**
   * @return The value of the {@code keyType} attribute
   */
  @Override
  @Nullable
  public KeyType getKeyType() {
    return keyType;
  }

  /**
   * @return The value of the {@code transaction} attribute
   */
  @Override
  @Nullable
  public TransactionType getTransaction() {
    return transaction;
  }

  /**
   * @return The value of the {@code action} attribute
   */
  @Override
  public String getAction() {
    return action;
  }

  /**
   * @return The value of the {@code status} attribute
   */
  @Override
  public LogEventStatus getEventType() {
    return status;
  }

  /**
   * @return The value of the {@code parameter1} attribute
   */
  @Override
  @Nullable
  public String getParameter1() {
    return parameter1;
  }

  /**
   * @return The value of the {@code parameter2} attribute
   */
  @Override
  @Nullable
  public String getParameter2() {
    return parameter2;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTransactionLogFormat} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTransactionLogFormat
        && equalTo((ImmutableTransactionLogFormat) another);
  }

  private boolean equalTo(ImmutableTransactionLogFormat another) {
    return timestamp.equals(another.timestamp)
        && nullSafeEquals(vehicleIds, another.vehicleIds)
        && nullSafeEquals(subjectIds, another.subjectIds)
        && nullSafeEquals(deviceIds, another.deviceIds)
        && nullSafeEquals(keyInfoIds, another.keyInfoIds)
        && nullSafeEquals(cardIds, another.cardIds)
        && nullSafeEquals(tokenIds, another.tokenIds)
        && nullSafeEquals(keyType, another.keyType)
        && nullSafeEquals(transaction, another.transaction)
        && action.equals(another.action)
        && status.equals(another.status)
        && nullSafeEquals(parameter1, another.parameter1)
        && nullSafeEquals(parameter2, another.parameter2);
  }

  /**
   * Computes a hash code from attributes: {@code timestamp}, {@code vehicleIds}, {@code subjectIds}, {@code deviceIds}, {@code keyInfoIds}, {@code cardIds}, {@code tokenIds}, {@code keyType}, {@code transaction}, {@code action}, {@code status}, {@code parameter1}, {@code parameter2}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + timestamp.hashCode();
    h += (h << 5) + nullSafeHash(vehicleIds);
    h += (h << 5) + nullSafeHash(subjectIds);
    h += (h << 5) + nullSafeHash(deviceIds);
    h += (h << 5) + nullSafeHash(keyInfoIds);
    h += (h << 5) + nullSafeHash(cardIds);
    h += (h << 5) + nullSafeHash(tokenIds);
    h += (h << 5) + nullSafeHash(keyType);
    h += (h << 5) + nullSafeHash(transaction);
    h += (h << 5) + action.hashCode();
    h += (h << 5) + status.hashCode();
    h += (h << 5) + nullSafeHash(parameter1);
    h += (h << 5) + nullSafeHash(parameter2);
    return h;
  }

  public static int nullSafeHash(Object v) {
    return v != null ? v.hashCode() : 0;
  }

  /**
   * Prints the immutable value {@code TransactionLogFormat} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return StringBuilders.newBuilder("TransactionLogFormat{timestamp=").append(timestamp)
        .append(", vehicleIds=").append(vehicleIds)
        .append(", subjectIds=").append(subjectIds)
        .append(", deviceIds=").append(deviceIds)
        .append(", keyInfoIds=").append(keyInfoIds)
        .append(", cardIds=").append(cardIds)
        .append(", tokenIds=").append(tokenIds)
        .append(", keyType=").append(keyType)
        .append(", transaction=").append(transaction)
        .append(", action=").append(action)
        .append(", status=").append(status)
        .append(", parameter1=").append(parameter1)
        .append(", parameter2=").append(parameter2)
        .append("}")
        .toString();
  }

  /**
   * @param left Left operand of equality
   * @param right Right operand of equality
   * @return {@code true} if, and only if, {@code left} is equal to {@code right}
   */
  public static boolean nullSafeEquals(Object left, Object right) {
    return left == right || left != null && left.equals(right);
  }

  /**
   * Builds instances of type {@link ImmutableTransactionLogFormat ImmutableTransactionLogFormat}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractTransactionLogFormat", generator = "Immutables")
  public static final class Builder {
    private static final long TIMESTAMP_UNSET = 0x1L;
    private static final long ACTION_UNSET = 0x1L << 1;
    private static final long STATUS_UNSET = 0x1L << 2;
    public long unsetAttributes = 7;

    public String vehicleIds;
    public Date timestamp;
    public String subjectIds;
    public String deviceIds;
    public String keyInfoIds;
    public String cardIds;
    public String tokenIds;
    public KeyType keyType;
    public TransactionType transaction;
    public String action;
    public LogEventStatus status;
    public String parameter1;
    public String parameter2;

    public Builder() {
    }

    /**
     * Initializes the value for the {@link TransactionLogFormat#getTimestamp() timestamp} attribute.
     * @param timestamp The value for timestamp 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setTimestamp(Date timestamp) {
      this.timestamp = Objects.requireNonNull(timestamp, "timestamp");
      unsetAttributes &= ~TIMESTAMP_UNSET;
      return this;
    }

    /**
     * Initializes the value for the {@link TransactionLogFormat#getAction() action} attribute.
     * @param action The value for action 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setAction(String action) {
      this.action = Objects.requireNonNull(action, "action");
      unsetAttributes &= ~ACTION_UNSET;
      return this;
    }

    /**
     * Initializes the value for the {@link TransactionLogFormat#getEventType() status} attribute.
     * @param status The value for status 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setStatus(LogEventStatus status) {
      this.status = Objects.requireNonNull(status, "status");
      unsetAttributes &= ~STATUS_UNSET;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTransactionLogFormat ImmutableTransactionLogFormat}.
     * @return An immutable instance of TransactionLogFormat
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTransactionLogFormat build() {
      if (unsetAttributes != 0L) {
        ArrayList<String> attributes = new ArrayList<String>();
        if ((unsetAttributes & TIMESTAMP_UNSET) != 0L) attributes.add("timestamp");
        if ((unsetAttributes & ACTION_UNSET) != 0L) attributes.add("action");
        if ((unsetAttributes & STATUS_UNSET) != 0L) attributes.add("status");
        throw new IllegalStateException("Cannot build TransactionLogFormat, some of required attributes are not set " + attributes);
      }
      return new ImmutableTransactionLogFormat(timestamp, vehicleIds, subjectIds, deviceIds, keyInfoIds, cardIds, tokenIds, keyType, transaction, action, status, parameter1, parameter2);
    }
  }
}
