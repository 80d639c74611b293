/*
 * Turns the digital key library's notification payloads and key-info lists into an AdviceResult: a
 * show flag, a MessageId and, when something should be shown, a bottom-sheet advice fragment. Each
 * public method takes one kind of notification. It writes a management-log notice, reads the
 * user's notification settings from the repository, and returns either a filled result or the
 * empty AdviceResult(false, null, null). Key-info evaluation also writes changed remaining-use
 * counts back to the repository. The feature-limit path in buildDigitalKeyNotification also clears
 * a stored first-after-connection flag. So both methods change state as well as mapping.
 */
package app.advice.notification

import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment.BottomDialogData
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DigitalKeyApi
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl.RemoteControlAdvice
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_02_AdviceNotificationStoppedState.AdviceNotificationStoppedFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_03_AdviceNotificationPowerSaving.AdviceNotificationPowerSavingDialog
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_04_AdviceNotificationReleasePowerSaving.ReleasePowerSavingAdvice
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_06_AdviceNotificationDigitalKeyNoOperation.NoOperationDialogFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_12_AdviceNotificationBatteryLowAlarm.BatteryLowAlarmDialogFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_13_AdviceNotificationUserAuthentication.AdviceNotificationAuthDialog
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime.ProhibitTimeDialogFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_15AdviceNotificationOffline.OfflineAdvice
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import logger.Logger
import unnamed.ManagementLog
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date

/**
 * AdviceNotificationMapper.
 *
 * DKLibからの通知結果をAdviceResultに変換する責務を持つMapper
 */
class AdviceNotificationMapper(private val dataRepository: DigitalKeyApi) {

    /**
     * Remaining-use counts that trigger the offline usage notice. evaluateKeyInfos only reacts
     * when a key's new count equals exactly one of these three values.
     */
    private val firstTokenLimit = 140
    private val secondTokenLimit = 50
    private val thirdTokenLimit = 1

    /**
     * Membership list checked in evaluateKeyInfos before a message is chosen. Any other count is
     * stored but never announced.
     */
    private val tokenLimitList = listOf(firstTokenLimit, secondTokenLimit, thirdTokenLimit)

    /**
     * Picks the message by band. 140 or 139 gives DK_C21325, 50 or 49 gives DK_C21326, and
     * anything else, such as the threshold 1, falls to DK_C21327.
     */
    private fun messageForRemainingTokens(availableTokenNumber: Int): MessageId {
        Logger.debug("残回数3")
        Logger.debug(availableTokenNumber.toString())
        return if (availableTokenNumber == firstTokenLimit || availableTokenNumber == firstTokenLimit - 1) {
            Logger.debug("残回数: $firstTokenLimit")
            MessageId.DK_C21325
        } else if (availableTokenNumber == secondTokenLimit || availableTokenNumber == secondTokenLimit - 1) {
            MessageId.DK_C21326
        } else {
            MessageId.DK_C21327
        }
    }

    /**
     * Normalises a payload value to Byte. An Int is truncated to its low 8 bits, so 300 becomes
     * 44. Any other type is logged and then cast, and that cast throws ClassCastException for null
     * or a non-Byte value.
     */
    private fun toByteValue(value: Any?): Byte = when (value) {
        is Byte -> value
        is Int -> value.toByte()
        else -> {
            Logger.debug("Unexpected error value type ${value?.javaClass}")
            value as Byte
        }
    }

    // 2進数文字列（8桁ゼロ埋め）の左からerrorNum番目が'1'か判定する
    private fun isBitSet(parByte: Byte, errorNum: Int): Boolean {
        // Index 0 is the leftmost, most significant of the 8 digits, so the indices run opposite
        // to bit numbers. For example, 0x40 becomes "01000000", and only isBitSet(b, 1) is true.
        val binary = Integer.toBinaryString(parByte.toInt()).padStart(8, '0')
        return binary[errorNum] == '1'
    }

