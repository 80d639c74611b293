package selrotia;

/**
 * Encryption and signing operations.
 */
public interface CryptoService {

    /**
     * Results and failures both come back wrapped in a SelroTiaResponse.
     */
    SelroTiaResponse<byte[]> encryptData(byte[] plaintext);

    SelroTiaResponse<byte[]> signData(String dataToSign, String subscriptionId);
}
