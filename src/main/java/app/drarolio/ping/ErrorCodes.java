/*
 * Defines decimal string error codes grouped by area, each group an enum implementing CodedError,
 * plus two helpers that build underscore-joined error strings from them. Every enum keeps its code
 * in a public final field and returns it from codeValue, so a constant from any group can be
 * passed wherever CodedError is taken. Within a group, all codes share every digit except the last
 * two, which pick the case: for example 401..409 for RootDetectionCode and 1901..1913 for
 * CryptoErrorCode. No two constants in the class share a code. The helpers only read codeValue, so
 * adding a constant or group needs no change to them.
 */
package app.drarolio.ping;

import java.util.Arrays;
import java.util.Objects;
import java.util.StringJoiner;

public final class ErrorCodes {

    /**
     * Returns the bare code when details is null. Otherwise it returns the code and the details
     * joined by an underscore, so RootDetectionCode.SU_PROCESS with "x" gives "401_x". A null code
     * throws NullPointerException when codeValue is called, on either branch.
     */
    public static String describe(CodedError code, String details) {
        // The joiner is only read on the non-null details branch; the null branch returns
        // codeValue directly.
        StringJoiner errorCode = new StringJoiner("_");
        return details == null ? code.codeValue() : errorCode.add(code.codeValue()).add(details).toString();
    }

    /**
     * Drops null entries and joins the rest with underscores in argument order, so (SU_PROCESS,
     * null, BINARY) gives "401_405". A single code gives just its value, as in "2308" for
     * SecurityErrorCode.SECURITY_ERROR. With no arguments, or only nulls, StringJoiner returns an
     * empty string. A null array throws from Arrays.stream.
     */
    public static String joinCodes(CodedError... codes) {
        StringJoiner stringJoiner = new StringJoiner("_");
        Arrays.stream(codes).filter(Objects::nonNull).map(CodedError::codeValue).forEach(stringJoiner::add);
        return stringJoiner.toString();
    }

    /**
     * Common view of every group, letting describe and joinCodes accept constants from any enum;
     * codeValue must return the code string that ends up in the joined text.
     */
    public interface CodedError {
        String codeValue();
    }

    /**
     * Codes 101..110 with no gaps; the ten constants follow code order.
     */
    public enum TokenStorageErrorCode implements CodedError {
        TABLES_INTEGRITY("101"),
        TRIGGERS("102"),
        DRAROLIO_INFO("103"),
        GET_TOKEN("104"),
        REMOVE_TOKEN("105"),
        GET_NEXT_TOKEN("106"),
        DELETE_CARD("107"),
        GET_SAFETY_REPORT("108"),
        UPDATE_SAFETY_REPORT("109"),
        REMOVE_SAFETY_REPORT("110");

        /**
         * Public so callers may read the code directly; it holds the same value that codeValue
         * returns, as in every group below.
         */
        public final String code;

        TokenStorageErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * Codes 201..203.
     */
    public enum DebuggerDetectionCode implements CodedError {
        DEBUG_CONNECTED("201"),
        DEBUG_TRACE_PID("202"),
        DEBUG_TRACE_PID_EXCEPTION("203");

        public final String code;

        DebuggerDetectionCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * Codes 301..308; the three QEMU_PROPERTIES constants split one check by outcome into 306, 307
     * and 308.
     */
    public enum EmulatorDetectionCode implements CodedError {
        QEMU_PIPE("301"),
        QEMU_FILE("302"),
        GENY_FILE("303"),
        EMULATOR_BUILD("304"),
        OPERATOR_NAME("305"),
        QEMU_PROPERTIES_NON_NULL("306"),
        QEMU_PROPERTIES_NULL("307"),
        QEMU_PROPERTIES_INVALID("308");

        public final String code;

        EmulatorDetectionCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * Codes 401..409 with no gaps.
     */
    public enum RootDetectionCode implements CodedError {
        SU_PROCESS("401"),
        SU_DAEMON("402"),
        SU_RUNTIME("403"),
        TEST_KEYS("404"),
        BINARY("405"),
        PACKAGES("406"),
        SYSTEM_PROPERTIES("407"),
        WRITABLE_PATHS("408"),
        SU_SERVICE("409");

