package com.dramevik.keyless.core.crypto;

import com.dramevik.keyless.core.crypto.key.ServiceKey;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Registry of the crypto provider used by the vehicle messages (AES-CBC with PKCS#7 padding,
 * AES-CMAC, and the key factory that resolves {@link ServiceKey}s to their plaintext).
 */
public final class CryptoRegistry {

    private CryptoRegistry() {
    }

    public interface CryptoProvider {
        Aes aes();

        Mac aesCmac(ServiceKey key);

        KeyFactory keyFactory();
    }

    public interface Aes {
        BlockCipher cbcPkcs7(ServiceKey key);
    }

    public interface BlockCipher {
        byte[] encrypt(byte[] data);

        byte[] decrypt(byte[] data);
    }

    public interface Mac {
        /**
         * Feeds data into the MAC.
         *
         * @return this MAC
         */
        Mac hash(byte[] data);

        /**
         * @return the MAC of all data fed so far
         */
        byte[] end();
    }

    public interface KeyFactory {
        byte[] resolvePlaintext(ServiceKey key);
    }

    /**
     * Holds the provider in use.
     */
    public static final class CryptoContext {
        private static final CryptoProvider PROVIDER = new JcaCryptoProvider();

        private CryptoContext() {
        }

        public static CryptoProvider cryptoProvider() {
            return PROVIDER;
        }
    }

    /**
     * Provider on the platform ciphers (AES-CBC, zero IV) and BouncyCastle's CMAC.
     */
    static final class JcaCryptoProvider implements CryptoProvider {

        @Override
        public Aes aes() {
            return key -> new BlockCipher() {
                @Override
                public byte[] encrypt(byte[] data) {
                    return run(Cipher.ENCRYPT_MODE, key, data);
                }

                @Override
                public byte[] decrypt(byte[] data) {
                    return run(Cipher.DECRYPT_MODE, key, data);
                }
            };
        }

        private static byte[] run(int mode, ServiceKey key, byte[] data) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(mode, new SecretKeySpec(key.plaintext(), "AES"), new IvParameterSpec(new byte[16]));
                return cipher.doFinal(data);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Mac aesCmac(ServiceKey key) {
            final CMac cmac = new CMac(AESEngine.newInstance());
            cmac.init(new KeyParameter(key.plaintext()));
            return new Mac() {
                @Override
                public Mac hash(byte[] data) {
                    cmac.update(data, 0, data.length);
                    return this;
                }

                @Override
                public byte[] end() {
                    byte[] out = new byte[cmac.getMacSize()];
                    cmac.doFinal(out, 0);
                    return out;
                }
            };
        }

        @Override
        public KeyFactory keyFactory() {
            return ServiceKey::plaintext;
        }
    }
}
