/*
 * Receives callbacks from the DKLib SDK and turns each one into a DKLibNotResult, which it
 * publishes through the shared dkIfEvent LiveEvent so that observers get one stream of typed SDK
 * notifications. Most callbacks post their work to a main-looper Handler, so the event value is
 * set on the main thread in the order the blocks were posted. downloadKeyResult is the exception
 * and sets the value on the calling thread. Many result callbacks also pass the same
 * DKLibNotResult to ManagementLog before publishing it. A BLE connect also updates the stored key
 * info on an IO coroutine, and advice also raises a local notification when the app is not in the
 * foreground.
 */
package jp.co.melneren.digitalkey.repository.dklib

import android.content.Context
import android.os.Handler
import android.os.Looper
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.application.Application
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.livedata.LiveEvent
import logger.Logger.d as logd
import unnamed.ManagementLog
import java.util.Date

/**
 * myContext is used only by advice, for the Application cast and the local notification;
 * dataRepository is used only by bleLinkStatus.
 */
class DkEventForwarder(
    val myContext: Context,
    private val dataRepository: DataRepository,
    private val dkIfEvent: LiveEvent<DKLibNotResult>
) : DKLib.DKLibInterface {
    /**
     * Bound to the main looper, so every posted block runs on the UI thread, one after another.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * All three arguments go into the event unchanged, with the result and detail codes left null;
     * p0 is also the key passed to getStorageKeyInfo when p1 is true.
     */
    override fun bleLinkStatus(p0: String?, p1: Boolean, p2: DKLib.OperationMode?) {
        handler.post {
            dkIfEvent.value = DKLibNotResult(
                DKLibNotType.BLE_LINK_STATUS,
                null,
                null,
                p0,
                p1,
                p2
            )
        }
        // 車両と接続した: 接続後初回の機能制限通知を、設定値の非表示時間(ミリ秒)が過ぎるまで非表示にする
        if (p1) GlobalScope.launch(Dispatchers.IO) {
            // This runs on an IO coroutine rather than through the handler, so the storage work
            // stays off the UI thread and is not ordered against the posted event; the read, copy
            // and write all run inside the block labelled updateStorageKeyInfo.
            dataRepository.runWithKeyLockWait("updateStorageKeyInfo") {
                // When getStorageKeyInfo returns null, the let block is skipped and nothing is
                // registered.
                dataRepository.getStorageKeyInfo(p0)?.let {
                    // The expiration is the current time plus the hidden time in milliseconds; for
                    // example, at 1,000,000 ms with a hidden time of 30,000, it is 1,030,000 ms
                    // since the epoch.
                    val expiration = Date(System.currentTimeMillis() + dataRepository.getFirstFeatureLimitAfterConnectedHiddenTime())
                    // copy keeps every other field of the stored record and sets only the flag and
                    // the expiration before the record is registered again.
                    dataRepository.registerStorageKeyInfo(it.copy(firstFeatureLimitAfterConnectedFlag = true, featureLimitHiddenExpiration = expiration))
                }
            }
        }
    }

    override fun registerVehicleResult(p0: DKLib.NOT_RESULT_CODE?, p1: DKLib.NOT_DETAIL_CODE?, p2: Int) {
        handler.post {
            // Result callbacks store the code values of NOT_RESULT_CODE and NOT_DETAIL_CODE, each
            // of which becomes null if the SDK passes null; p2 is carried through as given.
            val l = DKLibNotResult(
                DKLibNotType.REGISTER_VEHICLE,
                p0?.code,
                p1?.code,
                p2
            )
            // The log call comes before publishing and is made for every outcome, with an empty
            // string as the key identifier.
            ManagementLog.errorFromSdkNotResult("SD002","", ManagementLog.DkInterfaceType.registerVehicleResult, l)
            dkIfEvent.value = l
        }
    }

    override fun logTransferResult(p0: DKLib.NOT_RESULT_CODE?, p1: DKLib.NOT_DETAIL_CODE?) {
        handler.post {
            val l = DKLibNotResult(
                DKLibNotType.LOG_TRANSFER,
                p0?.code,
                p1?.code
            )

            logd("操作履歴に診断情報の送信成功を保存")
            // Only an exact SUCCESS goes to successFromSdk; any other code, null included, goes to
            // errorFromSdkNotResult.
            if (p0 == DKLib.NOT_RESULT_CODE.SUCCESS) {
                ManagementLog.successFromSdk(
                    "SD002",
                    "",
                    ManagementLog.DkInterfaceType.logTransferResultSuccess,
                    l
                )
            } else {
                ManagementLog.errorFromSdkNotResult(
                    "SD002",
                    "",
                    ManagementLog.DkInterfaceType.logTransferResult,
                    l
                )
            }

            dkIfEvent.value = l
        }
    }


    override fun syncAllKeysResult(
        p0: DKLib.NOT_RESULT_CODE?,
        p1: DKLib.NOT_DETAIL_CODE?,
        p2: java.util.ArrayList<DKLib.MyKeyInfo>?
    ) {
        handler.post {
            // p2 is placed in the event as received, null included.
            val l = DKLibNotResult(
                DKLibNotType.SYNC_ALL_KEYS,
                p0?.code,
                p1?.code,
                p2
            )
            ManagementLog.errorFromSdkNotResult("SD002","", ManagementLog.DkInterfaceType.syncAllKeysResult, l)
            dkIfEvent.value = l
        }
    }

    override fun downloadKeyResult(
        p0: DKLib.NOT_RESULT_CODE?,
        p1: DKLib.NOT_DETAIL_CODE?,
        p2: String?,
        p3: DKLib.KeyKind?
    ) {
        logd("downloadKeyResultの結果は取得されている")
        // Unlike the other callbacks, this one builds and publishes the event directly on whatever
        // thread the SDK calls it from, without the main handler.
        val l = DKLibNotResult(
            DKLibNotType.DOWNLOAD_KEY,
            p0?.code,
            p1?.code,
            p2,
            p3
        )
        // p2 also serves as the key identifier for the log entry, where most other callbacks pass
        // an empty string.
        ManagementLog.errorFromSdkNotResult(
            "SD002",
            p2,
            ManagementLog.DkInterfaceType.downloadKeyResult,
            l
        )
        dkIfEvent.value = l
    }

    override fun deactivateKeyResult(p0: DKLib.NOT_RESULT_CODE?, p1: DKLib.NOT_DETAIL_CODE?) {
        handler.post {
            val l = DKLibNotResult(
                DKLibNotType.DEACTIVATE_KEY,
                p0?.code,
                p1?.code
            )
            ManagementLog.errorFromSdkNotResult("SD002","", ManagementLog.DkInterfaceType.deactivateKeyResult, l)
            dkIfEvent.value = l
        }
    }

    override fun keyRotationResult(
        p0: DKLib.NOT_RESULT_CODE?,
        p1: DKLib.NOT_DETAIL_CODE?,
        p2: Int,
        p3: Int,
        p4: List<String>?
    ) {
        handler.post {
            val l = DKLibNotResult(
                DKLibNotType.KEY_ROTATION,
                p0?.code,
                p1?.code,
                p2,
                p3,
                p4
            )
            ManagementLog.errorFromSdkNotResult("SD002","", ManagementLog.DkInterfaceType.keyRotationResult, l)
            dkIfEvent.value = l
        }
    }

    override fun abnormality(p0: DKLib.NOT_RESULT_CODE?, p1: DKLib.NOT_DETAIL_CODE?) {
        // These two debug lines are written at once on the calling thread, before the posted block
        // logs and publishes the event.
        logd("アブノーマルエラー発生")
        logd("p0 = [${p0}] p1 = [${p1}]")
        handler.post {
            val l = DKLibNotResult(
                DKLibNotType.ABNORMALITY,
                p0?.code,
                p1?.code
            )
            ManagementLog.errorFromSdkNotResult("SD002","", ManagementLog.DkInterfaceType.abnormality, l)
            dkIfEvent.value = l
        }
    }

    override fun downloadKeyProgressInfo(p0: Double, p1: String?) {
        // Progress events carry no result codes and are not sent to ManagementLog; p0 and p1 are
        // forwarded as given.
        handler.post {
            dkIfEvent.value = DKLibNotResult(
                DKLibNotType.DOWNLOAD_KEY_PROGRESS,
                null,
                null,
                p0,
                p1
            )
        }
    }

    override fun initializationResult(p0: DKLib.NOT_RESULT_CODE?, p1: DKLib.NOT_DETAIL_CODE?) {
        // Initialization results are published without a ManagementLog entry, unlike most other
        // result callbacks.
        handler.post {
            dkIfEvent.value = DKLibNotResult(
                DKLibNotType.INITIALIZATION,
                p0?.code,
                p1?.code
            )
        }
    }

    override fun keyInfoChangedAll(p0: List<DKLib.MyKeyInfo>?) {
        handler.post {
            // The list is wrapped as received, null included, with no result codes and no log
            // entry.
            dkIfEvent.value = DKLibNotResult(
                DKLibNotType.KEY_INFO_CHANGE_ALL,
                null,
                null,
                p0
            )
        }
    }

    override fun advice(p0: String?, p1: Byte, p2: Byte, p3: Byte) {
        handler.post {
            // The cast throws ClassCastException if the application context is not this app's
            // Application; checkForeground then decides whether a notification is also raised.
            val app = myContext.applicationContext as Application

            val l = DKLibNotResult(
                DKLibNotType.ADVICE,
                null,
                null,
                p0,
                p1,
                p2,
                p3
            )

            // Both branches publish the same event first; only the background branch then launches
            // the local notification on an IO coroutine.
            if (app.checkForeground()) {
                dkIfEvent.value = l
            } else {
                dkIfEvent.value = l
                // Not in the foreground: also hand the advice to DkNotifier
                GlobalScope.launch(Dispatchers.IO) {
                    DKLocalNotification.notification(
                        myContext,
                        l
                    )
                }
            }
        }
    }

    override fun keyRotationProgressInfo(p0: Double, p1: String?) {
        handler.post {
            // This has the same shape as downloadKeyProgressInfo but is tagged
            // KEY_ROTATION_PROGRESS, so observers can tell the two progress streams apart.
            dkIfEvent.value = DKLibNotResult(
                DKLibNotType.KEY_ROTATION_PROGRESS,
                null,
                null,
                p0,
                p1
            )
        }
    }

    override fun remoteControlResult(p0: DKLib.NOT_RESULT_CODE?, p1: DKLib.NOT_DETAIL_CODE?) {
        handler.post {
            val l = DKLibNotResult(
                DKLibNotType.REMOTE_CONTROL,
                p0?.code,
                p1?.code
            )
            ManagementLog.errorFromSdkNotResult("SD002","", ManagementLog.DkInterfaceType.remoteControlResult, l)
            dkIfEvent.value = l
        }
    }

    override fun syncKeyResult(
        p0: DKLib.NOT_RESULT_CODE?,
        p1: DKLib.NOT_DETAIL_CODE?,
        p2: DKLib.MyKeyInfo?
    ) {
        handler.post {
            val l = DKLibNotResult(
                DKLibNotType.SYNC_KEY,
                p0?.code,
                p1?.code,
                p2
            )
            // The log entry uses the synced key's keyInfoId, or null when the SDK passes no key
            // info.
            ManagementLog.errorFromSdkNotResult(
                "SD002",
                p2?.keyInfoId,
                ManagementLog.DkInterfaceType.syncKeyResult,
                l
            )
            dkIfEvent.value = l
        }
    }

    override fun setBleFunctionOnResult(p0: DKLib.NOT_RESULT_CODE?, p1: DKLib.NOT_DETAIL_CODE?) {
        handler.post {
            val l = DKLibNotResult(
                DKLibNotType.SET_BLE_FUNCTION_ON,
                p0?.code,
                p1?.code
            )
            ManagementLog.errorFromSdkNotResult(
                "SD002",
                "",
                ManagementLog.DkInterfaceType.setBleFunctionOnResult,
                l
            )
            dkIfEvent.value = l
        }
    }

    override fun setBleFunctionOffResult(p0: DKLib.NOT_RESULT_CODE?, p1: DKLib.NOT_DETAIL_CODE?) {
        handler.post {
            val l = DKLibNotResult(
                DKLibNotType.SET_BLE_FUNCTION_OFF,
                p0?.code,
                p1?.code
            )
            ManagementLog.errorFromSdkNotResult(
                "SD002",
                "",
                ManagementLog.DkInterfaceType.setBleFunctionOffResult,
                l
            )
            dkIfEvent.value = l
        }
    }

    override fun fcmCtpRegistrationStatus(p0: DKLib.NOT_RESULT_CODE?, p1: DKLib.NOT_DETAIL_CODE?) {
        // This is logged at once on the calling thread; the ManagementLog entry and the event
        // follow when the main looper runs the posted block.
        logd("fcm/Ctp登録中")
        handler.post {
            val l = DKLibNotResult(
                DKLibNotType.FCM_CTP_REGISTRATION_STATUS,
                p0?.code,
                p1?.code
            )
            ManagementLog.errorFromSdkNotResult("SD002","", ManagementLog.DkInterfaceType.fcmCtpRegistrationStatus, l)
            dkIfEvent.value = l
        }
    }

    override fun deleteForcedAllKeysRequestResult(
        p0: DKLib.NOT_RESULT_CODE?,
        p1: DKLib.NOT_DETAIL_CODE?
    ) {
        handler.post {
            val l = DKLibNotResult(
                DKLibNotType.DELETE_FORCED_ALL_KEYS,
                p0?.code,
                p1?.code
            )
            ManagementLog.errorFromSdkNotResult(
                "SD002",
                "",
                ManagementLog.DkInterfaceType.deleteForcedAllKeysRequestResult,
                l
            )
            dkIfEvent.value = l
        }
    }

    override fun rcvGeneralVehicleDataMsg(p0: String?, p1: Byte, p2: ByteArray?) {
        handler.post {
            // The byte array p2 is forwarded with p0 and p1 without being read or checked here.
            dkIfEvent.value = DKLibNotResult(
                DKLibNotType.RCV_GENERAL_VEHICLE,
                null,
                null,
                p0,
                p1,
                p2
            )
        }
    }

    override fun fcmCtpRegistrationResult(p0: DKLib.NOT_RESULT_CODE?, p1: DKLib.NOT_DETAIL_CODE?) {
        // Unlike fcmCtpRegistrationStatus, this registration result is published without a
        // ManagementLog entry.
        logd("fcm/Ctp登録成功")
        handler.post {
            dkIfEvent.value = DKLibNotResult(
                DKLibNotType.FCM_CTP_REGISTRATION_RESULT,
                p0?.code,
                p1?.code
            )
        }
    }

    override fun sendGeneralSPhoneDataResult(p0: DKLib.NOT_RESULT_CODE, p1: DKLib.NOT_DETAIL_CODE) {
    }

}
