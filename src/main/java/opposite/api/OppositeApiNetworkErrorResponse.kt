/*
 * Represents a call that failed before a usable reply was read, holding a message and the
 * Throwable behind it.
 */
package opposite.api

class OppositeApiNetworkErrorResponse<T>(private val errorMessage: String, private val exception: Throwable) : OppositeApiResponse<T>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OppositeApiNetworkErrorResponse<*>) return false

        if (errorMessage != other.errorMessage) return false
        // Throwable does not override equals, so two instances built from different exception
        // objects are unequal even when their messages match.
        if (exception != other.exception) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorMessage.hashCode()
        result = 31 * result + exception.hashCode()
        return result
    }

    override fun toString(): String {
        return "OppositeApiNetworkErrorResponse(errorMessage=$errorMessage, exception=$exception)"
    }
}