    /**
     * Walks every reported key and compares its remaining-use count with the stored copy. A key
     * that is new or whose count changed is written to storage. If that new count hits a
     * threshold, a notice is logged and the offline advice is prepared. If several keys hit a
     * threshold in one call, the last one's message wins, and only one advice is returned.
     */
    fun evaluateKeyInfos(myKeyInfos: List<DKLib.MyKeyInfo>): AdviceResult {
        var foundChange = false
        var message: MessageId? = null

        for (myKeyInfo in myKeyInfos) {
            Logger.debug("残回数A")
            Logger.debug(myKeyInfo.availableTokenNumber.toString())
            val keyInfo = dataRepository.getStorageMyKeyInfo(myKeyInfo.keyInfoId)
            // A missing stored record counts as a change. An identical count is skipped, so a
            // repeated report of 50 after 50 was already stored does not notify again.
            if (keyInfo == null || keyInfo.availableTokenNumber != myKeyInfo.availableTokenNumber) {
                Logger.debug("残回数B")
                Logger.debug(myKeyInfo.availableTokenNumber.toString())
                dataRepository.updateMyKeyInfo(myKeyInfo)
                // The update above runs before this filter, so a change from 51 to 45 is saved
                // silently without any notice.
                if (!tokenLimitList.contains(myKeyInfo.availableTokenNumber)) {
                    Logger.debug("対象回数ではないのでリターン")
                    continue
                }
                message = messageForRemainingTokens(myKeyInfo.availableTokenNumber)
                ManagementLog.addNotice("オフラインでのキー使用制約通知", message.message)
                foundChange = true
            }
        }
        Logger.debug("メッセージ")
        Logger.debug(message?.message ?: "")
        return if (foundChange) {
            Logger.debug("メッセージ表示実施")
            // message is non-null here, because foundChange is only set right after message is
            // assigned.
            val offlineAdvice = OfflineAdvice.newInstance(BottomDialogData(MessagePriority.B), message!!)
            AdviceResult(true, message, offlineAdvice)
        } else {
            AdviceResult(false, null, null)
        }
    }

