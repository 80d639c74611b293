/*
 * Adds token operations to the engine: each one validates its byte arrays, uppercases the token
 * number and calls the CardManager inherited from the parent. A SecurityException from the
 * CardManager surfaces as CompromisedMobileException, and two of the methods reissue a
 * SecureException as a fresh one.
 */
package drarolio.engine;

import bytes.ByteArray;

import android.content.Context;

import com.dramevik.acs.SecureMacEngine;
import com.dramevik.acs.exceptions.ATCFormatException;
import com.dramevik.acs.exceptions.DateFormatException;
import com.dramevik.acs.exceptions.MacFormatException;
import com.dramevik.acs.exceptions.NoAvailableTokenException;
import com.dramevik.acs.exceptions.TokenNotFoundException;
import com.dramevik.acs.exceptions.application.CompromisedMobileException;

import app.util.DateFormatValidator;

import secure.SecureException;

import tokens.DecodedAes;
import tokens.FoundToken;
import tokens.MacResult;

import config.AppConfig;

public final class SecureMacEngineImpl extends DrarolioSecureEngineImpl implements SecureMacEngine {
    @Override
    public final DecodedAes decodeAES(String tokenNumber, byte[] encryptedMessage, byte[] atc, byte[] mac) throws NoAvailableTokenException, ATCFormatException, TokenNotFoundException {
        // Length checks come before any work: atc must be exactly 2 bytes and mac exactly 8, so a
        // 7-byte mac throws MacFormatException.
        if (atc.length != 2) {
            throw new ATCFormatException();
        } else if (mac.length != 8) {
            throw new MacFormatException();
        } else {
            try {
                String removeNumericSpecialCharacters = tokenNumber.toUpperCase();
                ByteArray byteArray = new ByteArray(atc);
                ByteArray byteArray2 = new ByteArray(encryptedMessage);
                ByteArray byteArray3 = new ByteArray(mac);
                return this.coordinator.useFoundToken(removeNumericSpecialCharacters, byteArray, byteArray2, byteArray3);
            } catch (SecurityException e) {
                throw new CompromisedMobileException();
            }
        }
    }

    @Override
    public final FoundToken findToken(String tokenNumber, byte[] dataTobeMaced, byte[] currentDate) throws NoAvailableTokenException, DateFormatException, SecureException {
        // Data length must be a multiple of 8: 16 bytes pass, 12 bytes throw
        // IllegalArgumentException, and an empty array passes since 0 % 8 is 0.
        if (dataTobeMaced.length % 8 != 0) {
            throw new IllegalArgumentException();
        }
        DateFormatValidator.validate(currentDate);
        try {
            // Unlike generateMac, the data and the date are passed separately.
            return this.coordinator.executeOffline(tokenNumber.toUpperCase(), new ByteArray(dataTobeMaced), new ByteArray(currentDate));
        } catch (SecurityException e) {
            throw new CompromisedMobileException();
        } catch (SecureException e2) {
            // A new SecureException is thrown, so the caught one's message and cause are not
            // carried along.
            throw new SecureException();
        }
    }

    @Override
    public final MacResult generateMac(String tokenNumber, byte[] dataToBeMaced, byte[] currentDate) throws SecureException, NoAvailableTokenException, DateFormatException {
        if (dataToBeMaced.length % 8 != 0) {
            throw new IllegalArgumentException();
        }
        DateFormatValidator.validate(currentDate);
        try {
            ByteArray byteArray = new ByteArray(currentDate);
            ByteArray byteArray2 = new ByteArray(dataToBeMaced);
            // The date bytes come first and the data follows in the buffer passed on; with 16 data
            // bytes the buffer is the date length plus 16.
            byteArray.append(byteArray2);
            return this.coordinator.acquireToken(tokenNumber.toUpperCase(), byteArray);
        } catch (SecureException e) {
            throw new SecureException();
        } catch (SecurityException e2) {
            // Reported to the caller as CompromisedMobileException, the same as in the other two
            // methods.
            throw new CompromisedMobileException();
        }
    }

    public SecureMacEngineImpl(Context context, AppConfig config) {
        super(context, config);
    }
}
