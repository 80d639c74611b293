package app.crypto;

import android.content.ContentValues;

import bytes.Buffer;
import bytes.ByteArray;

import app.storage.SecureTokenStore;
import app.storage.Storable;

import data.tlv.TripleBlock;

import com.dramevik.acs.exceptions.wbc.DecodeAESCryptoException;

import natives.NativeCrypto;

public final class CryptoModuleStore {

    public Storable database;

    public CryptoModuleStore(Storable database) {
        this.database = database;
    }

    /**
     * Decrypts AES data using the native crypto module.
     *
     * @param cmId The crypto module ID.
     * @param data The encrypted data.
     * @param key  The key bytes.
     * @param iv   The IV bytes.
     * @return Decrypted data buffer.
     */
    public final Buffer decryptAes(int cmId, Buffer data, Buffer key, Buffer iv) {
        try {
            byte[] decrypted = NativeCrypto.f531235(cmId, key.array(), data.array(), iv.array());
            return new ByteArray(decrypted);
        } catch (RuntimeException e) {
            throw new DecodeAESCryptoException(e.getMessage());
        }
    }

    /**
     * Derives key and IV for a module in the native layer and stores them in the database.
     *
     * @param cmId      The crypto module ID.
     * @param keyID     The key identifier.
     * @param moduleKey The module key bytes.
     */
    public final void storeModuleKeys(int cmId, String keyID, Buffer moduleKey) {
        byte[] keyBytes = new byte[16];
        byte[] ivBytes = new byte[16];
        byte[] moduleKeyBytes = moduleKey.array();
        TripleBlock token = ((SecureTokenStore) this.database).findKeyRecord(keyID);
        NativeCrypto.f837286(cmId, moduleKeyBytes, token == null ? null : token.first.array(), ivBytes, keyBytes);
        ByteArray keyBuffer = new ByteArray(keyBytes);
        ByteArray ivBuffer = new ByteArray(ivBytes);
        SecureTokenStore tokenStore = (SecureTokenStore) this.database;
        tokenStore.session.checkAccess();
        ContentValues values = new ContentValues();
        values.put("CmR8HgdH", keyID);
        values.put("c9AR1dFW", tokenStore.toBytes(null));
        values.put("eskBUeq7", tokenStore.toBytes(keyBuffer));
        values.put("zBhaMM3m", tokenStore.toBytes(ivBuffer));
        values.put("VuUkpZYY", tokenStore.toBytes(null));
        tokenStore.backupDb.insertWithOnConflict("p0Fn6K05", null, values, 5);
    }
}