    /**
     * value1 is the key id, and value2 to value4 are flag bytes. When value2 equals 1, value4 is
     * checked first for index 0 and index 1. Then value3 is checked through an else-if chain in
     * which the first set index wins. A branch whose notification setting is off falls through to
     * the feature-limit check at the end. That check also handles a value2 of 0x20, or index 2 of
     * value3.
     */
    fun buildDigitalKeyNotification(dkIfResultData: DKLibNotResult): AdviceResult {
        val keyInfoId = dkIfResultData.value1 as String
        Logger.debug("バイト変換")
        val par1 = toByteValue(dkIfResultData.value2)
        val par2 = toByteValue(dkIfResultData.value3)
        val par3 = toByteValue(dkIfResultData.value4)

        Logger.debug("keyInfoId: $keyInfoId")
        Logger.debug("par1: $par1")
        Logger.debug("par2: $par2")
        Logger.debug("par3: $par3")

        // Read before any branching, but only the feature-limit block uses it.
        val storageKeyInfo = dataRepository.getStorageKeyInfo(keyInfoId)

        if (par1.toInt() == 1) {
            // This branch returns in both cases. With the no-operation setting off it returns an
            // empty result, and the value3 checks below are not reached.
            if (isBitSet(par3, 0)) {
                ManagementLog.addNotice("デジタルキー不作動通知", MessageId.DK_C21323.message)
                val message = MessageId.DK_C21323
                ManagementLog.errorFromSdkAdviceMessage(keyInfoId, "デジタルキー不作動通知", message)
                val noticeSetting = dataRepository.getNotificationSetting()!!
                return if (noticeSetting.notificationDigitalKeyNoOperation) {
                    val advice = ReleasePowerSavingAdvice.newInstance(
                        BottomDialogData(MessagePriority.B),
                        "systemError"
                    )
                    AdviceResult(true, message, advice)
                } else {
                    AdviceResult(false, null, null)
                }
            } else if (isBitSet(par3, 1)) {
                ManagementLog.addNotice("車両操作アドバイス通知", MessageId.DK_C21317.message)
                val message = MessageId.DK_C21317
                ManagementLog.errorFromSdkAdviceMessage(keyInfoId, "車両操作アドバイス通知", message)
                val noticeSetting = dataRepository.getNotificationSetting()!!
                // If this setting is off, nothing is returned here and evaluation continues with
                // the value3 checks.
                if (noticeSetting.notificationRemoteControlFailure) {
                    val advice = RemoteControlAdvice.newInstance(
                        BottomDialogData(MessagePriority.B),
                        "INSIDE"
                    )
                    return AdviceResult(true, message, advice)
                }
            }
            // Checked in the order 0, 7, 6, 5, 4, 3, 1. Index 2 is missing from this chain, and is
            // handled by the feature-limit condition below.
            if (isBitSet(par2, 0)) {
                Logger.debug("動作禁止時間 通知")
                val propertyKeyInfo = dataRepository.getPropertyKeyInfo(keyInfoId)
                ManagementLog.addNotice(
                    "動作禁止時間帯通知",
                    MessageId.DK_C01301.title + String.format(
                        MessageId.DK_C01301.message,
                        propertyKeyInfo?.startTime,
                        propertyKeyInfo?.endTime
                    )
                )
                // Logs the same title-plus-formatted text as the notice above, together with the
                // MessageId's string form. When no property key info exists, the start and end
                // times are passed to the formatter as null.
                ManagementLog.errorFromSdkAdvice(
                    keyInfoId,
                    "動作禁止時間帯通知",
                    MessageId.DK_C01301.title + String.format(
                        MessageId.DK_C01301.message,
                        propertyKeyInfo?.startTime,
                        propertyKeyInfo?.endTime
                    ),
                    MessageId.DK_C01301.toString()
                )
                Logger.debug("動作禁止時間 通知 有効")
                // The prohibited-time advice has no notification-setting check, so it is shown
                // whenever index 0 is set.
                val advice = ProhibitTimeDialogFragment.newInstance(
                    BottomDialogData(MessagePriority.B),
                    keyInfoId
                )
                val message = String.format(
                    MessageId.DK_C01301.message,
                    propertyKeyInfo?.startTime,
                    propertyKeyInfo?.endTime
                )
                // Unlike the other results, this one carries the formatted time-window text as a
                // fourth argument.
                return AdviceResult(true, MessageId.DK_C01301, advice, message)
            } else if (isBitSet(par2, 7)) {
                val message = MessageId.DK_C21321
                ManagementLog.addNotice(
                    "デジタルキー不作動通知",
                    MessageId.DK_C21321.message
                )
                ManagementLog.errorFromSdkAdviceMessage(keyInfoId, "デジタルキー不作動通知", message)
                val noticeSetting = dataRepository.getNotificationSetting()!!
                // When the setting is off, the chain ends here and control falls through to the
                // feature-limit check.
                if (noticeSetting.notificationDigitalKeyNoOperation) {
                    val advice = NoOperationDialogFragment.newInstance(
                        BottomDialogData(MessagePriority.B),
                        message.title,
                        message.message
                    )
                    return AdviceResult(
                        true, message, advice
                    )
                }
            } else if (isBitSet(par2, 6)) {
                val message = MessageId.DK_C21318
                ManagementLog.addNotice(
                    "デジタルキー不作動通知",
                    MessageId.DK_C21318.message
                )
                ManagementLog.errorFromSdkAdviceMessage(keyInfoId, "デジタルキー不作動通知", message)
                val noticeSetting = dataRepository.getNotificationSetting()!!
                // Index 6 and index 5 produce the same message and the same "offline" release
                // advice.
                if (noticeSetting.notificationDigitalKeyNoOperation) {
                    val advice = ReleasePowerSavingAdvice.newInstance(
                        BottomDialogData(MessagePriority.B),
                        "offline"
                    )
                    return AdviceResult(
                        true, message, advice
                    )
                }
            } else if (isBitSet(par2, 5)) {
                val message = MessageId.DK_C21318
                ManagementLog.addNotice(
                    "デジタルキー不作動通知",
                    MessageId.DK_C21318.message
                )
                ManagementLog.errorFromSdkAdviceMessage(keyInfoId, "デジタルキー不作動通知", message)
                val noticeSetting = dataRepository.getNotificationSetting()!!
                if (noticeSetting.notificationDigitalKeyNoOperation) {
                    val advice = ReleasePowerSavingAdvice.newInstance(
                        BottomDialogData(MessagePriority.B),
                        "offline"
                    )
                    return AdviceResult(
                        true, message, advice
                    )
                }
            } else if (isBitSet(par2, 4)) {
                val message = MessageId.DK_C21319
                ManagementLog.addNotice(
                    "デジタルキー不作動通知",
                    MessageId.DK_C21319.message
                )
                ManagementLog.errorFromSdkAdviceMessage(keyInfoId, "デジタルキー不作動通知", message)
                val noticeSetting = dataRepository.getNotificationSetting()!!
                if (noticeSetting.notificationDigitalKeyNoOperation) {
                    val advice = NoOperationDialogFragment.newInstance(
                        BottomDialogData(MessagePriority.B),
                        message.title,
                        message.message
                    )
                    return AdviceResult(
                        true, message, advice
                    )
                }
            } else if (isBitSet(par2, 3)) {
                val message = MessageId.DK_C21320
                ManagementLog.addNotice(
                    "デジタルキー不作動通知",
                    MessageId.DK_C21320.message
                )
                ManagementLog.errorFromSdkAdviceMessage(keyInfoId, "デジタルキー不作動通知", message)
                val noticeSetting = dataRepository.getNotificationSetting()!!
                if (noticeSetting.notificationDigitalKeyNoOperation) {
                    val advice = ReleasePowerSavingAdvice.newInstance(
                        BottomDialogData(MessagePriority.B),
                        "sharekey"
                    )
                    return AdviceResult(
                        true, message, advice
                    )
                }
            } else if (isBitSet(par2, 1)) {
                // Last branch of the chain. When the no-operation setting is on, it reuses the
                // release advice with "sleep".
                val message = MessageId.DK_C21303
                ManagementLog.addNotice("デジタルキー不作動通知", MessageId.DK_C21303.message)
                ManagementLog.errorFromSdkAdviceMessage(keyInfoId, "デジタルキー不作動通知", message)
                Logger.debug("ここは通る")
                val noticeSetting = dataRepository.getNotificationSetting()!!
                if (noticeSetting.notificationDigitalKeyNoOperation) {
                    Logger.debug("ifのなかも通る")
                    val advice = ReleasePowerSavingAdvice.newInstance(
                        BottomDialogData(MessagePriority.B),

                        "sleep"
                    )
                    return AdviceResult(
                        true, message, advice
                    )
                }
            }
        }

        // Example: value2 = 1 and value3 = 0x20 ("00100000") sets only index 2. Every earlier
        // value3 branch is skipped, and this block runs.
        if (par1 == 0x20.toByte() || (par1 == 1.toByte() && isBitSet(par2, 2))) {
            Logger.debug("機能制限通知 storageKeyInfo：$storageKeyInfo")
            // Both a missing stored key and a true retry flag end in the discard branch below,
            // although its log text mentions only the flag.
            if (storageKeyInfo != null && storageKeyInfo.featureLimitCancelRetryFlag != true) {
                // Storage gets a copy with the flag cleared, but the local storageKeyInfo still
                // holds true. So the suppression test below still sees the pre-clear value. Only
                // the next notification is shown even inside the hidden window.
                if (storageKeyInfo.firstFeatureLimitAfterConnectedFlag == true) {
                    val eStorageKeyInfo =
                        storageKeyInfo.copy(firstFeatureLimitAfterConnectedFlag = false)
                    dataRepository.updateStorageKeyInfo(eStorageKeyInfo)
                }
                // Current instant as a java.util.Date, for comparison with the stored expiration.
                val now = Date.from(ZonedDateTime.of(LocalDateTime.now(), ZoneId.systemDefault()).toInstant())
                Logger.debug(
                    "機能制限通知 現在時刻：%s ストレージ時刻：%s BLE接続後初回フラグ：%s",
                    now.toString(),
                    storageKeyInfo.featureLimitHiddenExpiration.toString(),
                    storageKeyInfo.firstFeatureLimitAfterConnectedFlag.toString()
                )
                // Suppresses the first feature-limit notice after connection while the current
                // time is at or before the hidden-until time. Past that time, the notice is shown
                // even on first connection.
                if (now <= storageKeyInfo.featureLimitHiddenExpiration && storageKeyInfo.firstFeatureLimitAfterConnectedFlag == true) {
                    Logger.debug("機能制限通知 現在時刻 ≦ 機能制限非表示期限 かつ BLE接続後初回フラグがtrue、通知破棄")
                    return AdviceResult(false, null, null)
                }
                ManagementLog.addNotice(
                    "デジタルキー機能制限中通知",
                    MessageId.DK_C21316.message
                )
                ManagementLog.errorFromSdkAdviceMessage(keyInfoId, "デジタルキー機能制限中通知", MessageId.DK_C21316)
                // The dialog data carries keyInfoId, so the auth dialog knows which key the limit
                // applies to.
                val advice = AdviceNotificationAuthDialog.newInstance(
                    BottomDialogData(MessagePriority.B, keyInfoId)
                )

                return AdviceResult(
                    true, MessageId.DK_C21316, advice
                )
            } else {
                Logger.debug("機能制限通知 機能制限解除リトライフラグがtrueの為、通知破棄")
            }
        }
        return AdviceResult(false, null, null)
    }

