/*
 * Checks a five-byte date record and throws DateFormatException at the first bad field: a year
 * offset of 0 to 99, a big-endian day of year in bytes 1 and 2, then an hour of 0 to 23 and a
 * minute of 0 to 59.
 */
package app.util;

import com.dramevik.acs.exceptions.DateFormatException;

public final class DateFormatValidator {
    
    public static void validate(byte[] bytes) throws DateFormatException {
        if (bytes == null || bytes.length != 5) {
            throw new DateFormatException();
        }
        final int parsedYear = bytes[0] & 0xFF;
        if (parsedYear > 99) {
            throw new DateFormatException();
        }
        final short parsedDaysOfYear = ByteUtils.readShort(bytes, 1);
        // Leap years are decided only by divisibility by four on 2000 plus the offset; for
        // example, 24 gives 2024, which allows up to 366. Day 0 also passes.
        final int yearBase = (parsedYear + 2000) % 4 == 0 ? 366 : 365;
        if (parsedDaysOfYear < 0 || parsedDaysOfYear > yearBase) {
            throw new DateFormatException();
        }
        final int hours = bytes[3] & 0xFF;
        if (hours > 23) {
            throw new DateFormatException();
        }
        final int minutes = bytes[4] & 0xFF;
        if (minutes > 59) {
            throw new DateFormatException();
        }
    }
}
