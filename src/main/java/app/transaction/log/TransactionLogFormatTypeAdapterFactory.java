package app.transaction.log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dramevik.selrotia.KeyType;
import com.dramevik.selrotia.transaction.model.LogEventStatus;
import com.dramevik.selrotia.transaction.model.TransactionType;

import java.io.IOException;
import java.util.Date;

import org.immutables.value.Generated;

@Generated(from = "com.dramevik.selrotia.transaction.log", generator = "Gsons")
@SuppressWarnings({"all"})
public final class TransactionLogFormatTypeAdapterFactory implements TypeAdapterFactory {
  @SuppressWarnings("unchecked")
  @Override
 public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
    if (TransactionLogFormat.class != rawType && ImmutableTransactionLogFormat.class != rawType) {
      return null;
    }
    return (TypeAdapter<T>) new GsonAdapter(gson);
  }

  @Override
  public String toString() {
    return "GsonAdaptersAbstractTransactionLogFormat(TransactionLogFormat)";
  }

  @Generated(from = "AbstractTransactionLogFormat", generator = "Gsons")
  public static final class GsonAdapter extends TypeAdapter<TransactionLogFormat> {
    public final TypeAdapter<Date> dateAdapter;
    public final TypeAdapter<KeyType> keyTypeAdapter;
    public final TypeAdapter<TransactionType> transactionTypeAdapter;
    public final TypeAdapter<LogEventStatus> eventStatusAdapter;

    public GsonAdapter(Gson gson) {
      this.dateAdapter = gson.getAdapter(Date.class);
      this.keyTypeAdapter = gson.getAdapter(KeyType.class);
      this.transactionTypeAdapter = gson.getAdapter(TransactionType.class);
      this.eventStatusAdapter = gson.getAdapter(LogEventStatus.class);
    }

    @Override
    public TransactionLogFormat read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      ImmutableTransactionLogFormat.Builder builder = new ImmutableTransactionLogFormat.Builder();
      in.beginObject();
      while (in.hasNext()) {
        String name = in.nextName();
        switch (name.charAt(0)) {
        case '@':
          if ("@timestamp".equals(name)) {
            builder.setTimestamp(dateAdapter.read(in));
            continue;
          }
          break;
        case 'v':
          if ("vehicleIds".equals(name)) {
            if (in.peek() == JsonToken.NULL) {
              in.nextNull();
              continue;
            }
            builder.vehicleIds = in.nextString();
            continue;
          }
          break;
        case 's':
          if ("subjectIds".equals(name)) {
            if (in.peek() == JsonToken.NULL) {
              in.nextNull();
              continue;
            }
            builder.subjectIds = in.nextString();
            continue;
          }
          break;
        case 'd':
          if ("deviceIds".equals(name)) {
            if (in.peek() == JsonToken.NULL) {
              in.nextNull();
              continue;
            }
            builder.deviceIds = in.nextString();
            continue;
          }
          break;
        case 'k':
          if ("keyInfoIds".equals(name)) {
            if (in.peek() == JsonToken.NULL) {
              in.nextNull();
              continue;
            }
            builder.keyInfoIds = in.nextString();
            continue;
          }
          if ("keyType".equals(name)) {
            if (in.peek() == JsonToken.NULL) {
              in.nextNull();
              continue;
            }
            builder.keyType = keyTypeAdapter.read(in);
            continue;
          }
          break;
        case 'c':
          if ("cardIds".equals(name)) {
            if (in.peek() == JsonToken.NULL) {
              in.nextNull();
              continue;
            }
            builder.cardIds = in.nextString();
            continue;
          }
          break;
        case 't':
          if ("tokenIds".equals(name)) {
            if (in.peek() == JsonToken.NULL) {
              in.nextNull();
              continue;
            }
            builder.tokenIds = in.nextString();
            continue;
          }
          break;
        case 'x':
          if ("x-transaction".equals(name)) {
            if (in.peek() == JsonToken.NULL) {
              in.nextNull();
              continue;
            }
            builder.transaction = transactionTypeAdapter.read(in);
            continue;
          }
          break;
        case 'a':
          if ("action".equals(name)) {
            builder.setAction(in.nextString());
            continue;
          }
          break;
        case 'e':
          if ("eventType".equals(name)) {
            builder.setStatus(eventStatusAdapter.read(in));
            continue;
          }
          break;
        case 'p':
          if ("parameter1".equals(name)) {
            if (in.peek() == JsonToken.NULL) {
              in.nextNull();
              continue;
            }
            builder.parameter1 = in.nextString();
            continue;
          }
          if ("parameter2".equals(name)) {
            if (in.peek() == JsonToken.NULL) {
              in.nextNull();
              continue;
            }
            builder.parameter2 = in.nextString();
            continue;
          }
          break;
        default:
        }
        in.skipValue();
      }
      in.endObject();
      return builder.build();
    }

    @Override
    public void write(JsonWriter out, TransactionLogFormat value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("@timestamp");
      dateAdapter.write(out, value.getTimestamp());
      String vehicleIds = value.getVehicleIds();
      if (vehicleIds != null) {
        out.name("vehicleIds");
        out.value(vehicleIds);
      } else if (out.getSerializeNulls()) {
          out.name("vehicleIds");
          out.nullValue();
        }
      String subjectIds = value.getSubjectIds();
      if (subjectIds != null) {
        out.name("subjectIds");
        out.value(subjectIds);
      } else if (out.getSerializeNulls()) {
          out.name("subjectIds");
          out.nullValue();
        }
      String deviceIds = value.getDeviceIds();
      if (deviceIds != null) {
        out.name("deviceIds");
        out.value(deviceIds);
      } else if (out.getSerializeNulls()) {
          out.name("deviceIds");
          out.nullValue();
        }
      String keyInfoIds = value.getKeyInfoIds();
      if (keyInfoIds != null) {
        out.name("keyInfoIds");
        out.value(keyInfoIds);
      } else if (out.getSerializeNulls()) {
          out.name("keyInfoIds");
          out.nullValue();
        }
      String cardIds = value.getCardIds();
      if (cardIds != null) {
        out.name("cardIds");
        out.value(cardIds);
      } else if (out.getSerializeNulls()) {
          out.name("cardIds");
          out.nullValue();
        }
      String tokenIds = value.getTokenIds();
      if (tokenIds != null) {
        out.name("tokenIds");
        out.value(tokenIds);
      } else if (out.getSerializeNulls()) {
          out.name("tokenIds");
          out.nullValue();
        }
      KeyType keyType = value.getKeyType();
      if (keyType != null) {
        out.name("keyType");
        keyTypeAdapter.write(out, keyType);
      } else if (out.getSerializeNulls()) {
          out.name("keyType");
          out.nullValue();
        }
      TransactionType transaction = value.getTransaction();
      if (transaction != null) {
        out.name("x-transaction");
        transactionTypeAdapter.write(out, transaction);
      } else if (out.getSerializeNulls()) {
          out.name("x-transaction");
          out.nullValue();
        }
      out.name("action");
      out.value(value.getAction());
      out.name("eventType");
      eventStatusAdapter.write(out, value.getEventType());
      String parameter1 = value.getParameter1();
      if (parameter1 != null) {
        out.name("parameter1");
        out.value(parameter1);
      } else if (out.getSerializeNulls()) {
          out.name("parameter1");
          out.nullValue();
        }
      String parameter2 = value.getParameter2();
      if (parameter2 != null) {
        out.name("parameter2");
        out.value(parameter2);
      } else if (out.getSerializeNulls()) {
          out.name("parameter2");
          out.nullValue();
        }
      out.endObject();
    }
  }
}
