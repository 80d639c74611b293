/*
 * Immutable transaction log entry from which Immutables builds TransactionLog and its Gson
 * adapter: a timestamp, six string-id sets, key and transaction types, action, status and two
 * parameters.
 */
package com.dramevik.selrotia.transaction.model;

import com.dramevik.selrotia.KeyType;

import java.util.Date;
import java.util.Set;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface AbstractTransactionLog {

    Date timestamp();

    Set<String> vehicleIds();

    Set<String> subjectIds();

    Set<String> deviceIds();

    Set<String> keyInfoIds();

    Set<String> cardIds();

    Set<String> tokenIds();

    KeyType keyType();

    /**
     * The Gson adapter writes and reads this under the JSON name "transaction".
     */
    TransactionType transactionType();

    String action();

    LogEventStatus status();

    String parameter1();

    String parameter2();

}
