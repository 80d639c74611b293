/*
 * Wraps a 2xx reply's HTTP status and its decoded body, compared by value on both.
 */
package opposite.api

class OppositeApiSuccessResponse<T>(private val httpStatus: Int, val body: T) : OppositeApiResponse<T>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OppositeApiSuccessResponse<*>) return false

        if (httpStatus != other.httpStatus) return false
        if (body != other.body) return false

        return true
    }

    override fun hashCode(): Int {
        var result = httpStatus.hashCode()
        // T is unbounded and therefore nullable, so a null body hashes as 0, while a non-null body
        // uses its own hashCode.
        result = 31 * result + (body?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OppositeApiSuccessResponse(httpStatus=$httpStatus, body=$body)"
    }
}
