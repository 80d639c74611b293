/*
 * Describes one transaction log record as a read-only value and fixes the JSON key used for each
 * of its values. Accessors marked @Nullable may return null; the three without it (timestamp,
 * action, event type) are the required values. The Immutables annotations make the library
 * generate an immutable implementation and Gson type adapters from this interface.
 */
package app.transaction.log;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dramevik.selrotia.KeyType;
import com.dramevik.selrotia.transaction.model.LogEventStatus;
import com.dramevik.selrotia.transaction.model.TransactionType;

import java.util.Date;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

/**
 * Transaction log format.
 *
 * Each accessor is written to JSON under the key given by its {@link SerializedName}.
 */
@Gson.TypeAdapters
@Value.Immutable
public interface TransactionLogFormat {

    @Nullable
    @SerializedName("vehicleIds")
    public abstract String getVehicleIds();

    /**
     * Required value; its JSON key has a leading "@", so it differs from the accessor name.
     */
    @SerializedName("@timestamp")
    public abstract Date getTimestamp();

    @Nullable
    @SerializedName("subjectIds")
    public abstract String getSubjectIds();

    @Nullable
    @SerializedName("deviceIds")
    public abstract String getDeviceIds();

    @Nullable
    @SerializedName("keyInfoIds")
    public abstract String getKeyInfoIds();

    @Nullable
    @SerializedName("cardIds")
    public abstract String getCardIds();

    @Nullable
    @SerializedName("tokenIds")
    public abstract String getTokenIds();

    @Nullable
    @SerializedName("keyType")
    public abstract KeyType getKeyType();

    /**
     * Serialized under "x-transaction" rather than "transaction".
     */
    @Nullable
    @SerializedName("x-transaction")
    public abstract TransactionType getTransaction();

    @SerializedName("action")
    public abstract String getAction();

    /**
     * Required; the JSON key "eventType" does not follow the accessor's return type name.
     */
    @SerializedName("eventType")
    public abstract LogEventStatus getEventType();

    @Nullable
    @SerializedName("parameter1")
    public abstract String getParameter1();

    @Nullable
    @SerializedName("parameter2")
    public abstract String getParameter2();

}
