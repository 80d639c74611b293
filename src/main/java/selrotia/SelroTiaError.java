/*
 * Immutable pairing of an error group and an integer code; Lombok generates the all-args
 * constructor, getters, equals, hashCode and toString.
 */
package selrotia;

import com.dramevik.selrotia.ErrorGroup;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Error group and code reported by SelroTia operations.
 */
@Data
@AllArgsConstructor
public class SelroTiaError {

    private final ErrorGroup group;
    private final int        code;

    /**
     * Factory shortcuts fix the group, so applicationError(5) equals new
     * SelroTiaError(APPLICATION_ERROR, 5) under the generated equals.
     */
    public static SelroTiaError applicationError(int code) {
        return new SelroTiaError(ErrorGroup.APPLICATION_ERROR, code);
    }

    public static SelroTiaError unknownError(int code) {
        return new SelroTiaError(ErrorGroup.UNKNOWN, code);
    }

    public static SelroTiaError warning(int code) {
        return new SelroTiaError(ErrorGroup.WARNING, code);
    }

    public static SelroTiaError processingError(int code) {
        return new SelroTiaError(ErrorGroup.PROCESSING_ERROR, code);
    }
}
