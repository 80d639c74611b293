package registerStorageKeyInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.util.DateUtils;
import codec.BytesCodec;

/**
 * Turns the token expiry that the DraroLio library reports (hex of 5 bytes: year of the century,
 * 2-byte day of year, hour, minute, in UTC) into the maxExpiry text of a replenishment
 * notification, e.g. "2025-02-01T10:30:00Z". A missing or unreadable expiry gives "", which the
 * key store reads as "keep the expiry already stored".
 */
public final class ExpFormatter {

    public String format(String exp) {
        if (exp == null) {
            return "";
        }
        try {
            byte[] bytes = BytesCodec.stringToBytes(exp);
            if (bytes.length != 5) {
                return "";
            }
            Calendar calendar = DateUtils.parseDate(bytes);
            // parseDate sets the UTC fields on a local calendar, so they are written out as they are.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).format(calendar.getTime());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
