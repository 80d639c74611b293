package operation;

import com.google.gson.reflect.TypeToken;

import app.messaging.JsonCodec;
import selrotia.Storage;

import java.util.HashMap;
import java.util.Map;

/**
 * The transaction of the last data package received for each key info, kept as JSON in the SDK
 * storage under "OPERATIONS".
 */
public final class OperationStore {
    private static final String KEY = "OPERATIONS";

    private final Storage storage;

    public OperationStore(Storage storage) {
        this.storage = storage;
    }

    public synchronized void save(String keyInfoId, Operation operation) {
        Map<String, Operation> operations = read();
        operations.put(keyInfoId, operation);
        storage.put(KEY, JsonCodec.getGson().toJson(operations));
    }

    public synchronized Operation find(String keyInfoId) {
        return read().get(keyInfoId);
    }

    private Map<String, Operation> read() {
        Map<String, Operation> operations = JsonCodec.getGson().fromJson(storage.get(KEY, null),
                new TypeToken<HashMap<String, Operation>>() {
                }.getType());
        return operations == null ? new HashMap<>() : operations;
    }

    public static final class Operation {
        public final String messageId;
        public final String transactionId;
        public final String transactionType;

        public Operation(String messageId, String transactionId, String transactionType) {
            this.messageId = messageId;
            this.transactionId = transactionId;
            this.transactionType = transactionType;
        }
    }
}
