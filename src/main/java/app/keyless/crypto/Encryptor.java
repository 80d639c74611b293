/*
 * Declares one operation that turns key, data, atc and seq into EncryptedData.
 */
package app.keyless.crypto;

public interface Encryptor {

    EncryptedData encrypt(byte[] key, byte[] data, byte[] atc, byte[] seq);
}
