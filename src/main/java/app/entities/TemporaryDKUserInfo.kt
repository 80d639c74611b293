/*
 * Room entity, keyed by id, that holds a pairing start time and three nullable flags, with the
 * Date stored as a Long through DateConverter.
 */
package app.entities

import androidx.room.Entity
import androidx.room.TypeConverters
import app.converter.DateConverter
import java.util.Date

@Entity(primaryKeys = [("id")])
@TypeConverters(DateConverter::class)
data class TemporaryDKUserInfo(
    val id: Int = 0,

    val pairingStartTime: Date?,

    val firstActivatedFlg: Boolean?,

    val verificationResult: Boolean?,

    val logoutStatus: Boolean?,
) {
    /**
     * Copies an existing row and replaces only the fields given non-null arguments. A null
     * argument keeps the old value, so this constructor cannot clear a field. The id is always set
     * to 0.
     */
    constructor(
        temporaryDKUserInfo: TemporaryDKUserInfo,
        pairingStartTime: Date? = null,
        firstActivatedFlg: Boolean? = null,
        verificationResult: Boolean? = null,
        logoutStatus: Boolean? = null
    ): this(
        0,
        pairingStartTime ?: temporaryDKUserInfo.pairingStartTime,
        firstActivatedFlg ?: temporaryDKUserInfo.firstActivatedFlg,
        verificationResult ?: temporaryDKUserInfo.verificationResult,
        logoutStatus ?: temporaryDKUserInfo.logoutStatus
    )
    companion object
}
