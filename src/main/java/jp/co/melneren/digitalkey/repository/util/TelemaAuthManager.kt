/*
 * Looks up telema data for a key, VIN or passport through the injected DataRepository, and builds
 * the AuthTelemaArgs parameters used for telema authentication. Both builders route a single
 * hashed id into one field chosen by the service or group name. T-CONNECT fills
 * hashedInternalMemberId, SUBARU fills hashedSubaruId, and any other name fills hashedCardId, with
 * serviceId carrying the name. Passport lookups return an empty string instead of null when
 * nothing is found.
 */
package jp.co.melneren.digitalkey.repository.util

import app.entities.TelemaInfo
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.remote.opposite.response.CarInfo
import logger.Logger as logger
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Telema 认证数据管理器
 *
 * 职责：
 * - 构建 Telema 认证参数（AuthTelemaArgs）
 * - 处理 T-CONNECT/SUBARU 特殊服务参数
 * - 提供 Telema passport 查找和 Telema 信息查询
 *
 */
internal object TelemaAuthManager : KoinComponent {

    /**
     * Resolved lazily from Koin on first use, so Koin must be started before any lookup here runs.
     */
    private val repository by inject<DataRepository>()

    /** 呼び出し側が instance 経由で参照する形 */
    val instance: TelemaAuthManager
        get() = this

    /** キーの車両のテレマ情報 */
    fun getTelemaInfo(keyInfoId: String): TelemaInfo? = findTelemaInfoByKeyId(keyInfoId)

    /** キーの車両のテレマパスポート (キー削除の認証に使う) */
    fun authApi(keyInfoId: String): String = getTelemaPassport(keyInfoId)

    /**
     * 認証に使用する Telema のAPIリクエストパラメータ
     */
    class AuthTelemaArgs(
        val spPassport: String,
        val deviceId: String,
        val hashedInternalMemberId: String?,
        val hashedCardId: String?,
        val hashedLimitedCardId: String?,
        val hashedSubaruId: String?,
        val serviceId: String?
    ) {
        // Compares all seven fields, as a data class would. Two args that differ only in serviceId
        // being null versus set are unequal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthTelemaArgs) return false

            if (spPassport != other.spPassport) return false
            if (deviceId != other.deviceId) return false
            if (hashedInternalMemberId != other.hashedInternalMemberId) return false
            if (hashedCardId != other.hashedCardId) return false
            if (hashedLimitedCardId != other.hashedLimitedCardId) return false
            if (hashedSubaruId != other.hashedSubaruId) return false
            if (serviceId != other.serviceId) return false

            return true
        }

        // Combines the fields in declaration order with multiplier 31, and null fields count as 0,
        // so equal args always hash alike.
        override fun hashCode(): Int {
            var result = spPassport.hashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + (hashedInternalMemberId?.hashCode() ?: 0)
            result = 31 * result + (hashedCardId?.hashCode() ?: 0)
            result = 31 * result + (hashedLimitedCardId?.hashCode() ?: 0)
            result = 31 * result + (hashedSubaruId?.hashCode() ?: 0)
            result = 31 * result + (serviceId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AuthTelemaArgs(spPassport=$spPassport, deviceId=$deviceId, hashedInternalMemberId=$hashedInternalMemberId, hashedCardId=$hashedCardId, hashedLimitedCardId=$hashedLimitedCardId, hashedSubaruId=$hashedSubaruId, serviceId=$serviceId)"
        }
    }


    fun buildAuthArgsFromCar(
        carInfo: CarInfo?,
        spPassport: String,
        deviceId: String
    ): AuthTelemaArgs {
        // A null car yields an empty group name, which selects the branch in buildAuthArgs that
        // leaves every hashed id and serviceId null.
        return buildAuthArgs(
            groupName = carInfo?.groupName ?: "",
            hashedRelationId = carInfo?.hashedRelationId ?: "",
            spPassport = spPassport,
            deviceId = deviceId
        )
    }

    /**
     * 根据 keyInfoId 获取 Telema passport。
     *
     * @param keyInfoId 存储中的键信息 ID
     * @return Telema passport，找不到时为空字符串
     */
    fun getTelemaPassport(keyInfoId: String): String {
        val telemaInfo = findTelemaInfoByKeyId(keyInfoId)
        // Returns an empty string, not null, when either the key info or the telema info is
        // missing; authApi passes this value straight through.
        return telemaInfo?.telemaPassPort ?: ""
    }

    /**
     * 根据 VIN 获取 Telema passport。
     *
     * @param vin VIN
     * @return Telema passport，找不到时为空字符串
     */
    fun getTelemaPassportByVin(vin: String): String {
        // Uses the same repository lookup as findTelemaInfoByVin, reduced to the passport.
        val telemaInfo = repository.getTelemaInfo(vin = vin)
        return telemaInfo?.telemaPassPort ?: ""
    }

