package com.dramevik.keyless.core.vehicle.message.general;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import app.bytes.ByteUtils;

/**
 * Two-byte command status. Equality is by identity, so compare against the constants only after
 * resolve.
 */
public class StatusCode {

    /**
     * Codes built without an exception factory are treated as non-errors.
     */
    public static final StatusCode SUCCESS = new StatusCode(0x9000);
    public static final StatusCode INS_NOT_SUPPORTED = new StatusCode(0x6D00);
    public static final StatusCode FILE_NOT_FOUND = new StatusCode(0x6A82);

    public static final StatusCode INCORRECT_P1_P2 = new StatusCode(0x6A86, code -> new IncorrectP1P2Exception(code.bytes));
    public static final StatusCode WRONG_DATA_LENGTH = new StatusCode(0x6700, code -> new WrongDataLengthException(code.bytes));
    public static final StatusCode SW_DATA_INVALID = new StatusCode(0x6984, code -> new SwDataInvalidException(code.bytes));
    public static final StatusCode COMMAND_NOT_ALLOWED = new StatusCode(0x6986, code -> new CommandNotAllowedException(code.bytes));

    public static final StatusCode UNKNOWN_ERROR = new StatusCode(0x6F00, code -> new UnknownErrorException(code.bytes));
    public static final StatusCode NO_CRYPTO_TOKEN = new StatusCode(0x6F01, code -> new NoCryptoTokenException(code.bytes));
    public static final StatusCode CRYPTO_ENGINE_NOT_INITIALIZED = new StatusCode(0x6F02, code -> new CryptoEngineNotInitializedException(code.bytes));
    public static final StatusCode EXPIRED = new StatusCode(0x6F03, code -> new ExpiredException(code.bytes));
    public static final StatusCode INVALID_ADDITIONAL_KEY_INFO = new StatusCode(0x6F04, code -> new InvalidAdditionalKeyInfoException(code.bytes));
    public static final StatusCode PARTIAL_SUCCESS = new StatusCode(0x6F05, code -> new PartialSuccessException(code.bytes));

    /**
     * resolve searches only this list, so a new constant must be added here too.
     */
    private static final List<StatusCode> values = Collections.unmodifiableList(Arrays.asList(
            SUCCESS,
            INS_NOT_SUPPORTED,
            FILE_NOT_FOUND,
            SW_DATA_INVALID,
            NO_CRYPTO_TOKEN,
            CRYPTO_ENGINE_NOT_INITIALIZED,
            EXPIRED,
            INVALID_ADDITIONAL_KEY_INFO,
            UNKNOWN_ERROR,
            INCORRECT_P1_P2,
            WRONG_DATA_LENGTH,
            COMMAND_NOT_ALLOWED,
            PARTIAL_SUCCESS
    ));

    private byte[] bytes;
    private Functions.ExceptionFactory<StatusCode, RuntimeException> exceptionProvider;

    private StatusCode(int code) {
        // The cast keeps the low 16 bits, e.g. 0x9000 becomes -28672 with the same bit pattern.
        bytes = ByteUtils.sh2b((short) code);
    }

    private StatusCode(int code, Functions.ExceptionFactory<StatusCode, RuntimeException> exceptionProvider) {
        this(code);
        this.exceptionProvider = exceptionProvider;
    }

    private StatusCode(byte[] bytes, Functions.ExceptionFactory<StatusCode, RuntimeException> exceptionProvider) {
        // The array is copied so later changes by the caller cannot alter this code.
        this.bytes = bytes.clone();
        this.exceptionProvider = exceptionProvider;
    }

    /**
     * A recognized code returns the shared constant. An unrecognized code returns a new instance
     * on every call, which equals no constant and throws UnknownErrorException.
     */
    public static StatusCode resolve(byte[] code) {
        for (StatusCode value : values) {
            if (Arrays.equals(value.bytes, code)) {
                return value;
            }
        }
        return new StatusCode(code, x -> new UnknownErrorException(x.bytes));
    }

    public byte[] toByteArray() {
        // A copy is returned so callers cannot change the shared constants.
        return bytes.clone();
    }

    /**
     * Method checks resulting status code and throws exception proper for given status code if there is any.
     */
    public void throwExceptionIfAvailable() {
        // A null factory means the code is not an error.
        if (exceptionProvider != null) {
            throw exceptionProvider.apply(this);
        }
    }

    @Override
    public String toString() {
        return "StatusCode{" +
                "bytes=" + ByteUtils.b2h(bytes) +
                '}';
    }
}