    /**
     * value1 is the key id. value2 and value3 are cast to the threshold and the optional alarm,
     * but they are only logged and do not affect the result.
     */
    fun buildBatteryLowNotification(dkIfResultData: DKLibNotResult): AdviceResult {
        val keyInfoId = dkIfResultData.value1 as String
        val par1 = dkIfResultData.value2 as DKLib.BatteryTh
        val par2 = dkIfResultData.value3 as DKLib.BatteryLowAlarm?
        Logger.debug("keyInfoId: $keyInfoId")
        Logger.debug("par1: $par1")
        Logger.debug("batteryLowAlarm: $par2")
        Logger.debug("バッテリー低下警告表示")
        // The notice is logged before the setting is checked, so it is recorded even when no
        // dialog is shown.
        ManagementLog.addNotice(
            "バッテリ低下警告通知",
            MessageId.DK_C21322.message
        )
        // If no notification settings are stored, the let block is skipped, and the empty result
        // is returned.
        dataRepository.getNotificationSetting()?.let { noticeSetting ->
            val notificationBatteryLowAlarm = noticeSetting.notificationBatteryLowAlarm
            Logger.debug("dkIfResultBatteryLowAlarm: notificationBatteryLowAlarm $notificationBatteryLowAlarm")
            if (notificationBatteryLowAlarm) {
                val croppedDialogFragment = BatteryLowAlarmDialogFragment.newInstance(
                    BottomDialogData(MessagePriority.B)
                )
                return AdviceResult(
                    true,
                    MessageId.DK_C21322,
                    croppedDialogFragment
                )
            } else {
                Logger.debug("dkIfResultBatteryLowAlarm: notificationBatteryLowAlarm null ")
            }
        }
        return AdviceResult(false, null, null)
    }