        public final String code;

        RootDetectionCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * Codes 501..506; GENERATE_MAC and DECODE_AES reappear in InitErrorCode as 2102 and 2104, so
     * the code string, not the constant name, identifies the case.
     */
    public enum ChecksumErrorCode implements CodedError {
        SHA("501"),
        DECODE_AES("502"),
        GENERATE_MAC("503"),
        CERTIFICATE("504"),
        MAC_MISMATCH("505"),
        INVALID_KEY("506");

        public final String code;

        ChecksumErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * In each group that has both EXECUTE and PARSE, EXECUTE ends in 01 and PARSE in 02, so here
     * they are 601 and 602.
     */
    public enum NetworkErrorCode implements CodedError {
        EXECUTE("601"),
        PARSE("602");

        public final String code;

        NetworkErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * Codes skip 703, so a code cannot be computed as group base plus ordinal;
     * MISSING_DIGITAL_CARD_INFO is 704 although it is the third constant.
     */
    public enum DigitalCardErrorCode implements CodedError {
        EXECUTE("701"),
        PARSE("702"),
        MISSING_DIGITAL_CARD_INFO("704");

        public final String code;

        DigitalCardErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    public enum CertificateErrorCode implements CodedError {
        EXECUTE("801"),
        PARSE("802");

        public final String code;

        CertificateErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    public enum KeyErrorCode implements CodedError {
        EXECUTE("901"),
        PARSE("902");

        public final String code;

        KeyErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    public enum EncryptionErrorCode implements CodedError {
        EXECUTE("1001"),
        PARSE("1002");

        public final String code;

        EncryptionErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    public enum SecureChannelErrorCode implements CodedError {
        EXECUTE("1101"),
        PARSE("1102");

        public final String code;

        SecureChannelErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    public enum TransportErrorCode implements CodedError {
        EXECUTE("1201"),
        PARSE("1202");

        public final String code;

        TransportErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    public enum SignatureErrorCode implements CodedError {
        EXECUTE("1301"),
        PARSE("1302");

        public final String code;

        SignatureErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    public enum ResponseErrorCode implements CodedError {
        EXECUTE("1401"),
        PARSE("1402");

        public final String code;

        ResponseErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * Codes skip 1503: APPLICATION_STATE is 1504 and MIDLET_VERSION 1505.
     */
    public enum AppStateErrorCode implements CodedError {
        EXECUTE("1501"),
        PARSE("1502"),
        APPLICATION_STATE("1504"),
        MIDLET_VERSION("1505");

        public final String code;

        AppStateErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    public enum ApduErrorCode implements CodedError {
        EXECUTE("1601"),
        PARSE("1602");

        public final String code;

        ApduErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    public enum ReaderErrorCode implements CodedError {
        EXECUTE("1701"),
        PARSE("1702");

        public final String code;

        ReaderErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    public enum ProvisionErrorCode implements CodedError {
        EXECUTE("1801"),
        PARSE("1802");

        public final String code;

        ProvisionErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * Sits in the 2500 range, between DataErrorCode and DeactivateErrorCode by code, although it
     * is declared before CryptoErrorCode.
     */
    public enum ChallengeErrorCode implements CodedError {
        EXECUTE("2501"),
        PARSE("2502"),
        NULL_CHALLENGE("2503");

        public final String code;

        ChallengeErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * Largest group, 1901..1913 with no gaps; the codes run below ChallengeErrorCode's 2501 even
     * though this enum is declared after it, so declaration order does not follow code order.
     */
    public enum CryptoErrorCode implements CodedError {
        GENERATE_RSA_KEY("1901"),
        MAC_UNWRAP_MESSAGE_AND_CHECK_MAC("1902"),
        SIGN("1903"),
        DECRYPT("1904"),
        AES("1905"),
        HMAC("1906"),
        MAC_UNWRAP_AND_DECRYPT("1907"),
        GET_CERT_DIGEST("1908"),
        GET_STORAGE_CERTIFICATE("1909"),
        VERIFY_SIGNED_DATA("1910"),
        GET_KEY_STORE("1911"),
        GET_CERTIFICATE("1912"),
        GET_DEVICE_CERT_DIGEST("1913");

        public final String code;

        CryptoErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * Codes 2001..2005 with no gaps.
     */
    public enum ListenerErrorCode implements CodedError {
        NULLABLE_RESULT("2001"),
        PARSING_ERROR("2002"),
        LISTENER_FAILURE("2003"),
        LISTENER_CANCEL("2004"),
        TASK_CREATION_ERROR("2005");

        public final String code;

        ListenerErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * Codes 2101..2106; GENERATE_MAC and DECODE_AES share names with ChecksumErrorCode but carry
     * different codes.
     */
    public enum InitErrorCode implements CodedError {
        INIT_WB("2101"),
        GENERATE_MAC("2102"),
        FIND_TOKEN("2103"),
        DECODE_AES("2104"),
        DECRYPT_CV("2105"),
        HANDLE_PROVISION("2106");

        public final String code;

        InitErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * Codes 2201..2204 with no gaps.
     */
    public enum DeviceCheckErrorCode implements CodedError {
            ADB_ENABLED("2201"),
            INVALID_PACKAGE_NAME("2202"),
            INVALID_CERTIFICATE("2203"),
            DEVICE_INTEGRITY("2204");

        public final String code;

        DeviceCheckErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * Codes jump from 2402 to 2405. Unlike the EXECUTE/PARSE groups, PARSE here is 2405 rather
     * than a code ending in 02.
     */
    public enum DataErrorCode implements CodedError {
        NO_DATA("2401"),
        MISSING_CARD_REGID("2402"),
        PARSE("2405");

        public final String code;

        DataErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * Single-constant group; 3001 is the highest code in the class.
     */
    public enum VoidedErrorCode implements CodedError {
        VOIDED("3001");
        public final String code;

        VoidedErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    /**
     * PingController.onDrarolioError reports SECURITY_ERROR (2308) and UNKNOWN (2312) from this
     * group.
     */
    public enum SecurityErrorCode implements CodedError {
        /**
         * Codes 2301..2312 with no gaps.
         */
        INSTALLER_PACKAGE("2301"),
        INVALID_SAFETYNET_REPORT("2302"),
        CTS_PROFILE_MATCH("2303"),
        INVALID_APK_DIGEST("2304"),
        INVALID_COUNT("2305"),
        SHARED_PREFERENCES("2306"),
        INTERRUPTED_CHECKS("2307"),

        /**
         * SECURITY_ERROR and UNKNOWN are the two values PingController builds exception messages
         * from, so changing their codes changes what its listener receives.
         */
        SECURITY_ERROR("2308"),
        SAFETY_NET("2309"),
        ADDRESS("2310"),
        FINGERPRINT("2311"),
        UNKNOWN("2312");

        public final String code;

        SecurityErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }

    // isolated: the groups of the deactivate, expiry check, register and token replenish operations
    public enum DeactivateErrorCode implements CodedError {
        EXECUTE("2601"),
        PARSE("2602");
        public final String code;

        DeactivateErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }
    /**
     * Codes 2701 and 2702.
     */
    public enum ExpiryErrorCode implements CodedError {
        EXECUTE("2701"),
        PARSE("2702");
        public final String code;

        ExpiryErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }
    /**
     * Codes 2801 and 2802.
     */
    public enum RegisterErrorCode implements CodedError {
        EXECUTE("2801"),
        PARSE("2802");
        public final String code;

        RegisterErrorCode(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }
    /**
     * Used like the other groups: its constants carry 2901 and 2902 and pass to describe or
     * joinCodes through CodedError.
     */
    public enum OperationStage implements CodedError {
        EXECUTE("2901"),
        PARSE("2902");
        public final String code;

        OperationStage(String code) {
            this.code = code;
        }

        @Override
        public String codeValue() {
            return code;
        }
    }
}
