/*
 * Uses two RSA key pairs in the Android keystore, under the aliases "device" and "storage", and
 * builds message protection on them: RSA-PKCS1 decryption of wrapped keys, AES-CBC for bulk data,
 * HMAC-SHA256 for integrity and SHA256withRSA for signing and verifying. The HMAC key is held
 * RSA-encrypted in the keys field and is decrypted on demand by deriveMacKey, which caches it in
 * macKey alongside expiryTimer. wrapKey produces [32-byte tag][16-byte IV][ciphertext], and
 * unwrapKey parses that layout; unwrapMessage handles a layout carrying an RSA-wrapped session
 * key. Many failure paths emit a DEVICE_COMPROMISED event through failureReporter before throwing
 * SecurityException.
 */
package app.security.keystore;

import app.drarolio.ping.ErrorCodes;
import app.events.EventDispatcher;
import app.events.EventMarker;
import bytes.Buffer;
import bytes.ByteArray;
import app.util.ByteUtils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.dramevik.acs.event.ACSEventEnum;
import com.dramevik.acs.event.ACSFailureEnum;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Performs crypto operations with the device private key.
 */
public final class DeviceKeyStore implements TimerListener {
  /**
   * Holds RSA-encrypted key material, and both parts are decrypted with the "storage" key: first
   * is the AES key used by wrapKey, third the HMAC key used by deriveMacKey. It must be assigned
   * before either method runs, since neither checks it for null.
   */
  public TimerSet keys;
  /**
   * Plain HMAC key cached by deriveMacKey; null means the next call decrypts it again from
   * keys.third.
   */
  public SecretKeySpec macKey = null; // cached HMAC key
  /**
   * Non-null once a ClearTimerTask has been scheduled; deriveMacKey uses it to choose between
   * restarting the countdown and caching a freshly decrypted key.
   */
  public Timer expiryTimer = null;
  /**
   * Must be an EventDispatcher at runtime, since every emitting failure path casts it before
   * emitting.
   */
  public final EventMarker failureReporter;

  public DeviceKeyStore(EventMarker failureReporter) {
    this.failureReporter = failureReporter;
  }

