/*
 * parseDate decodes the same five-byte record that DateFormatValidator checks into a Calendar in
 * the default time zone, with the century taken from the clock. shiftToLocal moves a Date forward
 * by the default zone's current offset from UTC. Neither method checks its input.
 */
package app.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtils {

    public static Calendar parseDate(byte[] dateTimeBytes){
        final Calendar currentDate = Calendar.getInstance();
        final int currentYear = currentDate.get(Calendar.YEAR);
        // Rounds the current year down to its century, e.g. 2024 becomes 2000, so a year byte of
        // 24 gives 2024; the result therefore depends on when the call runs.
        final int currentCentury = currentYear - currentYear % 100;

        // Each field is copied into its own buffer and read with toInt, so all values are
        // unsigned; bytes 1 and 2 of {0x01, 0x00} give day 256.
        byte[] buffer = new byte[]{0x00};
        System.arraycopy(dateTimeBytes, 0, buffer, 0, 1);
        final int adjustedYear = ByteUtils.toInt(buffer);

        buffer = new byte[]{0x00, 0x00};
        System.arraycopy(dateTimeBytes, 1, buffer, 0, 2);
        final int dayOfYear = ByteUtils.toInt(buffer);

        buffer = new byte[]{0x00};
        System.arraycopy(dateTimeBytes, 3, buffer, 0, 1);
        final int hourOfDay = ByteUtils.toInt(buffer);

        buffer = new byte[]{0x00};
        System.arraycopy(dateTimeBytes, 4, buffer, 0, 1);
        final int minutesOfHour = ByteUtils.toInt(buffer);

        // Calendar is lenient by default, so an out-of-range day or hour rolls over into the next
        // field instead of failing.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, currentCentury + adjustedYear);
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minutesOfHour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    public static Date shiftToLocal(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        TimeZone tz = TimeZone.getDefault();
        // The offset is the one in force now, not at the given date, so for a date across a
        // daylight-saving change the two can differ.
        calendar.add(Calendar.MILLISECOND, tz.getOffset(System.currentTimeMillis()));
        Date ret = calendar.getTime();
        return ret;
    }
}
