/*
 * Represents a reply the server rejected, keeping its HTTP status, the message code taken from the
 * parsed error, and that error object, compared by value across all three.
 */
package opposite.api

import jp.co.melneren.digitalkey.repository.remote.opposite.OppositeResponseError

class OppositeApiErrorResponse<T>(val httpStatus: Int, val messageCode: String, val errorBody: OppositeResponseError) : OppositeApiResponse<T>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OppositeApiErrorResponse<*>) return false

        if (httpStatus != other.httpStatus) return false
        if (messageCode != other.messageCode) return false
        if (errorBody != other.errorBody) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in the same order that equals checks them, so equal instances hash
        // alike.
        var result = httpStatus.hashCode()
        result = 31 * result + messageCode.hashCode()
        result = 31 * result + errorBody.hashCode()
        return result
    }

    override fun toString(): String {
        return "OppositeApiErrorResponse(httpStatus=$httpStatus, messageCode=$messageCode, errorBody=$errorBody)"
    }
}