  /**
   * End of a generated key's validity; Calendar.getInstance keeps the current time of day and
   * zone, so only the date fields are fixed.
   */
  public static Date farFutureDate() {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.YEAR, 2900);
    calendar.set(Calendar.MONTH, Calendar.JANUARY);
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    return calendar.getTime();
  }

  /**
   * Builds the keyword map handed to the X500Principal constructor in generateRsaKey, with the
   * buffer's string form as the value for the keyword device_info.
   */
  public static Map<String, String> deviceInfoMap(Buffer bytes) {
    Map<String, String> ret = new HashMap<>();
    ret.put("device_info", bytes.asString());
    return ret;
  }

  /**
   * Start of a generated key's validity; like farFutureDate it keeps the current time of day.
   */
  public static Date validityStartDate() {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.YEAR, 2020);
    calendar.set(Calendar.MONTH, Calendar.JANUARY);
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    return calendar.getTime();
  }

  /**
   * Decrypts with the private key under "device"; rsaDecrypt reports and throws on failure, so no
   * null comes back.
   */
  public final Buffer decryptDeviceData(Buffer encryptedData) {
    return new ByteArray(rsaDecrypt(encryptedData.toBytes(), "device"));
  }

  /**
   * Hashes the DER encoding of the "device" certificate; a missing certificate and a missing
   * SHA-256 provider both throw with GET_DEVICE_CERT_DIGEST and emit no event.
   */
  public final Buffer deviceCertDigest() {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      Buffer certBytes = getDeviceCertBytes();
      if (certBytes == null) {
        throw new SecurityException(
            ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.GET_DEVICE_CERT_DIGEST));
      }
      return new ByteArray(digest.digest(((ByteArray) certBytes).bytes));
    } catch (NoSuchAlgorithmException e) {
      throw new SecurityException(
          ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.GET_DEVICE_CERT_DIGEST));
    }
  }

  /**
   * Creates an RSA-2048 pair under keyAlias only when the alias is absent or has no certificate,
   * so a repeated call keeps the existing pair. The key allows PKCS1 signing and encryption with
   * SHA-256 digests, matching the transforms used by rsaDecrypt and the SHA256withRSA signer and
   * verifier.
   */
  public final void generateRsaKey(String keyAlias, Buffer contents) {
    try {
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);
      if (!keyStore.containsAlias(keyAlias) || keyStore.getCertificate(keyAlias) == null) {
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias,
            KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY |
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setCertificateSubject(new X500Principal("CN=com.example.app, O=Example",
                    deviceInfoMap(contents)))
                .setKeySize(2048)
                .setCertificateSerialNumber(BigInteger.ONE)
                .setKeyValidityStart(validityStartDate())
                .setKeyValidityEnd(farFutureDate());
        KeyPairGenerator generator = KeyPairGenerator.getInstance(
                            KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
        generator.initialize(builder.build());
        generator.generateKeyPair();
      }
    } catch (GeneralSecurityException | IOException | IllegalStateException e) {
      ((EventDispatcher) failureReporter).emitWithoutSource(ACSEventEnum.ACS_FAILURE,
              ACSFailureEnum.DEVICE_COMPROMISED.toString(),
              ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.GENERATE_RSA_KEY));
      // IllegalStateException is caught with the checked exceptions, so any load or generation
      // failure is reported as DEVICE_COMPROMISED before this throw.
      throw new SecurityException(
          ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.GENERATE_RSA_KEY));
    }
  }

  /**
   * HmacSHA256 output is always 32 bytes, the tag length that unwrapKey and unwrapMessage slice
   * off the front of a message.
   */
  public final Buffer computeHmac(Buffer msg, SecretKeySpec hmacKey) {
    try {
      Mac sha256 = Mac.getInstance("HmacSHA256");
      sha256.init(hmacKey);
      return new ByteArray(sha256.doFinal(msg.clone().toBytes()));
    } catch (NoSuchAlgorithmException | InvalidKeyException e) {
      ((EventDispatcher) failureReporter).emitWithoutSource(ACSEventEnum.ACS_FAILURE,
              ACSFailureEnum.DEVICE_COMPROMISED.toString(),
              ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.HMAC));
      throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.HMAC));
    }
  }

  /**
   * Encrypts or decrypts with AES/CBC/PKCS7Padding according to direction, Cipher.ENCRYPT_MODE or
   * Cipher.DECRYPT_MODE. The caller's key array is wiped, including in the finally block, so it
   * must not be reused after the call whether it returns or throws.
   */
  public final byte[] aesCbc(byte[] data, byte[] key, byte[] iv, int direction) {
    try {
      SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
      ByteUtils.wipe(key);
      Cipher aes = Cipher.getInstance("AES/CBC/PKCS7Padding");
      aes.init(direction, aesKey, new IvParameterSpec(iv));
      return aes.doFinal(data);
    } catch (NoSuchAlgorithmException
            | NoSuchPaddingException
            | IllegalBlockSizeException
            | BadPaddingException
            | InvalidAlgorithmParameterException
            | InvalidKeyException e) {
      ((EventDispatcher) failureReporter).emitWithoutSource(ACSEventEnum.ACS_FAILURE,
              ACSFailureEnum.DEVICE_COMPROMISED.toString(),
              ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.AES));
      throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.AES));
    } finally {
      ByteUtils.wipe(key);
    }
  }

  /**
   * Returns the HMAC key, decrypting it from keys.third on a cache miss. On a hit it restarts the
   * 1200 ms countdown if a timer exists. On a miss it caches the new key and starts a countdown
   * only when no timer is already running, and otherwise returns the key uncached.
   */
  public final SecretKeySpec deriveMacKey() {
    SecretKeySpec cachedMacKey = macKey;
    synchronized (this) {
      if (cachedMacKey != null) {
        if (expiryTimer != null) {
          // Restart the expiry timer of the cached key.
          expiryTimer.cancel();
          expiryTimer.purge();
          expiryTimer = new Timer();
          expiryTimer.schedule(new ClearTimerTask(this), 1200L);
          macKey = cachedMacKey;
        }
        return cachedMacKey;
      }
      Buffer mFirst = decryptStorageData(keys.third);
      final SecretKeySpec hmacKey = new SecretKeySpec(((ByteArray) mFirst).bytes, "HmacSHA256");
      ByteUtils.wipe(((ByteArray) mFirst).bytes);
      if (expiryTimer == null) {
        // Cache the key until the scheduled task runs.
        expiryTimer = new Timer();
        expiryTimer.schedule(new ClearTimerTask(this), 1200L);
        macKey = hmacKey;
      }
      return hmacKey;
    }
  }

  /**
   * Loads a fresh keystore handle on every call; load failures throw GET_KEY_STORE without
   * emitting an event.
   */
  public final KeyStore getKeyStore() {
    try {
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);
      return keyStore;
    } catch (KeyStoreException
            | CertificateException
            | IOException
            | NoSuchAlgorithmException e) {
      throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.GET_KEY_STORE));
    }
  }

  /**
   * Verifies and decrypts a message in the layout wrapKey produces, using an AES key supplied
   * separately as an RSA-wrapped buffer. For a 112-byte msg, bytes 0-32 are the tag, 32-48 the IV
   * and 48-112 the 64-byte ciphertext, and the tag covers bytes 32-112.
   */
  public final Buffer unwrapKey(final Buffer msg, final Buffer wrappedKey) {
    final Buffer mac = msg.slice(0, 32);
    final Buffer iv = msg.slice(32, 32 + 16);
    final Buffer macImage = msg.slice(32, msg.size());
    final Buffer encryptedData = msg.slice(32 + 16, msg.size());

    // Compute the HMAC using a key derived from the TimerSet.
    final ByteArray expectedMac = (ByteArray) computeHmac(macImage, deriveMacKey());
    // A tag mismatch throws before any RSA or AES work, so altered input never reaches the
    // decryptors.
    if (!expectedMac.constantTimeEquals(mac)) {
      throw new SecurityException(
              ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.MAC_UNWRAP_AND_DECRYPT));
    }
    ByteArray sessionKey = null;
    try {
      // wrappedKey is opened with the "storage" private key; the recovered AES key is wiped in
      // finally whether or not AES decryption succeeds.
      sessionKey = new ByteArray(rsaDecrypt(wrappedKey.toBytes(), "storage"));
      ByteArray decrypted = new ByteArray(aesCbc(encryptedData.toBytes(), sessionKey.toBytes(), iv.toBytes(), Cipher.DECRYPT_MODE));
      return decrypted;
    } finally {
      if (sessionKey != null) sessionKey.wipe();
    }
  }

  /**
   * Uses RSA/ECB/PKCS1Padding with the private key under keyAlias, fetched without a password. One
   * call takes a single RSA block, 256 bytes for the 2048-bit keys generateRsaKey creates.
   */
  public final byte[] rsaDecrypt(byte[] encryptedData, String keyAlias) {
    try {
      KeyStore keyStore = getKeyStore();
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(keyAlias, null));
      return cipher.doFinal(encryptedData);
    } catch (KeyStoreException
            | UnrecoverableEntryException
            | BadPaddingException
            | NoSuchPaddingException
            | IllegalBlockSizeException
            | NoSuchAlgorithmException
            | InvalidKeyException e) {
      ((EventDispatcher) failureReporter).emitWithoutSource(ACSEventEnum.ACS_FAILURE,
              ACSFailureEnum.DEVICE_COMPROMISED.toString(),
              ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.DECRYPT));
      throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.DECRYPT));
    }
  }

  /**
   * Returns the DER encoding of the "device" certificate, or null when the keystore holds none
   * under that alias; when one exists the keystore is loaded twice.
   */
  public final Buffer getDeviceCertBytes() {
    try {
      return getCertificate("device") == null
              ? null
              : new ByteArray(getCertificate("device").getEncoded());
    } catch (CertificateEncodingException e) {
      ((EventDispatcher) failureReporter).emitWithoutSource(ACSEventEnum.ACS_FAILURE,
              ACSFailureEnum.DEVICE_COMPROMISED.toString(),
              ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.GET_CERT_DIGEST));
      throw new SecurityException(
          ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.GET_CERT_DIGEST));
    }
  }

  /* The last 256 bytes are a SHA256withRSA signature of the preceding data. */
  public final Buffer verifySignedData(Buffer sdata) {
    try {
      // Splits sdata into a payload and a trailing 256-byte signature; a 300-byte input gives data
      // 0-44 and signature 44-300. The signature is checked against the public key of the "device"
      // certificate, and only the payload is returned.
      int dataLength = ((ByteArray) sdata).bytes.length - 256;
      ByteArray signedData = (ByteArray) sdata;
      Buffer data = signedData.slice(0, dataLength);
      Buffer sig = signedData.slice(((ByteArray) sdata).bytes.length - 256, ((ByteArray) sdata).bytes.length);
      Certificate kCertData = getCertificate("device");
      Signature verifier = Signature.getInstance("SHA256withRSA");
      verifier.initVerify(kCertData);
      verifier.update(((ByteArray) data).bytes);
      // A false result falls through to the final throw, which reports MAC_MISMATCH without
      // emitting; only InvalidKeyException emits DEVICE_COMPROMISED.
      if (verifier.verify(((ByteArray) sig).bytes)) {
        return data;
      }
    } catch (NoSuchAlgorithmException | SignatureException e) {
      throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.VERIFY_SIGNED_DATA, ErrorCodes.ChecksumErrorCode.MAC_MISMATCH));

    } catch (InvalidKeyException e) {
      ((EventDispatcher) failureReporter).emitWithoutSource(ACSEventEnum.ACS_FAILURE,
              ACSFailureEnum.DEVICE_COMPROMISED.toString(),
              ErrorCodes.joinCodes(
                  ErrorCodes.CryptoErrorCode.VERIFY_SIGNED_DATA, ErrorCodes.ChecksumErrorCode.INVALID_KEY));
      throw new SecurityException(ErrorCodes.joinCodes(
          ErrorCodes.CryptoErrorCode.VERIFY_SIGNED_DATA, ErrorCodes.ChecksumErrorCode.INVALID_KEY));
    }
    throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.VERIFY_SIGNED_DATA, ErrorCodes.ChecksumErrorCode.MAC_MISMATCH));
  }

  /**
   * Signs the content bytes with SHA256withRSA and the "device" private key, the same scheme
   * verifySignedData checks against the device certificate.
   */
  public final Buffer signWithDeviceKey(Buffer content) {
    try {
      KeyStore keyStore = getKeyStore();
      Signature signer = Signature.getInstance("SHA256withRSA");
      signer.initSign((PrivateKey) keyStore.getKey("device", null));
      signer.update(((ByteArray) content).bytes);
      return new ByteArray(signer.sign());
    } catch (NoSuchAlgorithmException
            | KeyStoreException
            | UnrecoverableEntryException
            | SignatureException
            | InvalidKeyException e) {
      ((EventDispatcher) failureReporter).emitWithoutSource(ACSEventEnum.ACS_FAILURE,
              ACSFailureEnum.DEVICE_COMPROMISED.toString(),
              ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.SIGN));
      throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.SIGN));
    }
  }

  /**
   * Opens its own keystore handle rather than calling getKeyStore, and fails with GET_CERTIFICATE
   * instead; an unknown alias yields null.
   */
  public final Certificate getCertificate(String keyAlias) {
    try {
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);
      return keyStore.getCertificate(keyAlias);
    } catch (KeyStoreException
            | CertificateException
            | IOException
            | NoSuchAlgorithmException e) {
      throw new SecurityException(
          ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.GET_CERTIFICATE));
    }
  }

  /*  0-32: HMAC-SHA256 of the rest of the data i.e. msg[32 ..]
      32-288: RSA encrypted session key.
      288-END: contents encrypted with AES/CBC using the session key and an all-zero IV.
  */
  public final Buffer unwrapMessage(final Buffer msg) {
    // Slices use fixed offsets: for a 400-byte msg the tag is 0-32, the wrapped key 32-288 and the
    // ciphertext 288-400. The tag covers 32-400, so the wrapped key is authenticated too.
    final Buffer mac = msg.slice(0, 32);
    final Buffer macImage = msg.slice(32, msg.size());
    final Buffer wrappedSessionKey = msg.slice(32, 32 + 256);
    final Buffer encryptedData = msg.slice(32 + 256, msg.size());

    // Compute the HMAC using a key derived from the TimerSet.
    final ByteArray expectedMac = (ByteArray) computeHmac(macImage, deriveMacKey());
    if (!expectedMac.constantTimeEquals(mac)) {
      throw new SecurityException(
          ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.MAC_UNWRAP_MESSAGE_AND_CHECK_MAC));
    }
    // The session key is unwrapped with the "device" key, whereas unwrapKey uses "storage".
    Buffer sessionKey = decryptDeviceData(wrappedSessionKey);
    try {
      ByteArray decrypted = new ByteArray(aesCbc(encryptedData.toBytes(), ((ByteArray) sessionKey).bytes, new byte[16], Cipher.DECRYPT_MODE));
      return decrypted;
    } finally {
      // Ciphertext, wrapped key and session key are all wiped whether AES decryption succeeds or
      // throws.
      if (encryptedData != null) encryptedData.wipe();
      wrappedSessionKey.wipe();
      ByteUtils.wipe(((ByteArray) sessionKey).bytes);
    }
  }

  /**
   * Encrypts data under the AES key decrypted from keys.first with a fresh random 16-byte IV, then
   * tags IV plus ciphertext with the HMAC key. The result has the layout unwrapKey parses, though
   * unwrapKey takes its AES key from a separate RSA-wrapped argument.
   */
  public final Buffer wrapKey(Buffer data) {
    Buffer iv = CryptoUtils.randomBytes(16);
    Buffer storageKey = decryptStorageData(keys.first);

    Buffer encryptedData = new ByteArray(aesCbc(((ByteArray) data).bytes, ((ByteArray) storageKey).bytes, ((ByteArray) iv).bytes, Cipher.ENCRYPT_MODE));

    // The tag covers IV and ciphertext together, so a changed IV also fails verification.
    Buffer imageToHmac = ((ByteArray) iv.clone()).append(encryptedData);
    Buffer hmachTag = computeHmac(imageToHmac, deriveMacKey());

    // Final message is [HMac tag] [IV] [Encrypted Data]
    return ((ByteArray) hmachTag).append(imageToHmac);
  }

  /**
   * Each deletion has its own try, so a failure removing "storage" still lets "device" be removed.
   */
  public final void deleteKeys() {
    try {
      getKeyStore().deleteEntry("storage");
    } catch (Exception e) {
      // deletion is best effort
    }
    try {
      getKeyStore().deleteEntry("device");
    } catch (Exception e) {
      // deletion is best effort
    }
  }

  /**
   * Counterpart of decryptDeviceData for the "storage" alias, used to open keys.first and
   * keys.third.
   */
  public final Buffer decryptStorageData(Buffer encryptedData) {
    return new ByteArray(rsaDecrypt(encryptedData.toBytes(), "storage"));
  }
}
