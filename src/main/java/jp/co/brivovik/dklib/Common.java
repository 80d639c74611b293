/*
 * Shared helpers for the dklib package: result holders returned by DA library and device calls,
 * mappings from key kinds to the key-type strings written to diagnostic logs, and hex formatting
 * for log output. It also holds a lookup table for operation-complete messages and a four-digit
 * hex parser for beacon indexes. All members are static and package-private.
 */
package jp.co.brivovik.dklib;

import androidx.annotation.NonNull;

import com.dramevik.selrotia.api.ServiceKeyType;

import java.util.Locale;

class Common {
    /**
     * Outcome categories for DA library calls; CustomizeCtl checks for TIMEOUT and EXCEPTION when
     * signing returns no data, and classifies any other failure by its numeric error code.
     */
    enum DA_RESULT_CODE {
        SUCCESS(1),
        FAILURE(2),
        TIMEOUT(3),
        EXCEPTION(4);

        private final int code;

        DA_RESULT_CODE(int code) {
            this.code = code;
        }
    }

    static class Result {
        boolean ret;
        String detail;

        /**
         * A success result always has an empty detail string, so callers test ret rather than
         * detail.
         */
        Result() {
            ret = true;
            detail = "";
        }

        Result(String errorDetail) {
            ret = false;
            detail = errorDetail;
        }
    }

    static class Result_Da {
        DA_RESULT_CODE result;
        int errorCode;

        Result_Da(Common.DA_RESULT_CODE prmResult, int prmErrorCode) {
            result = prmResult;
            errorCode = prmErrorCode;
        }
    }

    static class Result_CnvData {
        Common.DA_RESULT_CODE result;
        int errorCode;
        byte[] cnvData;

        Result_CnvData(Common.DA_RESULT_CODE prmResult, int prmErrorCode, byte[] prmCnvData) {
            result = prmResult;
            errorCode = prmErrorCode;
            cnvData = prmCnvData;
        }
    }

    static class Result_DeviceId {
        DA_RESULT_CODE result;
        String deviceId;

        Result_DeviceId(Common.DA_RESULT_CODE prmResult, String prmDeviceId) {
            result = prmResult;
            deviceId = prmDeviceId;;
        }
    }

    /**
     * Any kind other than OWNER or MAAS_OWNER maps to LUK, null included, because the ==
     * comparisons fall through to the last branch.
     */
    static String keyKind2DiagKeyType(DKLib.KeyKind keyKind) {
        String keyType;

        if (keyKind == DKLib.KeyKind.OWNER) {
            keyType = "OWNER";
        } else if(keyKind == DKLib.KeyKind.MAAS_OWNER) {
            keyType = "MAAS_OWNER";
        } else{
            keyType = "LUK";
        }

        return keyType;
    }

    static String serviceKeyType2DiagKeyType(ServiceKeyType serviceKeyType) {
        String keyType;

        if (serviceKeyType == ServiceKeyType.OWNER) {
            keyType = "OWNER";
        } else if(serviceKeyType == ServiceKeyType.MAAS_OWNER) {
            keyType = "MAAS_OWNER";
        } else{
            keyType = "LUK";
        }

        return keyType;
    }

    @NonNull
    static String hex2String(byte[] data) {
        if (data != null) {
            // Two uppercase hex digits per byte with no separators, e.g. {0x0A, (byte)0xFF} gives
            // 0AFF; null gives an empty string.
            StringBuilder hexString = new StringBuilder(data.length * 3 + 6);

            for (byte data2 : data) {
                hexString.append(String.format("%02X", data2));
            }
            return hexString.toString();
        } else {
            return "";
        }
    }

    @NonNull
    static String hexDump(byte[] data) {
        if (data != null) {
            StringBuilder hexString = new StringBuilder(data.length * 3 + 6);
            // The length comes first, padded to two columns, then a space before each byte: {0x0A,
            // (byte)0xFF} gives [ 2]: 0A FF, and null gives the text null.
            hexString.append(String.format(Locale.US, "[%2d]:", data.length));

            for (byte data2 : data) {
                hexString.append(String.format(" %02X", data2));
            }
            return hexString.toString();
        } else {
            return "null";
        }
    }

    /**
     * Each row pairs an operation-complete name with the text returned for it; PULL_REQUEST maps
     * to null.
     */
    static final String[][] wbcOperationsCompleteMessageDef =
            {
                    {"CID_ACTIVATION", "CID_ACTIVATION"},
                    {"PULL_REQUEST", null},
                    {"CARD_INITIALISATION", "CARD_INITIALISATION"},
                    {"CRYPTO_MODULE_DOWNLOAD", "CRYPTO_MODULE_DOWNLOAD"},
                    {"CRYPTO_MODULE_DOWNLOAD_COMPLETE", "CRYPTO_MODULE_DOWNLOAD_COMPLETE"},
                    {"CRYPTO_MODULE_INITIALISATION", "CRYPTO_MODULE_INITIALISATION"},
                    {"CRYPTO_MODULE_INITIALISATION_COMPLETE", "CRYPTO_MODULE_INITIALISATION_COMPLETE"},
                    {"REPLENISH_TOKEN", "REPLENISH_TOKEN"},
                    {"REPLENISH_TOKEN_COMPLETE", "REPLENISH_TOKEN_COMPLETE"}
            };

    static String convertWbcOperationCompleteMsg(String operationComplete) {
        String errString;

        // This default is returned when no row matches, e.g. FOO gives Unknown(FOO); a null
        // argument matches no row because equals is called on the table entry.
        errString = "Unknown(" + operationComplete + ")";

        for (String[] messages : wbcOperationsCompleteMessageDef) {
            if (messages[0].equals(operationComplete)) {
                errString = messages[1];
                break;
            }
        }
        return errString;
    }

    static int string2intForBeacon(String beaconIndex) {
        long indexInt;

        // Only exactly four characters are parsed as hex, e.g. 00FF gives 255 while FF or ZZZZ
        // give -1; a null argument throws on length().
        if (beaconIndex.length() != 4) {
            indexInt = -1;
        } else {
            try {
                indexInt = Long.parseLong(beaconIndex, 16);
            } catch (Exception e) {
                indexInt = -1;
            }
        }
        // The length check caps the value at 0xFFFF, so the narrowing cast keeps it unchanged.
        return (int) indexInt;
    }

    static byte[] byte2byteArray(byte data1, byte data2) {
        return new byte[]{data1, data2};
    }
}
