/*
 * Turns update-file text into bytes: the first line is read as a 16-hex-digit version and all
 * later lines are joined as the hex payload. bytesToHex goes the other way, for log output. Parse
 * failures are logged and returned as null.
 */
package jp.co.brivovik.dkctllib;

import androidx.annotation.NonNull;

import java.util.Locale;

class BleIcDataUtil {
    static byte[] parseUpdBleIcVersion(@NonNull String data) {
        try {
            String[] strData = data.split("(\\r\\n|\\r|\\n)");
            String bleIcVerStr = "";
            if (strData.length >= 1) {
                bleIcVerStr = strData[0].trim();
            }
            // Only exactly 16 hex characters pass, giving 8 bytes; for example "0102030405060708"
            // yields 01 02 03 04 05 06 07 08.
            if (bleIcVerStr.length() == 16) {
                return hexToBytes(bleIcVerStr);
            } else {
                return null;
            }
        } catch (Exception e) {
            AppLogger.log("Common", "getUpdBleIcVersionFromString():Exception=" + e.toString());
            return null;
        }
    }

    static byte[] hexToBytes(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair of hex digits becomes one byte. An odd length drops the last digit, and a
            // non-hex pair throws NumberFormatException, which the parse methods catch.
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, (i + 1) * 2), 16);
        }
        return bytes;
    }

    static byte[] parseUpdSoftData(@NonNull String data) {
        try {
            String[] strData = data.split("(\\r\\n|\\r|\\n)");
            StringBuilder sb = new StringBuilder();
            if (strData.length >= 2) {
                for (int i = 1; i < strData.length; ++i) {
                    sb.append(strData[i].trim());
                }
            }
            // A limit of 720896 hex characters caps the payload at 360448 bytes; each line after
            // the first is trimmed before joining.
            if (sb.toString().length() <= 720896) {
                return hexToBytes(sb.toString());
            } else {
                return null;
            }
        } catch (Exception e) {
            AppLogger.log("Common", "getUpdSoftDataFromString():Exception=" + e.toString());
            return null;
        }
    }

    @NonNull
    static String bytesToHex(byte[] bytes) {
        if (bytes != null) {
            StringBuilder sb = new StringBuilder(bytes.length * 3 + 6);
            // Output looks like "[ 3]: 0A 0B 0C", with the count padded to width 2.
            sb.append(String.format(Locale.US, "[%2d]:", bytes.length));
            for (byte b : bytes) {
                sb.append(String.format(" %02X", b));
            }
            return sb.toString();
        }
        return "null";
    }
}
