/*
 * Orders reauthentication scopes by number, from tokenRefresh at 3 down to none at 0.
 */
package jp.co.melneren.digitalkey.repository.util

enum class ReauthenticateLevel(val level: Int) {
    tokenRefresh(3),
    SPPassport(2),
    TelemaPassport(1),
    none(0)
}
