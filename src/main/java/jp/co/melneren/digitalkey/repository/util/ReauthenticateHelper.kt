/*
 * Reauthenticates the signed-in user with the telematics services through a DataRepository
 * resolved from Koin. authenticateWithTelema fetches the user's car list and authenticates using
 * the first eligible car's group. reauthenticateAll and refreshToken first refresh vehicle status
 * and then return the stored access token. reauthenticateTelema reissues one passport from its
 * TelemaInfo and returns the new passport found by VIN. When no token or passport is available,
 * callers get empty strings rather than null.
 */
package jp.co.melneren.digitalkey.repository.util

import app.entities.DKUserInfo
import app.entities.TelemaInfo
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlin.LazyThreadSafetyMode
import logger.Logger
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * テレマパス再認証用ヘルパー
 */
object ReauthenticateHelper : KoinComponent {

    // DataRepos
    private val repositoryHolder = lazy<DataRepository>(LazyThreadSafetyMode.NONE) {
        get()
    }
    /**
     * Resolves the repository on first access, without locking, and reuses it afterwards.
     */
    private val repository: DataRepository
        get() = repositoryHolder.value

    /**
     * Returns (true, null) on success, (false, error) when a request fails, and (false, null) when
     * no car could be authenticated.
     */
    private fun authenticateWithTelema(): Pair<Boolean, DKErrorTable.DkErrorEntry?> {
        // Read before requestAuthUser; only its deviceId is passed to requestAuthTelema.
        val userInfo = repository.getDKUserInfo()
        val requestAuthUserResult = repository.requestAuthUser()
        val user = requestAuthUserResult.first
        val error = requestAuthUserResult.second

        if (error != null) {
            Logger.log("autuUserWithauthTelema requestAuthUser error return false error")
            return Pair(false, error)
        }

        // The return statements inside forEach exit the whole function, so only the first eligible
        // car with a known group is authenticated. For example, with cars [type 2 without a
        // digitalk license, type 1 LEXUS_OWNERS_CARD], the first is skipped and the second sends
        // its hashedRelationId as hashedCardId.
        if (user != null) {
            user.carInfoList?.forEach {

                // ステータスチェック
                var isAuthTarget = false
                // A car qualifies with authorityType 1, or with authorityType 2 plus at least one
                // license whose typeId is digitalk. Cars with any other value are skipped.
                if (it.authorityType == "1") {
                    isAuthTarget = true
                } else if (it.authorityType == "2") {
                    // digitalkのライセンスがある場合のみ対象
                    if (it.licenseInfo?.filter { info -> info.typeId == "digitalk" }
                            ?.isNotEmpty() == true) {
                        isAuthTarget = true
                    }
                }
                if (!isAuthTarget) {
                    return@forEach
                }
                // The group decides which hashed field carries hashedRelationId:
                // hashedInternalMemberId for T-CONNECT, hashedCardId for the three LEXUS-family
                // groups, and hashedSubaruId for SUBARU. hashedLimitedCardID is always null.
                when (it.groupName) {
                    "T-CONNECT" -> {
                        // T-Connect
                        val authResult =
                            repository.requestAuthTelema(
                                user.spPassport,
                                userInfo.deviceId,
                                hashedInternalMemberId = it.hashedRelationId,
                                hashedCardId = null,
                                hashedLimitedCardID = null,
                                hashedSubaruId = null,
                                service = it.groupName,
                                authorityType = it.authorityType
                            )
                        return Pair(
                            authResult.second == null,
                            authResult.second
                        )
                    }

                    "LEXUS_OWNERS_CARD", "LEXUS_SERVICE_CARD", "G-LINK_LITE" -> {
                        // LEXUS
                        val authResult =
                            repository.requestAuthTelema(
                                user.spPassport,
                                userInfo.deviceId,
                                hashedInternalMemberId = null,
                                hashedCardId = it.hashedRelationId,
                                hashedLimitedCardID = null,
                                hashedSubaruId = null,
                                service = it.groupName,
                                authorityType = it.authorityType
                            )
                        return Pair(
                            authResult.second == null,
                            authResult.second
                        )
                    }

                    "SUBARU" -> {
                        // SUBARU
                        val authResult =
                            repository.requestAuthTelema(
                                user.spPassport,
                                userInfo.deviceId,
                                hashedInternalMemberId = null,
                                hashedCardId = null,
                                hashedLimitedCardID = null,
                                hashedSubaruId = it.hashedRelationId,
                                service = it.groupName,
                                authorityType = it.authorityType
                            )
                        return Pair(
                            authResult.second == null,
                            authResult.second
                        )
                    }

                    else -> {
                        // Unknown groups are only logged, and the loop moves on to the next car.
                        Logger.log("不明グループ名: ${it.groupName}")
                    }
                }
            }
        }
        // Reached with a null user, an empty or null car list, or no eligible car in a known
        // group.
        Logger.log("autuUserWithauthTelema return false not error")
        return Pair(false, null)
    }

