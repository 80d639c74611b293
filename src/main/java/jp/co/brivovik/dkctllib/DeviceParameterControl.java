package jp.co.brivovik.dkctllib;

import jp.co.brivovik.dklib.DKLib;

/**
 * DKデバイス制御パラメータ取得制御クラス。
 * 取得したパラメータを SettingsStore に保存し、結果をアプリへ通知します。
 */
class DeviceParameterControl {
    private DKCtlLib lib;

    DeviceParameterControl(DKCtlLib lib) {
        this.lib = lib;
    }

    /**
     * 初期化完了時の処理。国が設定済みならパラメータを取得し直す。
     */
    void onInitialized() {
        AppLogger.log("DeviceParameterControl", "onInitialized()");
        DKLib.Country country = SettingsStore.getDeviceSettings().country;
        if (country != null) {
            getDeviceParameter(country);
        }
    }

    void onAppDestroy() {
        AppLogger.log("DeviceParameterControl", "onAppDestroy()");
    }

    /**
     * デバイスパラメータの取得を要求します。
     * @param country 国
     * @return 結果
     */
    DKCtlLib.CtlResult getDeviceParameter(DKLib.Country country) {
        AppLogger.log("DeviceParameterControl", "IF | S, CR, ctl_GetDeviceParameter():country=" + country);
        DKLib.Result res = lib.dkLib.ctl_GetDeviceParameter(android.os.Build.MODEL, country);
        if (res.result() == DKLib.RES_RESULT_CODE.SUCCESS) {
            lib.setCtlState2(DKCtlLib.CtlState.GET_DEVICE_PARAMETER);
        }
        return lib.new CtlResult(res.result(), res.detail());
    }

    /**
     * 取得結果の処理。成功時は保存してから通知する。
     */
    void onGetDeviceParameterResult(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail,
                                    byte calibrationCorrect, byte bleConnectivity, byte sensorUse, byte batteryInfo) {
        AppLogger.log("DeviceParameterControl", "onGetDeviceParameterResult():result=" + result + ", detail=" + detail);
        if (result == DKLib.NOT_RESULT_CODE.SUCCESS) {
            SettingsStore.setDeviceSettings(calibrationCorrect, bleConnectivity, sensorUse, batteryInfo);
        }
        lib.setCtlState2(DKCtlLib.CtlState.IDLE);
        if (lib.callback != null) {
            lib.callback.onDeviceParameterResult(result, detail, calibrationCorrect, bleConnectivity, sensorUse, batteryInfo);
        }
    }
}
