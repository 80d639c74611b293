/*
 * Holds one Room row of per-device user data keyed by deviceId: tokens with their expiry dates,
 * name and email, the last used key and several Int and Boolean status values. Every property is
 * read-only, so an update means building a new instance through the secondary constructor, which
 * merges a base object with overrides and explicit clears. equals, hashCode and toString are
 * written by hand over the seventeen constructor properties and leave out keyType, which Room also
 * skips. The stored refresh token is only run through AesCipher.decrypt when decryptRefreshToken
 * is called with a caller-supplied cipher.
 */
package app.entities

import androidx.room.Entity
import androidx.room.TypeConverters
import app.converter.DateConverter
import java.util.Date
import jp.co.melneren.digitalkey.util.AesCipher

/**
 * Room keeps one row per deviceId, and DateConverter maps the two Date columns, expiresToken and
 * expiresSPPassPort, to and from a storable form.
 */
@Entity(primaryKeys = ["deviceId"])
@TypeConverters(DateConverter::class)
class DKUserInfo(
    val deviceId: String,
    val deviceToken: String? = null,
    val sub: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expiresToken: Date? = null,
    val SPPassPort: String? = null,
    val expiresSPPassPort: Date? = null,
    val familyName: String? = null,
    val givenName: String? = null,
    val email: String? = null,
    val lastUsedKeyInfoId: String? = null,
    val logoutStatus: Boolean? = null,
    val bleConnectivity: Int? = null,
    val vibrationSensor: Int? = null,
    val batteryInformation: Int? = null,
    val emptyInformation: Int? = null
) {

    companion object {

    }

    /** 最後に使ったキーの種別 (保存しない。DataRepository.dkUserInfo が鍵情報から入れる) */
    @androidx.room.Ignore
    var keyType: String? = null

    // Copies dkUserInfo, taking each non-null argument instead and clearing fields whose SetNull flag is set.
    constructor(
        dkUserInfo: DKUserInfo,

        deviceId: String? = null,
        deviceToken: String? = null,
        sub: String? = null,
        accessToken: String? = null,
        refreshToken: String? = null,
        expiresToken: Date? = null,
        SPPassPort: String? = null,
        expiresSPPassPort: Date? = null,
        familyName: String? = null,
        givenName: String? = null,
        email: String? = null,
        lastUsedKeyInfoId: String? = null,
        logoutStatus: Boolean? = null,
        bleConnectivity: Int? = null,
        vibrationSensor: Int? = null,
        batteryInformation: Int? = null,
        emptyInformation: Int? = null,

        deviceTokenSetNull: Boolean = false,
        subSetNull: Boolean = false,
        accessTokenSetNull: Boolean = false,
        refreshTokenSetNull: Boolean = false,
        expiresTokenSetNull: Boolean = false,
        SPPassPortSetNull: Boolean = false,
        expiresSPPassPortSetNull: Boolean = false,
        familyNameSetNull: Boolean = false,
        givenNameSetNull: Boolean = false,
        emailSetNull: Boolean = false,
        lastUsedKeyInfoIdSetNull: Boolean = false,
        logoutStatusSetNull: Boolean = false,
        bleConnectivitySetNull: Boolean = false,
        vibrationSensorSetNull: Boolean = false,
        batteryInformationSetNull: Boolean = false,
        emptyInformationSetNull: Boolean = false
    ) : this(
        deviceId = deviceId ?: dkUserInfo.deviceId,

        deviceToken = if (deviceTokenSetNull) {
            // A SetNull flag wins over any value passed for the same field and is the only way to
            // clear it, because a null argument just falls back to the base object's value through
            // ?:.
            null
        } else {
            // For example, DKUserInfo(old, accessToken = "a", refreshTokenSetNull = true) yields
            // accessToken "a", refreshToken null and every other field from old, deviceId included
            // since a null deviceId argument also falls back.
            deviceToken ?: dkUserInfo.deviceToken
        },
        sub = if (subSetNull) {
            null
        } else {
            sub ?: dkUserInfo.sub
        },
        accessToken = if (accessTokenSetNull) {
            null
        } else {
            accessToken ?: dkUserInfo.accessToken
        },
        refreshToken = if (refreshTokenSetNull) {
            null
        } else {
            refreshToken ?: dkUserInfo.refreshToken
        },
        expiresToken = if (expiresTokenSetNull) {
            null
        } else {
            expiresToken ?: dkUserInfo.expiresToken
        },
        SPPassPort = if (SPPassPortSetNull) {
            null
        } else {
            SPPassPort ?: dkUserInfo.SPPassPort
        },
        expiresSPPassPort = if (expiresSPPassPortSetNull) {
            null
        } else {
            expiresSPPassPort ?: dkUserInfo.expiresSPPassPort
        },
        familyName = if (familyNameSetNull) {
            null
        } else {
            familyName ?: dkUserInfo.familyName
        },
        givenName = if (givenNameSetNull) {
            null
        } else {
            givenName ?: dkUserInfo.givenName
        },
        email = if (emailSetNull) {
            null
        } else {
            email ?: dkUserInfo.email
        },
        lastUsedKeyInfoId = if (lastUsedKeyInfoIdSetNull) {
            null
        } else {
            lastUsedKeyInfoId ?: dkUserInfo.lastUsedKeyInfoId
        },
        logoutStatus = if (logoutStatusSetNull) {
            null
        } else {
            // false is a non-null value, so passing logoutStatus = false does replace a stored
            // true; only null means keep the base value.
            logoutStatus ?: dkUserInfo.logoutStatus
        },
        bleConnectivity = if (bleConnectivitySetNull) {
            null
        } else {
            // Likewise 0 counts as a real value for the Int fields and overrides the base instead
            // of meaning unset.
            bleConnectivity ?: dkUserInfo.bleConnectivity
        },
        vibrationSensor = if (vibrationSensorSetNull) {
            null
        } else {
            vibrationSensor ?: dkUserInfo.vibrationSensor
        },
        batteryInformation = if (batteryInformationSetNull) {
            null
        } else {
            batteryInformation ?: dkUserInfo.batteryInformation
        },
        emptyInformation = if (emptyInformationSetNull) {
            null
        } else {
            // keyType is not a constructor argument, so the new object's keyType starts as null
            // whatever the base object held and has to be set again if it is needed.
            emptyInformation ?: dkUserInfo.emptyInformation
        },
    )

    /**
     * Returns null without touching crypto when no refresh token is stored; otherwise returns
     * whatever crypto.decrypt gives for the stored text.
     */
    fun decryptRefreshToken(crypto: AesCipher): String? {
        return refreshToken?.let {
            crypto.decrypt(it)
        }
    }
    /**
     * Value equality over all seventeen constructor properties; keyType is not compared, so two
     * objects differing only in keyType are equal. Date fields compare by their millisecond value,
     * as java.util.Date.equals does.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DKUserInfo) return false

        return deviceId == other.deviceId &&
                deviceToken == other.deviceToken &&
                sub == other.sub &&
                accessToken == other.accessToken &&
                refreshToken == other.refreshToken &&
                expiresToken == other.expiresToken &&
                SPPassPort == other.SPPassPort &&
                expiresSPPassPort == other.expiresSPPassPort &&
                familyName == other.familyName &&
                givenName == other.givenName &&
                email == other.email &&
                lastUsedKeyInfoId == other.lastUsedKeyInfoId &&
                logoutStatus == other.logoutStatus &&
                bleConnectivity == other.bleConnectivity &&
                vibrationSensor == other.vibrationSensor &&
                batteryInformation == other.batteryInformation &&
                emptyInformation == other.emptyInformation
    }

    /**
     * Folds the same seventeen properties as equals, in the same order, with the usual 31
     * multiplier; a null property adds 0 and Int overflow simply wraps. Because the field set
     * matches equals, equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + (deviceToken?.hashCode() ?: 0)
        result = 31 * result + (sub?.hashCode() ?: 0)
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        result = 31 * result + (expiresToken?.hashCode() ?: 0)
        result = 31 * result + (SPPassPort?.hashCode() ?: 0)
        result = 31 * result + (expiresSPPassPort?.hashCode() ?: 0)
        result = 31 * result + (familyName?.hashCode() ?: 0)
        result = 31 * result + (givenName?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (lastUsedKeyInfoId?.hashCode() ?: 0)
        result = 31 * result + (logoutStatus?.hashCode() ?: 0)
        result = 31 * result + (bleConnectivity?.hashCode() ?: 0)
        result = 31 * result + (vibrationSensor?.hashCode() ?: 0)
        result = 31 * result + (batteryInformation?.hashCode() ?: 0)
        result = 31 * result + (emptyInformation?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists the seventeen constructor properties by name in declaration order, leaving out
     * keyType.
     */
    override fun toString(): String {
        return "DKUserInfo(deviceId=$deviceId, deviceToken=$deviceToken, sub=$sub, accessToken=$accessToken, " +
                "refreshToken=$refreshToken, expiresToken=$expiresToken, SPPassPort=$SPPassPort, " +
                "expiresSPPassPort=$expiresSPPassPort, familyName=$familyName, givenName=$givenName, " +
                "email=$email, lastUsedKeyInfoId=$lastUsedKeyInfoId, logoutStatus=$logoutStatus, " +
                "bleConnectivity=$bleConnectivity, vibrationSensor=$vibrationSensor, " +
                "batteryInformation=$batteryInformation, emptyInformation=$emptyInformation)"
    }

}
