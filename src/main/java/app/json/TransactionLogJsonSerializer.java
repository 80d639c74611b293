/*
 * Turns a list of TransactionLog objects into one JSON array string. Each log is copied field by
 * field into an ImmutableTransactionLogFormat through its builder, and the resulting list is
 * written by a Gson configured with the format's type adapter factory and a Date adapter.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dramevik.selrotia.transaction.model.TransactionLog;

import converters.TimestampConverter;

import app.transaction.log.ImmutableTransactionLogFormat;
import app.transaction.log.TransactionLogFormatTypeAdapterFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * TransactionLog 用の JSON シリアライザー
 */
public final class TransactionLogJsonSerializer {
    /** GSON */
    public final Gson mGson;
    /** TimestampConverter */
    public final TimestampConverter mTimestampConverter;

    public TransactionLogJsonSerializer() {
        // The factory lets Gson write ImmutableTransactionLogFormat objects, and DateAdapter
        // handles every Date value they contain.
        mGson = new GsonBuilder()
                .registerTypeAdapterFactory(new TransactionLogFormatTypeAdapterFactory())
                .registerTypeAdapter(Date.class, new DateAdapter()).create();
        mTimestampConverter = new TimestampConverter();
    }

    /**
     * TransactionLog のリストを JSON 文字列に変換する
     *
     * @param logs TransactionLog のリスト
     * @return JSON 文字列
     */
    public final String toJson(List<TransactionLog> logs) {
        // Output elements keep the order of logs; an empty input list produces "[]".
        List<Object> formats = new ArrayList<>();
        for (TransactionLog log : logs) {
            ImmutableTransactionLogFormat.Builder builder = new ImmutableTransactionLogFormat.Builder();
            builder.keyType = log.keyType();
            builder.transaction = log.transactionType();
            ImmutableTransactionLogFormat.Builder chained = builder.setAction(log.action())
                    .setStatus(log.status())
                    .setTimestamp(log.timestamp());
            // Each of the six id lists is passed through mTimestampConverter.convert before being
            // stored on the builder.
            chained.vehicleIds = mTimestampConverter.convert(log.vehicleIds());
            chained.subjectIds = mTimestampConverter.convert(log.subjectIds());
            chained.keyInfoIds = mTimestampConverter.convert(log.keyInfoIds());
            chained.deviceIds = mTimestampConverter.convert(log.deviceIds());
            chained.cardIds = mTimestampConverter.convert(log.cardIds());
            chained.tokenIds = mTimestampConverter.convert(log.tokenIds());
            chained.parameter1 = log.parameter1();
            chained.parameter2 = log.parameter2();
            formats.add(chained.build());
        }
        return mGson.toJson(formats);
    }
}
