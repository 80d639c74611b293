/*
 * Keeps an auth token encrypted with an RSA key pair held in the Android keystore. The ciphertext
 * is stored in Storage through BytesCodec and cached in memory. The constructor first makes sure
 * the key pair exists, then loads any stored ciphertext. setToken encrypts with the certificate's
 * public key and saves the result. getToken decrypts the cached bytes with the private key on
 * every call, so the plain token is never held in a field.
 */
package app.keyless;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import selrotia.Storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import keyless.AuthTokenStorage;
import codec.BytesCodec;

public final class KeystoreTokenStore implements AuthTokenStorage {

	public final KeyStore keyStore;

	public final String providerName;

	public final Storage storage;

	/**
	 * Ciphertext of the current token, or null until one is loaded or set; hasToken reports
	 * exactly this.
	 */
	public byte[] tokenBytes;

	public KeystoreTokenStore(
			final Storage storage) {
		this.storage = storage;
		try {
			this.keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);
			// Cipher lookups in getToken and setToken use this provider name, not the keystore
			// type string.
			providerName = "AndroidKeyStoreBCWorkaround";
			// A missing certificate is treated like a missing alias, because setToken needs the
			// certificate's public key.
			if (!keyStore.containsAlias("keyless.authToken.KEK")
					|| keyStore.getCertificate("keyless.authToken.KEK") == null) {
				createKek();
			}
			loadToken();
		} catch (final KeyStoreException | CertificateException | IOException
				| NoSuchAlgorithmException e) {
			// Any keystore failure leaves the store unusable, so construction fails outright.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getToken() {
		// Requires hasToken() to be true; with null ciphertext the input stream cannot be built.
		final byte[] tokenBytes2 = this.tokenBytes;
		try {
			final KeyStore.PrivateKeyEntry privateKeyEntry =
					(KeyStore.PrivateKeyEntry) keyStore.getEntry("keyless.authToken.KEK", null);
			final Cipher cipher =
					Cipher.getInstance("RSA/None/OAEPWITHSHA-256ANDMGF1PADDING", providerName);
			cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
			final CipherInputStream inputStream =
					new CipherInputStream(new ByteArrayInputStream(tokenBytes2), cipher);
			final ArrayList<Byte> bytes = new ArrayList<>();
			int nextByte;
			// Bytes are collected one at a time because the plaintext length is only known once
			// the stream ends.
			while ((nextByte = inputStream.read()) != -1) {
				bytes.add((byte) nextByte);
			}
			final int size = bytes.size();
			final byte[] byteArray = new byte[size];
			for (int i = 0; i < size; i++) {
				byteArray[i] = bytes.get(i);
			}
			// setToken also uses the default charset, so a token round-trips only while that
			// charset is unchanged.
			return new String(byteArray, Charset.defaultCharset());
		} catch (final NoSuchAlgorithmException | UnrecoverableEntryException | KeyStoreException
				| NoSuchProviderException | NoSuchPaddingException | InvalidKeyException
				| IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void setToken(final String token) {
		try {
			final KeyStore.PrivateKeyEntry privateKeyEntry =
					(KeyStore.PrivateKeyEntry) keyStore.getEntry("keyless.authToken.KEK", null);
			final Cipher cipher =
					Cipher.getInstance("RSA/None/OAEPWITHSHA-256ANDMGF1PADDING", providerName);
			cipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final CipherOutputStream out = new CipherOutputStream(baos, cipher);
			out.write(token.getBytes(Charset.defaultCharset()));
			// Closing runs the cipher's final step; the ciphertext in baos is complete only after
			// this.
			out.close();
			tokenBytes = baos.toByteArray();
		} catch (final NoSuchAlgorithmException | UnrecoverableEntryException | KeyStoreException
				| NoSuchProviderException | NoSuchPaddingException | InvalidKeyException
				| IOException e) {
			throw new IllegalStateException(e);
		}
		// Storage is written only after encryption succeeds, so a thrown failure leaves the
		// previously stored token in place.
		storage.put("authToken", BytesCodec.encode(tokenBytes));
	}

	public void createKek() {
		try {
			final Calendar calendar = Calendar.getInstance();
			// Validity runs from the epoch, set by new Date(0) below, to 80 years after the key is
			// created.
			calendar.add(Calendar.YEAR, 80);
			// The key permits only SHA-256 with OAEP padding, which matches the transformation
			// string used in getToken and setToken.
			final KeyGenParameterSpec keyGenParameterSpec =
					new KeyGenParameterSpec.Builder("keyless.authToken.KEK",
							KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
									.setDigests(KeyProperties.DIGEST_SHA256)
									.setEncryptionPaddings(
											KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
									.setCertificateSubject(new X500Principal("CN=Example Vendor"))
									.setCertificateSerialNumber(BigInteger.TEN)
									.setKeyValidityStart(new Date(0)).setKeyValidityEnd(calendar.getTime())
									.build();
			final KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA",
					"AndroidKeyStore");
			keyPairGenerator.initialize(keyGenParameterSpec);
			keyPairGenerator.generateKeyPair();
		} catch (final NoSuchAlgorithmException | NoSuchProviderException
				| InvalidAlgorithmParameterException e) {
			throw new IllegalStateException(e);
		}
	}

	public void loadToken() {
		final String token = storage.get("authToken", null);
		// With nothing stored, tokenBytes stays null and hasToken returns false.
		if (token != null) {
			tokenBytes = BytesCodec.decode(token);
		}
	}

	@Override
	public boolean hasToken() {
		return tokenBytes != null;
	}
}
