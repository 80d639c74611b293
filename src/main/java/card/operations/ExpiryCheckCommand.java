/*
 * Runs an expiry pass driven by a target buffer. Each stored key that has no entry but holds
 * tokens gets the target passed to its native module while the key is locked. The key's tokens are
 * then walked, and each one whose version is below the target is deleted. Next, the saved start
 * and scheduled check times are read, and a check is rescheduled when both are at or past the
 * target's parsed date. Both times are then cleared, and the status depends on whether they read
 * back as zero.
 */
package card.operations;

import bytes.Buffer;
import sdk.ComponentContainer;
import app.drarolio.ping.ErrorCodes;
import app.crypto.CryptoModuleLoader;
import natives.NativeCrypto;
import tlv.TlvException;
import data.tlv.TlvDecoder;
import app.util.ByteUtils;
import app.util.DateUtils;

import java.util.Date;
import java.util.Iterator;

public final class ExpiryCheckCommand extends CardOperation {
   public Buffer target;

   public ExpiryCheckCommand(Buffer context, Buffer target) {
      super(context);
      this.target = target;
   }

   @Override
   public final OperationResult execute(ComponentContainer components) {
      this.context.toHexString();
      Iterator keys = components.tokenStore.listKeys().iterator();

      while (keys.hasNext()) {
         String key = (String) keys.next();
         // Only keys with no entry and at least one token are processed.
         if (!components.tokenStore.hasEntry(key) && components.tokenStore.countTokens(key) > 0) {
            components.lockManager.lock(key);

            // The lock covers only the native call, and finally releases it even if that call
            // throws.
            try {
               this.target.asString();
               CryptoModuleLoader loader = components.cryptoModuleLoader;
               Buffer newExtra = this.target;
               int index = loader.registry.idOf(key);
               // Loads the module for this key through native code
               NativeCrypto.f283761(index, newExtra.getBytes());
            } finally {
               components.lockManager.unlock(key);
            }

            // After each deletion the store is asked again for the key's next token.
            for (TlvDecoder token = components.tokenStore.getNextToken(key); token != null;
                  token = components.tokenStore.getNextToken(key)) {
               Buffer newExtra = this.target;
               Buffer oldExtra = token.extra;
               // A token is outdated when its version is lower. Byte 0 is compared as unsigned,
               // then the short at offset 1, then bytes 3 and 4 as signed Java bytes. For example,
               // old byte 0 = 1 with short 2 against new byte 0 = 1 with short 3 is outdated.
               boolean outdated;
               if (oldExtra != null) {
                  oldExtra = oldExtra.clone();
                  // Version compare: unsigned byte 0, short at offset 1, then bytes 3 and 4
                  outdated = (oldExtra.byteAt(0) & 255) < (newExtra.byteAt(0) & 255)
                        || (oldExtra.byteAt(0) & 255) == (newExtra.byteAt(0) & 255)
                        && (ByteUtils.readShort(oldExtra.getBytes(), 1) < ByteUtils.readShort(newExtra.getBytes(), 1)
                        || ByteUtils.readShort(oldExtra.getBytes(), 1) == ByteUtils.readShort(newExtra.getBytes(), 1)
                        && (oldExtra.byteAt(3) < newExtra.byteAt(3)
                        || oldExtra.byteAt(3) == newExtra.byteAt(3) && oldExtra.byteAt(4) < newExtra.byteAt(4)));
               } else {
                  // A token without extra data counts as current, so it ends the walk.
                  outdated = false;
               }

               // Deletion stops at the first token that is not outdated, and the tokens after it
               // are kept.
               if (!outdated) {
                  break;
               }

               components.tokenStore.deleteTokenPair(key, token.text);
            }
         }
      }

      long startTime = components.encryptedPrefs.getLong("expiry_start_check_time");
      long scheduledTime = components.encryptedPrefs.getLong("expiry_scheduled_check_time");
      boolean pending;
      // A zero in either stored time means no check was saved, so nothing is rescheduled.
      if (scheduledTime != 0L && startTime != 0L) {
         new Date(startTime);
         new Date(scheduledTime);
         DateUtils.shiftToLocal(DateUtils.parseDate(this.target.getBytes()).getTime());
         // The target bytes are parsed as a date and shifted to local time. The check is pending
         // when both saved times are at or after it; for example, target 1000, start 1500 and
         // scheduled 1200 is pending.
         long targetTime = DateUtils.shiftToLocal(DateUtils.parseDate(this.target.getBytes()).getTime()).getTime();
         pending = startTime >= targetTime && scheduledTime >= targetTime;
      } else {
         pending = false;
      }

      if (pending) {
         long start = components.encryptedPrefs.getLong("expiry_start_check_time");
         // The new check time is twice the start minus the target; start 1500 and target 1000
         // gives 2000.
         long shifted = components.encryptedPrefs.getLong("expiry_start_check_time")
               - DateUtils.shiftToLocal(DateUtils.parseDate(this.target.getBytes()).getTime()).getTime() + start;
         Date checkDate = new Date(shifted);
         long startAgain = components.encryptedPrefs.getLong("expiry_start_check_time");
         // The saved check ID comes from the plain prefs and is null when absent.
         scheduleExpiryCheck(checkDate, new Date(startAgain),
               components.encryptedPrefs.prefs.getString("expiry_check_cid", null), components);
      }

      Buffer resultContext = this.context;
      // Both times are reset to 0 whether or not a check was rescheduled.
      components.encryptedPrefs.putLong("expiry_start_check_time", 0L);
      components.encryptedPrefs.putLong("expiry_scheduled_check_time", 0L);
      int remaining;
      // When both times read back as 0, remaining is 0 and the status is 3; a nonzero read-back
      // gives status 0.
      if (components.encryptedPrefs.getLong("expiry_start_check_time") == 0L
            && components.encryptedPrefs.getLong("expiry_scheduled_check_time") == 0L) {
         remaining = 0;
      } else {
         remaining = 1;
      }

      return new OperationResult(resultContext, remaining != 0 ? 0 : 3);
   }

   public static final class Factory implements CardOperationFactory {
      @Override
      public final CardOperation create(Buffer context, Buffer data) throws TlvException {
         // Only null is rejected here; the buffer's content is first parsed when execute reads it
         // as a version and a date.
         if (data == null) {
            throw new TlvException(ErrorCodes.joinCodes(ErrorCodes.ExpiryErrorCode.PARSE, ErrorCodes.DataErrorCode.NO_DATA));
         }
         return new ExpiryCheckCommand(context, data);
      }
   }
}
