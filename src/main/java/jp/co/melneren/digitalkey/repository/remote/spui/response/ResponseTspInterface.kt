/*
 * Contract for response types that expose their result code as a plain string.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

interface ResponseTspInterface {
    val resultCode: String
}
