package jp.co.melneren.digitalkey.repository.dklib

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.livedata.LiveEvent
import jp.co.brivovik.dkctllib.DKCtlLib
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.application.Application
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * DKCtlLibのコールバックをDKLibNotTypeを付けたDKLibNotResultにしてdkIfEventへ中継する
 * (DKLib側はDkEventForwarder)
 */
class DkCtlEventForwarder(
    private val myContext: Context,
    private val dataRepository: DataRepository,
    private val dkIfEvent: LiveEvent<DKLibNotResult>
) : DKCtlLib.CtlCallback {
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        /** デバイスパラメータ取得結果の通知回数 (取得中に更新ソフトデータを拒否された側が、取得の終了を待つ) */
        val deviceParameterResults = MutableStateFlow(0)
    }

    private fun post(result: DKLibNotResult) {
        handler.post { dkIfEvent.value = result }
    }

    /** アドバイス通知: フォアグラウンドでなければローカル通知も出す */
    private fun postAdvice(result: DKLibNotResult) {
        handler.post {
            dkIfEvent.value = result
            if (!(myContext.applicationContext as Application).checkForeground()) {
                GlobalScope.launch(Dispatchers.IO) { DKLocalNotification.notification(myContext, result) }
            }
        }
    }

    override fun initializationResult(result: DKLib.NOT_RESULT_CODE?, detail: DKLib.NOT_DETAIL_CODE?) {
        post(DKLibNotResult(DKLibNotType.CTL_INITIALIZATION, result?.code, detail?.code))
    }

    override fun onDeviceParameterResult(
        result: DKLib.NOT_RESULT_CODE?,
        detail: DKLib.NOT_DETAIL_CODE?,
        calibrationCorr: Byte,
        bleConnectivity: Byte,
        sensorUse: Byte,
        deviceBatteryInfo: Byte
    ) {
        // 取得できたパラメータはユーザー情報に保存する (アプリ設定・キー詳細の搭載状態が読む)
        if (result == DKLib.NOT_RESULT_CODE.SUCCESS) {
            GlobalScope.launch(Dispatchers.IO) {
                dataRepository.updateDeviceParameter(bleConnectivity.toInt(), sensorUse.toInt(), deviceBatteryInfo.toInt())
            }
        }
        deviceParameterResults.value++
        post(DKLibNotResult(DKLibNotType.DEVICE_PARAMETER_RESULT, result?.code, detail?.code, calibrationCorr, bleConnectivity, sensorUse, deviceBatteryInfo))
    }

    override fun onBleUpdSoftTransferResult(result: DKLib.NOT_RESULT_CODE?, detail: DKLib.NOT_DETAIL_CODE?, keyInfoId: String?) {
        post(DKLibNotResult(DKLibNotType.BLE_UPD_SOFT_TRANSFER_RESULT, result?.code, detail?.code, keyInfoId))
    }

    override fun onBleUpdSoftStartCheck(
        result: DKLib.NOT_RESULT_CODE?,
        detail: DKLib.NOT_DETAIL_CODE?,
        keyInfoId: String?,
        fwUpdStatus: DKLib.FwUpdStatus?,
        vehicleBleIcVersion: ByteArray?,
        updBleIcVersion: ByteArray?
    ): DKLib.RES_RESULT_CODE {
        post(DKLibNotResult(DKLibNotType.BLE_IC_VERSION_CHECK_RESULT, result?.code, detail?.code, keyInfoId, fwUpdStatus, vehicleBleIcVersion, updBleIcVersion))
        // 車両が報告したBLE IC SWバージョン(8バイト、更新ソフトデータ1行目と同じ16桁の16進)をキー情報に保存する
        if (vehicleBleIcVersion != null) {
            val version = vehicleBleIcVersion.joinToString("") { "%02X".format(it) }
            GlobalScope.launch(Dispatchers.IO) {
                dataRepository.runWithKeyLockWait("updateStorageKeyInfo") {
                    dataRepository.getStorageKeyInfo(keyInfoId)?.let { dataRepository.registerStorageKeyInfo(it.copy(bleIcSwVersion = version)) }
                }
            }
        }
        return DKLib.RES_RESULT_CODE.SUCCESS
    }

    /** 車両情報アドバイス(kind, detail) */
    override fun onKeyTimeResult(keyInfoId: String?, startTime: Int, endTime: Int) {
        postAdvice(DKLibNotResult(DKLibNotType.VEHICLE_INFO_ADVICE, null, null, keyInfoId, startTime, endTime))
    }

    /** バッテリー低下警告 */
    override fun onBatteryThresholdResult(keyInfoId: String?, batterryLevel: DKLib.BatteryTh?) {
        postAdvice(DKLibNotResult(DKLibNotType.BATTERY_LOW_ALARM, null, null, keyInfoId, batterryLevel))
    }
}
