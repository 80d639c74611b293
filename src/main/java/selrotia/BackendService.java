package selrotia;

import com.dramevik.selrotia.config.PullConfig;
import com.dramevik.selrotia.transaction.model.TransactionLog;

import java.util.List;

/**
 * Integration point between the backend and the SDK: vehicle data, server token,
 * signing, encryption, transaction upload and PULL configuration.
 */
public interface BackendService {


    /** Bridge to {@link VehicleDataService} so the SDK can query vehicle data.
     *  @return the VehicleDataService implementation */
    VehicleDataService getVehicleApi();

    /** Fetch the server token. */
    SelroTiaResponse<String> fetchServerToken();

    /**
     * Sign data for the given subscription.
     *
     * @param dataToSign     the data to sign
     * @param subscriptionId the subscription identifier
     * @return the signature as byte[]
     */
    SelroTiaResponse<byte[]> signPayload(String dataToSign, String subscriptionId);

    /** Encrypt payload.
     *  @param plainData the raw bytes to encrypt
     *  @return encrypted bytes, or error */
    SelroTiaResponse<byte[]> encryptPayload(byte[] plainData);

    /**
     * Uploads a batch of transaction logs. A success carries a Void value, which is null, so
     * callers should check hasError instead of reading getValue; a failure reports its group and
     * code in the SelroTiaError.
     */
    SelroTiaResponse<Void> uploadTransactions(List<TransactionLog> transactions);

    /** Configure the PULL endpoint.
     *  @param config the pull configuration */
    void configurePull(PullConfig config);
}
