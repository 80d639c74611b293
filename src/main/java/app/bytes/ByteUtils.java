/*
 * Static helpers that build, slice, pad and convert byte arrays and numbers, mostly in big-endian
 * order. Concatenation runs through the bconcat overloads: the Object... form turns each supported
 * value into a byte[] with i2b, l2b, sh2b or barr, then hands the list to the List form. The date
 * helpers pack a Date into five bytes (two-digit year, two-byte day of year, hour, minute),
 * optionally followed by a seconds byte. They unpack those bytes through the nested BcdCalendar
 * wrapper and throw BcdFormatException for out-of-range fields. Other members cover hex and UUID
 * conversion, 0x80 and PKCS#7 padding, TLV tag and length bytes, and HMAC-SHA256.
 */
package app.bytes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ByteUtils {

    /**
     * Algorithm name passed to both Mac.getInstance and SecretKeySpec, so the key and the MAC
     * agree.
     */
    private final static String HMAC_SHA_256 = "HmacSHA256";
    /**
     * Uppercase hex digits indexed by a nibble value from 0 to 15; b2h reads from this table.
     */
    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /** Append value to end of byte array. Each invocation create new array */
    public static byte[] add(byte[] bytes, byte value) {

        // Copies into a new array one slot longer, so the input is never modified. A null input
        // yields a one-element array, so add(null, 5) gives [5].
        final byte[] bb = (byte[]) copyArrayGrow1(bytes, Byte.TYPE);
        bb[bb.length - 1] = value;
        return bb;
    }

    public static byte[] add80Padding(byte[] bytes) {
        // Always appends the 0x80 marker, then zero-fills to a multiple of 8. A 5-byte input
        // becomes 6 and then 8 bytes. An 8-byte input becomes 9 and then 16, so aligned input
        // still gains a whole block.
        byte[] concat = concat(bytes, new byte[] { (byte) 0x80 });
        // A 7-byte input reaches exactly 8 here and needs no zeros.
        if(concat.length % 8 == 0) return concat;
        // Arrays.copyOf pads with zeros; a 6-byte array grows by 8 - 6 = 2.
        return Arrays.copyOf(concat,concat.length + 8 - concat.length % 8);
    }

    /**
     * Appends n copies of the byte value n, where n is the distance to the next multiple of 16
     * (from 1 to 16). Each concat builds a new array, so the caller's array is left untouched.
     */
    public static byte[] addPkcs7Padding(byte[] bytes){
        // Already aligned input gets a whole extra block of sixteen 0x10 bytes, so the last byte
        // always tells how much to strip.
        if(bytes.length % 16 == 0){
            byte paddingByte = (byte) 16;
            byte[] paddingByteArray = byteToByteArray(paddingByte);
            for (int i = 0; i < 16; i++) {
                bytes = concat(bytes,paddingByteArray);
            }
            return bytes;
        } else {
            // Example: 20 bytes gives 16 - 4 = 12, so twelve 0x0C bytes are added for a 32-byte
            // result.
            int nToPad = 16 - (bytes.length % 16);
            byte paddingByte = (byte) nToPad;
            byte[] paddingByteArray = byteToByteArray(paddingByte);
            for (int i = 0; i < nToPad; i++) {
                bytes = concat(bytes,paddingByteArray);
            }
            return bytes;
        }
    }

    /**
     * Each byte becomes two uppercase hex chars, high nibble first. [0x0A, 0xFF] gives "0AFF", and
     * an empty array gives "".
     */
    public static String b2h(byte... bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking turns the signed byte into 0..255, so the shift below never brings in sign
            // bits.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static UUID b2uuid(byte[] bytes) {
        // Reads the first 16 bytes as two big-endian longs, most significant half first. Fewer
        // than 16 bytes makes ByteBuffer throw BufferUnderflowException; any extra bytes are
        // ignored.
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        long high = bb.getLong();
        long low = bb.getLong();
        return new UUID(high, low);
    }

    /**
     * Inverse of date2bcd. Fields are plain unsigned big-endian binary read with vb2i: year at
     * byte 0, day of year at bytes 1-2, hour at byte 3 and minute at byte 4. The two-digit year is
     * placed in the current century.
     */
    public static Date bcd2date(byte[] bcdBytes) {

        final Date tmpDate = new Date(); // current date
        final BcdCalendar tmpCalendar = new BcdCalendar(tmpDate);
        // Century of the current year, e.g. a current year of 2137 gives 2137 - 37 = 2100.
        final int currentCentury = tmpCalendar.getYear() - tmpCalendar.getYear() % 100;

        // Example: bytes 18 00 6F 0E 1E decode to year 24, day 111, hour 14 and minute 30.
        final int year = vb2i(bslice(bcdBytes, 0, 1));
        final int day = vb2i(bslice(bcdBytes, 1, 2));
        final int hour = vb2i(bslice(bcdBytes, 3, 1));
        final int minutes = vb2i(bslice(bcdBytes, 4, 1));

        // The leap rule uses the two-digit year, so year 0 counts as leap. Day 0 fails the check.
        if (isWrongYear(year) || isWrongDay(year, day) || isWrongHour(hour) || isWrongMinutes(minutes)) {
            throw new BcdFormatException("Received wrong bcd format. Date: " + b2h(bcdBytes));
        }

        // Setting the year before the day of year resolves the day within the decoded year.
        // Seconds and millis are zeroed, so the result has minute precision; ebcd2date sets the
        // seconds afterwards.
        return tmpCalendar
                .withYear(year + currentCentury)
                .withDayOfYear(day)
                .withHour(hour)
                .withMinute(minutes)
                .withSecond(0)
                .withMillis(0)
                .getDate();
    }

    /**
     * This method allows to combine byte arrays, long, int and short values including arrays
     * of long, int and short. Also collections and object arrays are supported.
     * <p>
     * You can pass {@code null} values, they are just skipped.
     * <p>
     * You can pass {@code byte[]}, {@code Byte}, {@code short[]}, {@code Short},
     * {@code int[]}, {@code Integer}, {@code long[]} and {@code Long} and their collections
     */
    public static byte[] bconcat(Object... objects) {

        // Each collection adds one entry per element, so the list may end up with more or fewer
        // entries than arguments.
        final List<byte[]> arrays = new ArrayList<>(objects.length);

        for (Object obj : objects) {
            // Null arguments are skipped, so bconcat(null, 1) gives the same bytes as i2b(1).
            if (obj == null)
                continue;
            else if (obj instanceof byte[])
                arrays.add((byte[]) obj);
            else if (obj instanceof Byte)
                arrays.add(barr((Byte) obj));
            else if (obj instanceof short[])
                arrays.add(sh2b((short[]) obj));
            else if (obj instanceof Short)
                arrays.add(sh2b((Short) obj));
            else if (obj instanceof int[])
                arrays.add(i2b((int[]) obj));
            else if (obj instanceof Integer)
                arrays.add(i2b((Integer) obj));
            else if (obj instanceof long[])
                arrays.add(l2b((long[]) obj));
            else if (obj instanceof Long)
                arrays.add(l2b((Long) obj));
            else if (obj instanceof Collection) {
                // Each element goes back through this method on its own, so elements follow the
                // same type rules, and an unsupported element throws.
                for (Object o : ((Collection<?>) obj)) {
                    arrays.add(bconcat(o));
                }
            }
            else if (obj.getClass().isArray()) {
                // Reference-type arrays such as Integer[] or byte[][] are flattened element by
                // element.
                arrays.add(bconcat((Object[]) obj));
            } else
                throw new IllegalArgumentException("Object of " + obj.getClass() + " is not supported.");
        }

        // Resolves to the List overload. With one collected entry, that entry itself is returned,
        // so a single byte[] arriving here is not copied.
        return bconcat(arrays);
    }

    /**
     * Returns a left substring from a byte array.
     *
     * <pre>
     * {@code
     *      byte[] s = text.getBytes();
     *      s = bleft(s, 4);
     * }
     * </pre>
     */
    public static byte[] bleft(final byte[] bb, final int len) {
        // Returns the input itself when no trimming is needed, so callers must not assume a copy.
        // len must not be negative, because Arrays.copyOfRange rejects an end before the start.
        if (bb == null || bb.length == 0 || len >= bb.length)
            return bb;
        return Arrays.copyOfRange(bb, 0, len);
    }

    /**
     * Returns the right substring from a byte array.
     *
     * <pre>
     * {@code
     *      byte[] s = text.getBytes();
     *      s = bright(s,4);
     * }
     * </pre>
     */
    public static byte[] bright(final byte[] bb, final int len) {
        // Returns the input itself when len covers it. bright([1,2,3,4,5], 2) copies from index 3
        // and gives [4,5]; a negative len yields an empty array through subarray.
        if (bb == null || bb.length == 0 || len >= bb.length)
            return bb;
        return subarray(bb, bb.length - len, bb.length);
    }

    /** Get length of all arrays */
    public static int bsizeOf(List<byte[]> arrays) {
        // Null entries count as zero, matching how bconcat skips them.
        int size = 0;
        for (byte[] a : arrays) {
            size += (a == null ? 0 : a.length);
        }
        return size;
    }

    /**
     * Returns a substring from a byte array.
     *
     * <pre>
     * {@code
     *      byte[] s = text.getBytes();
     *      s = bslice(s, 0, 4);
     * }
     * </pre>
     *
     * The start position can be negative, meaning start index is relative to array end.
     * A positive len is the number of bytes to take; a len of 0 or below gives the end index
     * relative to array end.
     *
     * <li>bslice([1,2,3,4, 5], 1, 2) = [2,3] <li>bslice([1,2,3,4, 5], 1, 3) = [2,3,4]
     * <li>bslice([1,2,3,4, 5], -2, -1) = [4]
     * <li>bslice([1,2,3,4, 5], -2, 0) = [4,5] <li>bslice([1,2,3,4, 5], -3, -1) = [3,4] <li>bslice([1,2,3,4,
     * 5], -3, 0) = [3,4,5]
     */
    public static byte[] bslice(final byte[] bs, int pos, int len) {

        // Null and empty inputs come back unchanged, without applying pos or len.
        if (bs == null || bs.length == 0) {
            return bs;
        }

        // A negative pos counts from the end: -2 on five bytes becomes 3.
        if (pos < 0)
            pos += bs.length;

        int end;
        // Trace bslice([1,2,3,4,5], -2, -1): pos becomes 3, and since len is not positive, end = 5
        // - 1 = 4, giving [4]. With len 0 the end is 5, giving [4,5].
        if (len > 0)
            end = pos + len;
        else
            end = bs.length + len;

        // A full-range slice returns the input array itself, not a copy.
        if (pos == 0 && end == bs.length)
            return bs;

        // subarray clamps a start still below zero to 0 and an end past the array to its length.
        // An empty or reversed range gives a zero-length array.
        return subarray(bs, pos, end);
    }

    /**
     * Left-pads with zero bytes to four and reads big-endian. [0x01, 0x02] gives 258, an empty
     * array gives 0, and four bytes with the top bit set give a negative int.
     */
    public static int byteArrayToInteger(byte... input) {
        if (input.length > Integer.BYTES) {
            throw new IllegalArgumentException("Array length is to big");
        }

        final byte[] zeros = new byte[Integer.BYTES];
        // Copying to offset 4 - length keeps the input as the low-order bytes.
        System.arraycopy(input, 0, zeros, Integer.BYTES - input.length, input.length);
        return ByteBuffer.wrap(zeros).getInt();
    }

    public static byte[] byteToByteArray(byte b) {
        ByteBuffer bb = ByteBuffer.allocate(1);
        bb.put(b);
        return bb.array();
    }

    /**
     * Concatenate two byte arrays
     *
     * <pre>
     * byte[] tagValue = concat(tag,value);
     * </pre>
     */
    public static byte[] concat(byte[] a, byte[] b) {
        // Arrays.copyOf zero-fills the tail, which arraycopy then overwrites with b. Both
        // arguments must be non-null, and the result is always a new array.
        final byte[] dup = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, dup, a.length, b.length);
        return dup;
    }

    /**
     * The element type comes from the existing array when there is one; componentType is used only
     * to create a one-element array when a is null.
     */
    private static Object copyArrayGrow1(Object a, Class<?> componentType) {
        if (a != null) {
            int length = Array.getLength(a);
            Object newArray = Array.newInstance(a.getClass().getComponentType(), length + 1);
            System.arraycopy(a, 0, newArray, 0, length);
            return newArray;
        }
        return Array.newInstance(componentType, 1);
    }

    /**
     * Packs the five bytes that bcd2date reads back: one byte for year mod 100, two big-endian
     * bytes for the day of year, then hour and minute, each as plain binary. Each field builds its
     * own BcdCalendar from the same date, in the default time zone.
     */
    public static byte[] date2bcd(Date date) {

        // i2vb keeps only the low len bytes. The day of year (at most 366) needs two bytes, and
        // the other fields fit in one.
        final byte[] year = i2vb(1, BcdCalendar.of(date).getYear() % 100);
        final byte[] month = i2vb(2, BcdCalendar.of(date).getDayOfYear());
        final byte[] day = i2vb(1, BcdCalendar.of(date).getHour());
        final byte[] hour = i2vb(1, BcdCalendar.of(date).getMinutes());

        // Four byte[] arguments pick the byte[]... overload, which copies them into one new 5-byte
        // array.
        return ByteUtils.bconcat(year, month, day, hour);
    }

    /**
     * Appends a sixth byte for seconds after the five bytes from date2bcd, at the offset ebcd2date
     * reads.
     */
    public static byte[] date2ebcd(Date date) {
        final byte[] seconds = i2vb(1, BcdCalendar.of(date).getSeconds());
        final byte[] bcd = date2bcd(date);
        return ByteUtils.bconcat(bcd, seconds);
    }

    public static Date ebcd2date(byte[] ebcdBytes) {
        // Validates and decodes the first five bytes first, so a bad field there throws before the
        // seconds are read.
        final Date date = bcd2date(ebcdBytes);
        final BcdCalendar tmpCalendar = new BcdCalendar(date);
        // Seconds sit at byte 5. bcd2date zeroed them, so they are set here on a fresh calendar
        // built from the decoded date.
        final int seconds = vb2i(bslice(ebcdBytes, 5, 1));
        if (isWrongSeconds(seconds)) {
            throw new BcdFormatException("Received wrong bcd format. Date: " + b2h(ebcdBytes));
        }
        return tmpCalendar.withSecond(seconds).getDate();
    }

    /**
     * Strips leading zero bytes but keeps at least one. 49025 (0xBF81) gives [0xBF, 0x81], 0 gives
     * [0x00], and any negative value keeps all four bytes.
     */
    public static byte[] getMeaningfulBytesOfInteger(int input) {
        final byte[] buf = intToBytes(input);
        final int numberOfBytesInInt = getNumberOfBytesInInt(input);
        final byte[] result = new byte[numberOfBytesInInt];
        // Skips the 4 - n leading bytes of the big-endian form.
        System.arraycopy(buf, 4 - numberOfBytesInInt, result, 0, numberOfBytesInInt);
        return result;
    }

    /**
     * Returns one byte, or two when the low five bits of the first byte are all set, which marks a
     * tag continuing into the next byte. If that second byte would lie past the array end, only
     * one byte is returned. index must not be negative.
     */
    public static byte[] getTagFromByteArrayByPosition(byte[] data, int index) {

        if (index >= data.length) {
            throw new IllegalArgumentException("Specified index exceeds array length");
        }

        byte[] tagBytesToReturn = new byte[]{data[index]};

        if (isTagContainMoreThanOneByte(tagBytesToReturn) && (index + 1) < data.length) {
            tagBytesToReturn = add(tagBytesToReturn,data[index + 1]);
        }
        return tagBytesToReturn;
    }

    /**
     * Accepts only values whose significant bytes fit in one, that is 0..255, and returns them as
     * a single byte. 200 becomes 0xC8, while 256 or any negative value throws.
     */
    public static byte[] getTlvLength(int length) {
        if (getNumberOfBytesInInt(length) != 1) {
            throw new IllegalArgumentException("Wrong Tlv length: " + length);
        }
        return new byte[]{(byte) length};
    }

    public static byte[] hmacSha256(byte[] key, byte[] payload) throws GeneralSecurityException {
        // A new Mac on each call, so concurrent callers never share a MAC instance.
        final Mac mac = Mac.getInstance(HMAC_SHA_256);

        final SecretKeySpec signingKey = new SecretKeySpec(key, HMAC_SHA_256);
        // A rejected key surfaces as InvalidKeyException, a GeneralSecurityException passed on to
        // the caller.
        mac.init(signingKey);

        return mac.doFinal(payload);
    }

    /**
     * Convert set of Integers to byte array
     *
     * @return big-endian bytes, 4 for each value
     */
    public static byte[] i2b(int... value) {

        // Four bytes per value, most significant first: i2b(1, 258) gives 00 00 00 01 00 00 01 02.
        final byte[] bytes = new byte[value.length * 4];

        for (int i = 0; i < value.length; i++) {
            bytes[i * 4 + 0] = intByte4(value[i]);
            bytes[i * 4 + 1] = intByte3(value[i]);
            bytes[i * 4 + 2] = intByte2(value[i]);
            bytes[i * 4 + 3] = intByte1(value[i]);
        }

        return bytes;
    }

    /**
     * Writes the low len bytes of value in big-endian order. i2vb(2, 0x1234) gives [0x12, 0x34],
     * i2vb(1, 300) keeps only 0x2C, and a len of 0 or below yields an empty array.
     */
    public static byte[] i2vb(final int len, final int value) {
        int i = value;
        byte[] bytes = ByteUtils.bdup(len);
        for (int j = 0; j < len; j++) {
            bytes[j] = (byte) ((i >> 8 * (len - 1 - j)) & 0xFF);
        }
        return bytes;
    }

    /**
     * Same big-endian low-byte packing as i2vb; a zero or negative length gives an empty array.
     */
    public static byte[] intToBytesWithLength(int length, int data) {
        byte[] buf = null;
        if (length <= 0) {
            buf = new byte[0];
        } else {
            buf = new byte[length];
        }
        for (int i = 0; i < length; i++) {
            // (length - 1 - i) * 8 is computed before >>, and the & mask applies after the shift.
            buf[i] = (byte) (data >> (length - 1 - i) * 8 & 0xFF);
        }
        return buf;
    }

    /**
     * Convert int to byte1 (low byte)
     */
    public static byte intByte1(int value) {
        // intByte1 to intByte4 number bytes from the least significant, so intByte4 is the top
        // byte.
        return (byte) (value & 0xFF);
    }

    public static byte longByte1(long value) {
        return (byte) (value & 0xFF);
    }

    /**
     * Convert int to byte2 (low uint16_t, MSB second byte)
     */
    public static byte intByte2(int value) {
        return (byte) ((value >> 8) & 0xFF);
    }

    public static byte longByte2(long value) {
        return (byte) ((value >> 8) & 0xFF);
    }

    /**
     * Convert int to byte3 (high uint16_t, LSB third byte)
     */
    public static byte intByte3(int value) {
        return (byte) ((value >> 16) & 0xFF);
    }

    public static byte longByte3(long value) {
        return (byte) ((value >> 16) & 0xFF);
    }

    /**
     * Convert int to byte4 (high byte)
     */
    public static byte intByte4(int value) {
        return (byte) ((value >> 24) & 0xFF);
    }

    public static byte longByte4(long value) {
        return (byte) ((value >> 24) & 0xFF);
    }

    /**
     * longByte5 to longByte8 extend the same numbering to the upper four bytes of a long.
     */
    public static byte longByte5(long value) {
        return (byte) ((value >> 32) & 0xFF);
    }

    public static byte longByte6(long value) {
        return (byte) ((value >> 40) & 0xFF);
    }

    public static byte longByte7(long value) {
        return (byte) ((value >> 48) & 0xFF);
    }

    public static byte longByte8(long value) {
        return (byte) ((value >> 56) & 0xFF);
    }

    public static boolean isEmpty(byte[] array) {
        return (array == null || array.length == 0);
    }

    public static boolean isNotEmpty(byte[] array) {
        return (!isEmpty(array));
    }

    /**
     * Day 366 passes only when the two-digit year is a multiple of 4; day 367 or above always
     * fails.
     */
    private static boolean isWrongDay(int year, int day) {
        return (day < 1 || (year % 4 != 0 && isOverlappedNormalYear(day)) || isOverlappedLeapYear(year, day));
    }

    /**
     * Convert set of Longs to byte array
     *
     * @return byte array
     */
    public static byte[] l2b(long... longs) {
        // Eight bytes per value, most significant first, as in i2b.
        final byte[] bytes = new byte[longs.length * 8];

        for (int i = 0; i < longs.length; i++) {
            bytes[i * 8 + 0] = longByte8(longs[i]);
            bytes[i * 8 + 1] = longByte7(longs[i]);
            bytes[i * 8 + 2] = longByte6(longs[i]);
            bytes[i * 8 + 3] = longByte5(longs[i]);
            bytes[i * 8 + 4] = longByte4(longs[i]);
            bytes[i * 8 + 5] = longByte3(longs[i]);
            bytes[i * 8 + 6] = longByte2(longs[i]);
            bytes[i * 8 + 7] = longByte1(longs[i]);
        }

        return bytes;
    }

    /**
     * Long counterpart of i2vb: the low len bytes of value, big-endian.
     */
    public static byte[] l2vb(final int len, final long value) {
        long i = value;
        byte[] bytes = ByteUtils.bdup(len);
        for (int j = 0; j < len; j++) {
            bytes[j] = (byte) ((i >> 8 * (len - 1 - j)) & 0xFF);
        }
        return bytes;
    }

    /**
     * Two bytes, high then low. The Short case in bconcat unboxes to this overload.
     */
    public static byte[] sh2b(short value) {
        return barr(intByte2(value), intByte1(value));
    }

    /**
     * Clamps the start to 0 and the end to the array length. Returns a zero-length array when the
     * clamped range is empty or reversed, and otherwise always a new copy; only null comes back as
     * null.
     */
    public static byte[] subarray(byte[] array, int startIndexInclusive, int endIndexExclusive) {
        if (array == null) {
            return null;
        }
        if (startIndexInclusive < 0) {
            startIndexInclusive = 0;
        }
        if (endIndexExclusive > array.length) {
            endIndexExclusive = array.length;
        }
        int newSize = endIndexExclusive - startIndexInclusive;
        if (newSize <= 0) {
            return new byte[0];
        }

        byte[] subarray = new byte[newSize];
        System.arraycopy(array, startIndexInclusive, subarray, 0, newSize);
        return subarray;
    }

    /**
     * Get int from byte array, up to 4 bytes. Byte array is big endian formatted.
     * Less than 4 bytes is supported, so function also can be used instead of byte-to-int
     *
     * <li>{@code vb2i(0x01, 0x02, 0x00, 0x02) == 16908290}
     * <li>{@code vb2i(0x00, 0x02) == 2}
     */
    public static int vb2i(byte... bytes) {
        if (bytes.length > 4)
            throw new IllegalArgumentException("Expected max 4 bytes for int, got " + bytes.length);
        // An empty array gives 0. Four bytes starting with 0xFF give a negative int; for example,
        // FF FF FF FF is -1.
        int value = 0;
        for (byte b : bytes) {
            value <<= 8;
            // Masking keeps a negative byte's sign extension from setting the higher bits already
            // shifted in.
            value |= (b & 0xFF);
        }
        return value;
    }

    /**
     * Get long from byte array, up to 8 bytes. Byte array is big endian formatted.
     * Less than 8 bytes is supported, so function also can be used instead of byte-to-long.
     *
     * <li>{@code vb2l(0x01, 0x02, 0x00, 0x02) == 16908290L }
     * <li>{@code vb2l(0x01, 0x02) == 258L}
     */
    public static long vb2l(byte... bytes) {
        if (bytes.length > 8)
            throw new IllegalArgumentException("Expected max 8 bytes for long, got " + bytes.length);
        // Same accumulation as vb2i over up to eight bytes; an empty array gives 0.
        long value = 0;
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            value <<= 8;
            value |= (b & 0xFF);
        }
        return value;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Two big-endian bytes per short, so sh2b((short) 1, (short) 258) gives 00 01 01 02.
     */
    public static byte[] sh2b(short... values) {
        byte[] bytes = bdup(2 * values.length);
        for (int i = 0; i < values.length; i++) {
            bytes[i * 2 + 0] = intByte2(values[i]);
            bytes[i * 2 + 1] = intByte1(values[i]);
        }
        return bytes;
    }

    /** Get length of all arrays */
    public static int bsizeOf(byte[]... arrays) {
        int size = 0;
        for (byte[] a : arrays) {
            size += (a == null ? 0 : a.length);
        }
        return size;
    }

    /**
     * Concatenate arrays into single one. If exactly one array is passed - return this
     * object. If the total size is zero - return new zero-length array.
     * Otherwise a new array is created.
     */
    public static byte[] bconcat(List<byte[]> arrays) {

        final int size = bsizeOf(arrays);
        // A zero total, from an empty list or only null or empty arrays, returns a new zero-length
        // array.
        if (size == 0)
            return barr();

        // A one-entry list returns that array itself rather than a copy, so writes to one show in
        // the other.
        if (arrays.size() == 1)
            return arrays.get(0);

        // Sized to the exact total, so the stream does not have to regrow.
        final ByteArrayOutputStream res = new ByteArrayOutputStream(size);
        for (byte[] b : arrays) {
            if (b == null)
                continue;
            try {
                res.write(b);
            } catch (IOException e) {
                // The catch only satisfies the checked IOException declared by write(byte[]); the
                // stream writes to memory.
                throw new RuntimeException(e);
            }
        }
        return res.toByteArray();
    }

    /**
     * Concatenate arrays into single one. If exactly one array is passed - return this
     * object. If the total size is zero - return new zero-length array.
     * Otherwise a new array is created.
     */
    public static byte[] bconcat(byte[]... arrays) {

        // Same rules as the List overload. A call with exactly one byte[] argument binds to
        // bconcat(byte[]) instead, so the single-array shortcut below is reached only through an
        // explicit byte[][].
        final int size = bsizeOf(arrays);
        if (size == 0)
            return barr();

        if (arrays.length == 1)
            return arrays[0];

        final ByteArrayOutputStream res = new ByteArrayOutputStream(size);
        for (byte[] b : arrays) {
            if (b == null)
                continue;
            try {
                res.write(b);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        return res.toByteArray();
    }

    /** Single array: returns a copy of it */
    public static byte[] bconcat(byte[] b) {
        // A single byte[] argument binds here rather than to the varargs form, so it returns a
        // copy; null stays null.
        return bclone(b);
    }

    /**
     * Private constructor: every member is static.
     */
    private ByteUtils() {
    }

    /**
     * Reads exactly the first four bytes big-endian. Fewer bytes throw
     * ArrayIndexOutOfBoundsException, and extra bytes are ignored.
     */
    public static int b2i(byte... b) {
        return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
    }

    /**
     * First two bytes big-endian, cast to a signed short, so FF FE gives -2.
     */
    public static short b2sh(byte... b) {
        return (short) ((b[0] & 0xFF) << 8 | (b[1] & 0xFF));
    }

    private static boolean isOverlappedLeapYear(int year, int day) {
        return (year % 4 == 0 && day > 366);
    }

    private static boolean isOverlappedNormalYear(int day) {
        return (day > 365);
    }

    private static boolean isTagContainMoreThanOneByte(byte[] tag) {
        return (tag[0] & (byte) 0x1F) == 0x1F;
    }

    private static boolean isWrongHour(int hour) {
        return (hour < 0 || hour >= 24);
    }

    private static boolean isWrongMinutes(int minutes) {
        return (minutes < 0 || minutes >= 60);
    }

    private static boolean isWrongSeconds(int seconds) {
        return (seconds < 0 || seconds >= 60);
    }

    /**
     * Only a two-digit year (0..99) is valid, because bcd2date adds the century.
     */
    private static boolean isWrongYear(int year) {
        return (year < 0 || year >= 100);
    }

    /**
     * Returns the varargs array itself, so barr() yields a fresh empty array on each call.
     */
    public static byte[] barr(byte... bytes) {
        return bytes;
    }

    public static byte[] bclone(byte[] bs) {
        return bs == null ? null : bs.clone();
    }

    /**
     * A zero or negative len gives an empty array instead of throwing NegativeArraySizeException.
     */
    public static byte[] bdup(int len) {
        return len <= 0 ? ByteUtils.barr() : new byte[len];
    }

    public static String byteArrayNullableToHexString(byte[] in) {
        return in == null ? null : b2h(in);
    }

    /**
     * Check number of bytes in int, leading zero bytes are ignored
     * if 49025 then 2 would be returned
     */
    public static int getNumberOfBytesInInt(int input) {
        // Tests from the top byte down and returns the position of the highest non-zero byte.
        // Negative values always have the top byte set and give 4, and 0 gives 1.
        if ((input & 0xFF000000) != 0)
            return 4;
        if ((input & 0x00FF0000) != 0)
            return 3;
        if ((input & 0x0000FF00) != 0)
            return 2;
        return 1;
    }

    /**
     * Always four bytes, big-endian; each (byte) cast drops the bits above the low eight after the
     * shift.
     */
    public static byte[] intToBytes(int input) {
        return new byte[]{
                (byte) (input >> 24),
                (byte) (input >> 16),
                (byte) (input >> 8),
                (byte) (input & 0xFF)};
    }

    /**
     * Returns a right substring from the specified string.
     *
     * <pre>
     * s = right(s, 4);
     * </pre>
     */
    public static String right(final String s, final int n) {

        // Returns the last n characters: right("abcdef", 4) gives "cdef". A negative n gives "",
        // and an n at or above the length returns s itself.
        if (s == null)
            return null;

        if (n < 0)
            return "";

        if (s.length() > n) {
            final int start = s.length() - n;
            return s.substring(start);
        }

        return s;
    }

    public static UUID s2uuid(String key) {
        // Throws IllegalArgumentException for a string not in the standard UUID text form.
        return UUID.fromString(key);
    }

    /**
     * Chainable wrapper over one Calendar created in the default time zone and locale. Each with*
     * call sets one field and returns this, and getDate reads back the combined result. Each
     * static helper builds its own instance, so none is shared between calls.
     */
    static class BcdCalendar {

        private Calendar mCalendar;

        public BcdCalendar(Date date) {
            mCalendar = Calendar.getInstance();
            mCalendar.setTime(date);
        }

        public static BcdCalendar of(Date date) {
            return new BcdCalendar(date);
        }

        public Date getDate() {
            return mCalendar.getTime();
        }

        public BcdCalendar withDayOfYear(int dayOfYear) {
            mCalendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
            return this;
        }

        public BcdCalendar withHour(int hour) {
            mCalendar.set(Calendar.HOUR_OF_DAY, hour);
            return this;
        }

        public BcdCalendar withMillis(int millis) {
            mCalendar.set(Calendar.MILLISECOND, millis);
            return this;
        }

        public BcdCalendar withMinute(int minute) {
            mCalendar.set(Calendar.MINUTE, minute);
            return this;
        }

        public BcdCalendar withSecond(int sec) {
            mCalendar.set(Calendar.SECOND, sec);
            return this;
        }

        public BcdCalendar withYear(int year) {
            mCalendar.set(Calendar.YEAR, year);
            return this;
        }

        public int getYear() {
            return mCalendar.get(Calendar.YEAR);
        }

        /**
         * Calendar.MONTH is zero-based, so January is 0.
         */
        public int getMonth() {
            return mCalendar.get(Calendar.MONTH);
        }

        public int getDay() {
            return mCalendar.get(Calendar.DATE);
        }

        /**
         * The 1-based day within the year (1 to 365 or 366), which is the value date2bcd encodes.
         */
        public int getDayOfYear() {
            return mCalendar.get(Calendar.DAY_OF_YEAR);
        }

        public int getHour() {
            return mCalendar.get(Calendar.HOUR_OF_DAY);
        }

        public int getMinutes() {
            return mCalendar.get(Calendar.MINUTE);
        }

        public int getSeconds() {
            return mCalendar.get(Calendar.SECOND);
        }
    }
}
