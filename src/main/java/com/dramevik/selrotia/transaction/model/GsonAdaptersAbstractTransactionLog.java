package com.dramevik.selrotia.transaction.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dramevik.selrotia.KeyType;

import java.io.IOException;
import java.util.Date;
import java.util.Set;

import org.immutables.value.Generated;

@Generated(from = "com.dramevik.selrotia.transaction.model", generator = "Gsons")
public final class GsonAdaptersAbstractTransactionLog implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        if (TransactionLogTypeAdapter.adapts(type)) {
            return (TypeAdapter<T>) new TransactionLogTypeAdapter(gson);
        }
        return null;
    }

    @Override
    public String toString() {
        return "GsonAdaptersAbstractTransactionLog(TransactionLog)";
    }

    @Generated(from = "AbstractTransactionLog", generator = "Gsons")
    private static class TransactionLogTypeAdapter extends TypeAdapter<AbstractTransactionLog> {
        private final TypeAdapter<Date> timestampTypeAdapter;
        private final TypeAdapter<KeyType> keyTypeTypeAdapter;
        private final TypeAdapter<TransactionType> transactionTypeAdapter;
        private final TypeAdapter<LogEventStatus> statusTypeAdapter;
        public final Date timestampTypeSample = null;
        public final KeyType keyTypeTypeSample = null;
        public final TransactionType transactionTypeSample = null;
        public final LogEventStatus statusTypeSample = null;

        TransactionLogTypeAdapter(final Gson gson) {
            timestampTypeAdapter = gson.getAdapter(Date.class);
            keyTypeTypeAdapter = gson.getAdapter(KeyType.class);
            transactionTypeAdapter = gson.getAdapter(TransactionType.class);
            statusTypeAdapter = gson.getAdapter(LogEventStatus.class);
        }

        static boolean adapts(final TypeToken<?> type) {
            return AbstractTransactionLog.class == type.getRawType() || TransactionLog.class == type.getRawType();
        }

        @Override
        public void write(final JsonWriter jsonWriter, final AbstractTransactionLog instance) throws IOException {
            if (instance == null) {
                jsonWriter.nullValue();
                return;
            }
            writeLog(jsonWriter, instance);
        }

        @Override
        public AbstractTransactionLog read(final JsonReader jsonReader) throws IOException {
            return readTransactionLog(jsonReader);
        }

        private void writeLog(final JsonWriter jsonWriter, final AbstractTransactionLog instance) throws IOException {
            jsonWriter.beginObject();
            jsonWriter.name("timestamp");
            timestampTypeAdapter.write(jsonWriter, instance.timestamp());
            Set<String> vehicleIdsSet = instance.vehicleIds();
            jsonWriter.name("vehicleIds");
            jsonWriter.beginArray();
            for (String element : vehicleIdsSet) {
                jsonWriter.value(element);
            }
            jsonWriter.endArray();
            Set<String> subjectIdsSet = instance.subjectIds();
            jsonWriter.name("subjectIds");
            jsonWriter.beginArray();
            for (String element : subjectIdsSet) {
                jsonWriter.value(element);
            }
            jsonWriter.endArray();
            Set<String> deviceIdsSet = instance.deviceIds();
            jsonWriter.name("deviceIds");
            jsonWriter.beginArray();
            for (String element : deviceIdsSet) {
                jsonWriter.value(element);
            }
            jsonWriter.endArray();
            Set<String> keyInfoIdsSet = instance.keyInfoIds();
            jsonWriter.name("keyInfoIds");
            jsonWriter.beginArray();
            for (String element : keyInfoIdsSet) {
                jsonWriter.value(element);
            }
            jsonWriter.endArray();
            Set<String> cardIdsSet = instance.cardIds();
            jsonWriter.name("cardIds");
            jsonWriter.beginArray();
            for (String element : cardIdsSet) {
                jsonWriter.value(element);
            }
            jsonWriter.endArray();
            Set<String> tokenIdsSet = instance.tokenIds();
            jsonWriter.name("tokenIds");
            jsonWriter.beginArray();
            for (String element : tokenIdsSet) {
                jsonWriter.value(element);
            }
            jsonWriter.endArray();
            {
                KeyType value = instance.keyType();
                if (value != null) {
                    jsonWriter.name("keyType");
                    keyTypeTypeAdapter.write(jsonWriter, value);
                } else if (jsonWriter.getSerializeNulls()) {
                    jsonWriter.name("keyType");
                    jsonWriter.nullValue();
                }
            }
            jsonWriter.name("transaction");
            transactionTypeAdapter.write(jsonWriter, instance.transactionType());
            jsonWriter.name("action");
            jsonWriter.value(instance.action());
            jsonWriter.name("status");
            statusTypeAdapter.write(jsonWriter, instance.status());
            {
                String value = instance.parameter1();
                if (value != null) {
                    jsonWriter.name("parameter1");
                    jsonWriter.value(value);
                } else if (jsonWriter.getSerializeNulls()) {
                    jsonWriter.name("parameter1");
                    jsonWriter.nullValue();
                }
            }
            {
                String value = instance.parameter2();
                if (value != null) {
                    jsonWriter.name("parameter2");
                    jsonWriter.value(value);
                } else if (jsonWriter.getSerializeNulls()) {
                    jsonWriter.name("parameter2");
                    jsonWriter.nullValue();
                }
            }
            jsonWriter.endObject();
        }

        private AbstractTransactionLog readTransactionLog(final JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            TransactionLog.Builder builder = TransactionLog.builder();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                readField(jsonReader, builder);
            }
            jsonReader.endObject();
            return builder.build();
        }

        // Dispatches on the first letter of the field name; unknown fields are skipped.
        private void readField(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            String fieldName = jsonReader.nextName();
            switch (fieldName.charAt(0)) {
                case 't': {
                    if ("timestamp".equals(fieldName)) {
                        readTimestamp(jsonReader, builder);
                        return;
                    }
                    if ("tokenIds".equals(fieldName)) {
                        readTokenIds(jsonReader, builder);
                        return;
                    }
                    if ("transaction".equals(fieldName)) {
                        readTransaction(jsonReader, builder);
                        return;
                    }
                    break;
                }
                case 'v': {
                    if ("vehicleIds".equals(fieldName)) {
                        readVehicleIds(jsonReader, builder);
                        return;
                    }
                    break;
                }
                case 's': {
                    if ("subjectIds".equals(fieldName)) {
                        readSubjectIds(jsonReader, builder);
                        return;
                    }
                    if ("status".equals(fieldName)) {
                        readStatus(jsonReader, builder);
                        return;
                    }
                    break;
                }
                case 'd': {
                    if ("deviceIds".equals(fieldName)) {
                        readDeviceIds(jsonReader, builder);
                        return;
                    }
                    break;
                }
                case 'k': {
                    if ("keyInfoIds".equals(fieldName)) {
                        readKeyInfoIds(jsonReader, builder);
                        return;
                    }
                    if ("keyType".equals(fieldName)) {
                        readKeyType(jsonReader, builder);
                        return;
                    }
                    break;
                }
                case 'c': {
                    if ("cardIds".equals(fieldName)) {
                        readCardIds(jsonReader, builder);
                        return;
                    }
                    break;
                }
                case 'a': {
                    if ("action".equals(fieldName)) {
                        readAction(jsonReader, builder);
                        return;
                    }
                    break;
                }
                case 'p': {
                    if ("parameter1".equals(fieldName)) {
                        readParameter1(jsonReader, builder);
                        return;
                    }
                    if ("parameter2".equals(fieldName)) {
                        readParameter2(jsonReader, builder);
                        return;
                    }
                    break;
                }
            }
            jsonReader.skipValue();
        }

        private void readTimestamp(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            Date newValue = timestampTypeAdapter.read(jsonReader);
            builder.timestamp(newValue);
        }

        private void readVehicleIds(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    String newValue = jsonReader.nextString();
                    builder.addVehicleIds(newValue);
                }
                jsonReader.endArray();
            } else {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                } else {
                    String newValue = jsonReader.nextString();
                    builder.addVehicleIds(newValue);
                }
            }
        }

        private void readSubjectIds(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    String newValue = jsonReader.nextString();
                    builder.addSubjectIds(newValue);
                }
                jsonReader.endArray();
            } else {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                } else {
                    String newValue = jsonReader.nextString();
                    builder.addSubjectIds(newValue);
                }
            }
        }

        private void readDeviceIds(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    String newValue = jsonReader.nextString();
                    builder.addDeviceIds(newValue);
                }
                jsonReader.endArray();
            } else {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                } else {
                    String newValue = jsonReader.nextString();
                    builder.addDeviceIds(newValue);
                }
            }
        }

        private void readKeyInfoIds(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    String newValue = jsonReader.nextString();
                    builder.addKeyInfoIds(newValue);
                }
                jsonReader.endArray();
            } else {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                } else {
                    String newValue = jsonReader.nextString();
                    builder.addKeyInfoIds(newValue);
                }
            }
        }

        private void readCardIds(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    String newValue = jsonReader.nextString();
                    builder.addCardIds(newValue);
                }
                jsonReader.endArray();
            } else {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                } else {
                    String newValue = jsonReader.nextString();
                    builder.addCardIds(newValue);
                }
            }
        }

        private void readTokenIds(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    String newValue = jsonReader.nextString();
                    builder.addTokenIds(newValue);
                }
                jsonReader.endArray();
            } else {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                } else {
                    String newValue = jsonReader.nextString();
                    builder.addTokenIds(newValue);
                }
            }
        }

        private void readKeyType(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
            } else {
                KeyType newValue = keyTypeTypeAdapter.read(jsonReader);
                builder.keyType(newValue);
            }
        }

        private void readTransaction(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            TransactionType newValue = transactionTypeAdapter.read(jsonReader);
            builder.transactionType(newValue);
        }

        private void readAction(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            String newValue = jsonReader.nextString();
            builder.action(newValue);
        }

        private void readStatus(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            LogEventStatus newValue = statusTypeAdapter.read(jsonReader);
            builder.status(newValue);
        }

        private void readParameter1(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
            } else {
                String newValue = jsonReader.nextString();
                builder.parameter1(newValue);
            }
        }

        private void readParameter2(final JsonReader jsonReader, final TransactionLog.Builder builder) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
            } else {
                String newValue = jsonReader.nextString();
                builder.parameter2(newValue);
            }
        }

    }
}