    fun buildAuthArgsFromTelema(
        telemaInfo: TelemaInfo,
        spPassport: String,
        deviceId: String
    ): AuthTelemaArgs {
        // Unlike buildAuthArgs, there is no empty-name case. An empty or unknown Service falls to
        // else, so internalMemberId still goes into hashedCardId and serviceId is the raw Service
        // value. For example, Service "SUBARU" puts internalMemberId only in hashedSubaruId.
        return when {
            telemaInfo.Service == "T-CONNECT" -> {
                AuthTelemaArgs(
                    spPassport = spPassport,
                    deviceId = deviceId,
                    hashedInternalMemberId = telemaInfo.internalMemberId,
                    hashedCardId = null,
                    hashedLimitedCardId = null,
                    hashedSubaruId = null,
                    serviceId = telemaInfo.Service
                )
            }

            telemaInfo.Service == "SUBARU" -> {
                AuthTelemaArgs(
                    spPassport = spPassport,
                    deviceId = deviceId,
                    hashedInternalMemberId = null,
                    hashedCardId = null,
                    hashedLimitedCardId = null,
                    hashedSubaruId = telemaInfo.internalMemberId,
                    serviceId = telemaInfo.Service
                )
            }

            else -> {
                AuthTelemaArgs(
                    spPassport = spPassport,
                    deviceId = deviceId,
                    hashedInternalMemberId = null,
                    hashedCardId = telemaInfo.internalMemberId,
                    hashedLimitedCardId = null,
                    hashedSubaruId = null,
                    serviceId = telemaInfo.Service
                )
            }
        }
    }

    /**
     * 根据 keyInfoId 获取 Telema 信息。
     *
     * @param keyInfoId 存储中的键信息 ID
     * @return TelemaInfo 或 null
     */
    fun findTelemaInfoByKeyId(keyInfoId: String): TelemaInfo? {
        val keyInfo = repository.getStorageKeyInfo(keyInfoId = keyInfoId)
        // If no key info is stored, the telema lookup still runs, with an empty VIN.
        return repository.getTelemaInfo(vin = keyInfo?.VIN ?: "")
    }

    /**
     * 根据 Telema passport 获取 Telema 信息。
     *
     * @param telemaPassport Telema passport
     * @return TelemaInfo 或 null
     */
    fun findTelemaInfoByPassport(telemaPassport: String): TelemaInfo? {
        // Scans the members returned by the repository and returns the first whose passport
        // matches, or null; each entry examined is logged in full.
        return repository.getAllMembers().find {
            logger.d("it.telemaPassPort = $it")
            it.telemaPassPort == telemaPassport
        }
    }

    /**
     * 根据 VIN 获取 Telema 信息。
     *
     * @param vin VIN
     * @return TelemaInfo 或 null
     */
    fun findTelemaInfoByVin(vin: String): TelemaInfo? {
        return repository.getTelemaInfo(vin = vin)
    }

    /**
     * 根据必要信息，构造参数直接返回。
     *
     * @param groupName グループ名
     * @param hashedRelationId ハッシュ化された関連ID
     * @param spPassport spパスポート
     * @param deviceId デバイスID
     *
     * @return 認証用パラメータ
     */
    fun buildAuthArgs(
        groupName: String,
        hashedRelationId: String,
        spPassport: String,
        deviceId: String
    ): AuthTelemaArgs {
        // Branches are tested top to bottom, so an empty group name returns args with only
        // spPassport and deviceId set before any name comparison. hashedLimitedCardId is null in
        // every branch of both builders.
        return when {
            groupName.isEmpty() -> {
                AuthTelemaArgs(
                    spPassport = spPassport,
                    deviceId = deviceId,
                    hashedInternalMemberId = null,
                    hashedCardId = null,
                    hashedLimitedCardId = null,
                    hashedSubaruId = null,
                    serviceId = null
                )
            }

            groupName == "T-CONNECT" -> {
                AuthTelemaArgs(
                    spPassport = spPassport,
                    deviceId = deviceId,
                    hashedInternalMemberId = hashedRelationId,
                    hashedCardId = null,
                    hashedLimitedCardId = null,
                    hashedSubaruId = null,
                    serviceId = groupName
                )
            }

            groupName == "SUBARU" -> {
                AuthTelemaArgs(
                    spPassport = spPassport,
                    deviceId = deviceId,
                    hashedInternalMemberId = null,
                    hashedCardId = null,
                    hashedLimitedCardId = null,
                    hashedSubaruId = hashedRelationId,
                    serviceId = groupName
                )
            }

            else -> {
                // Any non-empty name other than the two above is treated as card-based:
                // hashedRelationId goes to hashedCardId and serviceId keeps the name.
                AuthTelemaArgs(
                    spPassport = spPassport,
                    deviceId = deviceId,
                    hashedInternalMemberId = null,
                    hashedCardId = hashedRelationId,
                    hashedLimitedCardId = null,
                    hashedSubaruId = null,
                    serviceId = groupName
                )
            }
        }
    }
}
