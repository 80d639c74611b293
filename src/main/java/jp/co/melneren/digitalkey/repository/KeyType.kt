/*
 * Lists the key types, each with its string value.
 */
package jp.co.melneren.digitalkey.repository

enum class KeyType(val value: String) {
    OWNER("Owner"),
    SHARE("Share"),
    CHILD("Child"),
}
