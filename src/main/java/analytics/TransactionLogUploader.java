package analytics;

import com.dramevik.selrotia.api.log.KeylessLogService;
import com.dramevik.selrotia.transaction.model.GsonAdaptersAbstractTransactionLog;
import com.dramevik.selrotia.transaction.model.TransactionLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;

import app.transaction.TransactionUploader;
import keyless.NotAuthenticatedException;
import retrofit2.Response;
import selrotia.SelroTiaError;
import selrotia.SelroTiaResponse;

/**
 * Sends the whole batch of transaction logs to the analytics server as one JSON array, in the
 * order given, and maps the outcome to a SelroTiaResponse with the SDK's usual codes.
 */
public final class TransactionLogUploader implements TransactionUploader {

    private final KeylessLogService logService;
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new GsonAdaptersAbstractTransactionLog())
            .create();

    public TransactionLogUploader(KeylessLogService logService) {
        this.logService = logService;
    }

    @Override
    public SelroTiaResponse<Void> upload(List<TransactionLog> transactionLogs) {
        try {
            Response<Void> response = logService.sendLog(gson.toJson(transactionLogs)).first();
            if (response.isSuccessful()) {
                return SelroTiaResponse.success(null);
            }
            // The server refused the batch.
            return SelroTiaResponse.failure(SelroTiaError.warning(7120));
        } catch (RuntimeException e) {
            // The blocking call rethrows the request's error, wrapped when it is checked.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (e instanceof NotAuthenticatedException || cause instanceof NotAuthenticatedException) {
                return SelroTiaResponse.failure(SelroTiaError.processingError(8592));
            } else if (cause instanceof IOException) {
                return SelroTiaResponse.failure(SelroTiaError.processingError(8230));
            }
            return SelroTiaResponse.failure(SelroTiaError.unknownError(6000));
        }
    }
}