    // region auto authentication

    /**
     * 内部向け再認証
     *
     * テレマ情報から組み立てた認証引数でauthTelemaを要求する
     *
     * @param[userInfo] ユーザ情報
     * @param[telemaInfo] テレマ情報
     */
    private fun saveReauthSession(
        userInfo: DKUserInfo,
        telemaInfo: TelemaInfo
    ) {

        // userInfo.SPPassPort must be set, because the !! throws NullPointerException when it is
        // null.
        val authArgs = TelemaAuthManager.buildAuthArgsFromTelema(
            telemaInfo,
            userInfo.SPPassPort!!,
            userInfo.deviceId
        )
        // The result of this call is discarded; the caller's only outcome is the passport looked
        // up by VIN afterwards.
        repository.requestAuthTelema(
            authArgs.spPassport,
            authArgs.deviceId,
            authArgs.hashedInternalMemberId,
            authArgs.hashedCardId,
            authArgs.hashedLimitedCardId,
            authArgs.hashedSubaruId,
            authArgs.serviceId,
            telemaInfo.authorityType
        )
    }

    /**
     * テレマパスポート再認証処理
     *
     * @return 対応したテレマパスポートを返す。取得できない場合は空文字を返す
     */
    fun reauthenticateTelema(telemaPassport: String): String {
        // Fetched before the passport check, so it is read even when the passport is unknown and
        // the input is returned unchanged.
        val userInfo = repository.getDKUserInfo()
        val telemaInfo = TelemaAuthManager.findTelemaInfoByPassport(
            telemaPassport
        )
        // 対象のテレマパスポートが無い場合は、そのまま返す
        if (telemaInfo == null) return telemaPassport

        Logger.log("ReauthenticateHelper.Reauthenticate execute: authTelema")

        saveReauthSession(userInfo, telemaInfo)

        // 再認証後のテレマパスポートを車両のVINから取得する
        val telemaPassportResult = TelemaAuthManager
            .getTelemaPassportByVin(telemaInfo.VIN)
        // Returns an empty string when no passport is found for the car's VIN after
        // reauthentication. An unknown passport, by contrast, returns the input unchanged.
        return telemaPassportResult ?: ""
    }

    fun reauthenticateAll(): String {

        Logger.log("ReauthenticateHelper.Reauthenticate execute: tokenRefreshAll")

        // Vehicle status is refreshed before the telema authentication step runs.
        repository.refreshVehicleStatus(isAppInit = true)

        Logger.log("ReauthenticateHelper.Reauthenticate execute: autuUserWithauthTelema")


        // The Pair result is ignored, so a failed telema authentication still leads to returning
        // the stored token.
        authenticateWithTelema()

        val userInfo = repository.getDKUserInfo()
        // The token is read after both calls and becomes an empty string when null.
        return userInfo.accessToken.orEmpty()
    }

    fun refreshToken(): String {

        Logger.log("ReauthenticateHelper.Reauthenticate execute: tokenRefresh")
        // Same as reauthenticateAll, but without the telema authentication step.
        repository.refreshVehicleStatus(isAppInit = true)

        val userInfo = repository.getDKUserInfo()
        return userInfo.accessToken.orEmpty()
    }

    fun authenticateUser(): Pair<Boolean, DKErrorTable.DkErrorEntry?> {

        Logger.log("ReauthenticateHelper.Reauthenticate execute: autuUser")

        // Public entry point to authenticateWithTelema that adds only a log line.
        return authenticateWithTelema()
    }
}
