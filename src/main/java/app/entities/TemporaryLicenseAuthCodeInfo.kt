/*
 * Room entity holding an auth code, its expiration date as text, and a token type.
 */
package app.entities

import androidx.room.Entity
import androidx.room.TypeConverters
import app.converter.DateConverter

/**
 * Because id defaults to 0, instances created without an id share one primary key.
 */
@Entity(primaryKeys = ["id"])
@TypeConverters(value = [DateConverter::class])
data class TemporaryLicenseAuthCodeInfo(
    val id: Int = 0,
    val authCode: String,
    val authCodeExpirationDate: String,
    val tokenType: String
) {

    companion object {

    }

}
