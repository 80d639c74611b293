package app.transaction;

import com.dramevik.selrotia.transaction.model.TransactionLog;

import selrotia.SelroTiaResponse;

import java.util.List;

/**
 * Each call uploads the whole batch. The response is typed on Void, so it carries no result value.
 */
public interface TransactionUploader {
    /**
     * Uploads a list of transaction logs and returns the response.
     * @param transactionLogs the transaction logs to upload
     * @return the response
     */
    SelroTiaResponse<Void> upload(List<TransactionLog> transactionLogs);
}