    /**
     * value2 is the kind and value3 is the detail. Kind 1 with detail 2 is the stopped-state
     * advice, which is governed by a setting. Kind 2 with detail 1 or 2 gives the power-saving and
     * release advice, which are always shown. Any other pair gives the empty result.
     */
    fun buildVehicleInfoNotification(dkIfResultData: DKLibNotResult): AdviceResult {
        val keyInfoId = dkIfResultData.value1 as String
        val par1 = dkIfResultData.value2 as Int?
        val par2 = dkIfResultData.value3 as Int?
        Logger.debug("dkIfResultVehicleInfoAdvice: $dkIfResultData")
        Logger.debug("keyInfoId: $keyInfoId")
        Logger.debug("kind: $par1")
        Logger.debug("detail: $par2")

        if (par1 == 1) {
            if (par2 == 2) {
                Logger.debug("スマート動作停止")
                ManagementLog.addNotice(
                    "スマートシステム作動停止通知",
                    MessageId.DK_C21301.message
                )
                // A missing settings object or field triggers the run branch, which returns empty.
                // A false value makes the let yield Unit, so run is skipped, and control reaches
                // the final empty return.
                dataRepository.getNotificationSetting()?.notificationStoppedState?.let { isEnabled ->
                    if (isEnabled) {
                        return AdviceResult(
                            true,
                            MessageId.DK_C21301,
                            AdviceNotificationStoppedFragment.newInstance(
                                BottomDialogData(MessagePriority.B)
                            )
                        )
                    }
                } ?: run {
                    return AdviceResult(false, null, null)
                }
            }
        } else if (par1 == 2) {
            if (par2 == 1) {
                ManagementLog.addNotice(
                    "節電状態通知",
                    MessageId.DK_C21300.message
                )
                // No notification-setting check here. The power-saving dialog is returned whenever
                // kind 2 arrives with detail 1.
                return AdviceResult(
                    true,
                    MessageId.DK_C21300,
                    AdviceNotificationPowerSavingDialog.newInstance(
                        BottomDialogData(
                            MessagePriority.B
                        )
                    )
                )
            } else if (par2 == 2) {
                Logger.debug("節電解除")
                ManagementLog.addNotice(
                    "節電状態通知",
                    MessageId.DK_C21302.message
                )
                return AdviceResult(
                    true,
                    MessageId.DK_C21302,
                    ReleasePowerSavingAdvice.newInstance(
                        BottomDialogData(MessagePriority.B),
                        "powersaving"
                    )
                )
            }
        }
        // Reached by unmatched kind or detail pairs, and by a disabled stopped-state setting.
        Logger.debug("それ以外")
        return AdviceResult(false, null, null)
    }
}
