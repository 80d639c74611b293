/*
 * Declares three engine operations on top of the DrarolioSecureEngine contract, each keyed by a
 * cid string plus byte arrays for a service identifier and current date; decodeAES also takes an
 * rscf array.
 */
package com.dramevik.acs;

import com.dramevik.acs.exceptions.ATCFormatException;
import com.dramevik.acs.exceptions.DateFormatException;
import com.dramevik.acs.exceptions.NoAvailableTokenException;
import com.dramevik.acs.exceptions.TokenNotFoundException;

import secure.SecureException;

import tokens.DecodedAes;
import tokens.FoundToken;
import tokens.MacResult;

public interface SecureMacEngine extends DrarolioSecureEngine {
    DecodedAes decodeAES(String cid, byte[] serviceIdentifier, byte[] currentDate, byte[] rscf)
            throws SecureException, NoAvailableTokenException, ATCFormatException, TokenNotFoundException;

    /**
     * findToken and generateMac share one parameter list and both declare DateFormatException,
     * while decodeAES declares ATCFormatException and TokenNotFoundException instead.
     */
    FoundToken findToken(String cid, byte[] serviceIdentifier, byte[] currentDate)
            throws SecureException, NoAvailableTokenException, DateFormatException;

    MacResult generateMac(String cid, byte[] serviceIdentifier, byte[] currentDate)
            throws SecureException, NoAvailableTokenException, DateFormatException;
}
