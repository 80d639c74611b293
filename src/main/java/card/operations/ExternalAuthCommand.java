/*
 * Handles a safety-check challenge. The Factory parses the payload with ChallengeCallback and
 * requires a tag-50 value. execute derives a request from the challenge and the token store's
 * registration info, and hashes it with SHA-256. It fetches an integrity report for that digest,
 * stores it and returns 0. A SecurityException is rethrown with the challenge EXECUTE code, and
 * any other failure yields status 3.
 */
package card.operations;

import bytes.Buffer;
import bytes.ByteArray;
import sdk.ComponentContainer;
import app.security.keystore.CryptoUtils;
import app.drarolio.ping.ErrorCodes;
import app.security.Payload;
import tlv.TlvException;
import tlv.TlvParser;

import java.util.HashMap;

public final class ExternalAuthCommand extends CardOperation {
   public final Buffer challenge;

   public ExternalAuthCommand(Buffer context, Buffer challenge) {
      super(context);
      this.challenge = challenge;
   }

   @Override
   public final OperationResult execute(ComponentContainer components) {
      // What gets hashed is the lookup result for the registration info, not the raw challenge
      // bytes.
      Buffer request = this.challenge.lookup(components.tokenStore.initialize().registrationInfo);
      ByteArray digest = new ByteArray(CryptoUtils.sha256(request.getBytes()));

      try {
         Payload report = components.integrity.certFetcher.fetchToken(digest);
         components.tokenStore.setSafetyReport(report);
         return new OperationResult(this.context, 0);
      } catch (SecurityException e) {
         throw new SecurityException(ErrorCodes.describe(ErrorCodes.ChallengeErrorCode.EXECUTE, e.getMessage()));
      } catch (Exception e) {
         return new OperationResult(this.context, 3);
      }
   }

   public static final class Factory implements CardOperationFactory {
      @Override
      public final CardOperation create(Buffer context, Buffer data) throws TlvException {
         HashMap map = new HashMap<>();
         try {
            // Any tag other than 50 makes the callback throw "2503", which the catch below wraps
            // with the challenge PARSE code.
            TlvParser.parseBytes(data.getBytes(), data.size(), new ChallengeCallback(map, data));
            // A payload with no elements never calls the callback, so a missing challenge is
            // caught here with the same code.
            if (map.get("safetyCheckChallenge") == null) {
               throw new TlvException("2503");
            }
            return new ExternalAuthCommand(context, (Buffer) map.get("safetyCheckChallenge"));
         } catch (TlvException e) {
            throw new TlvException(ErrorCodes.describe(ErrorCodes.ChallengeErrorCode.PARSE, e.getMessage()));
         } catch (Exception e) {
            // Failures other than TLV errors become the fixed code "2502".
            throw new TlvException("2502");
         }
      }
   }
}
