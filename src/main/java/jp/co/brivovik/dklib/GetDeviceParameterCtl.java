package jp.co.brivovik.dklib;

import keyless.DeviceParameter;

/**
 * 車両パラメータ（DKデバイス制御パラメータ）取得制御
 *
 * Device Agent から車両パラメータを取得し、結果を CtlDKLibInterface.ctl_GetDeviceParameterResult
 * で通知します。
 */
class GetDeviceParameterCtl {
    private DKLib dKLibControl;
    private DALibControl daLibControl;

    GetDeviceParameterCtl(DKLib dKLib) {
        dKLibControl = dKLib;
        daLibControl = dKLibControl.daLibControl;
    }

    /* --------------------------------------------------------------------
        getDeviceParameterInterface
    -------------------------------------------------------------------- */
    private DALibControl.GetDeviceParameterInterface getDeviceParameterInterface = new DALibControl.GetDeviceParameterInterface() {
        @Override
        public void onTimeOut() {
            DebugLog.out("GetDeviceParameterCtl", "getDeviceParameter onTimeOut()");
            if (dKLibControl.ctlState != DKLib.CtlState.GET_DEVICE_PARAMETER) {
                return;
            }
            getDeviceParameterEnd(DKLib.NOT_RESULT_CODE.FAILURE_GET_DEVICE_PARAMETER,
                    DKLib.NOT_DETAIL_CODE.GET_DEVICE_PARAMETER_TIMEOUT, null);
        }

        @Override
        public void onSuccess(DeviceParameter deviceParameter) {
            DebugLog.out("GetDeviceParameterCtl", "getDeviceParameter onSuccess():deviceParameter=" + deviceParameter);
            if (dKLibControl.ctlState != DKLib.CtlState.GET_DEVICE_PARAMETER) {
                return;
            }
            getDeviceParameterEnd(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE, deviceParameter);
        }

        @Override
        public void onFailure(int errorCode) {
            DebugLog.out("GetDeviceParameterCtl", "getDeviceParameter onFailure(errorCode=" + errorCode + ")");
            if (dKLibControl.ctlState != DKLib.CtlState.GET_DEVICE_PARAMETER) {
                return;
            }
            DKLib.NOT_DETAIL_CODE detail;
            switch (errorCode) {
                case 7120:
                    detail = DKLib.NOT_DETAIL_CODE.GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_SERVER_UNAVAILABLE;
                    break;
                case 8230:
                case 8250:
                    detail = DKLib.NOT_DETAIL_CODE.GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_NETWORK_LOST;
                    break;
                case 8591:
                    detail = DKLib.NOT_DETAIL_CODE.GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_SERVICEKEY_NOT_FOUND;
                    break;
                case 8593:
                    detail = DKLib.NOT_DETAIL_CODE.GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_REQUESRT_FORMAT;
                    break;
                case -1:
                    detail = DKLib.NOT_DETAIL_CODE.GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_EXCEPTION;
                    break;
                default:
                    detail = DKLib.NOT_DETAIL_CODE.GET_DEVICE_PARAMETER_VEHICLE_EXECUTION_OTHER;
                    break;
            }
            getDeviceParameterEnd(DKLib.NOT_RESULT_CODE.FAILURE_GET_DEVICE_PARAMETER, detail, null);
        }
    };

    /**
     * 状態をアイドルに戻してから結果を通知する。失敗時のパラメータ値は0。
     */
    private void getDeviceParameterEnd(DKLib.NOT_RESULT_CODE result, DKLib.NOT_DETAIL_CODE detail, DeviceParameter deviceParameter) {
        DebugLog.out("GetDeviceParameterCtl", "getDeviceParameterEnd():result=" + result + ", detail=" + detail);
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);
        byte value1 = 0;
        byte value2 = 0;
        byte value3 = 0;
        byte value4 = 0;
        if (deviceParameter != null) {
            value1 = (byte) deviceParameter.getParam1();
            value2 = (byte) deviceParameter.getParam2();
            value3 = (byte) deviceParameter.getParam3();
            value4 = (byte) deviceParameter.getParam4();
        }
        if (dKLibControl.ctlDkLibInterface != null) {
            dKLibControl.ctlDkLibInterface.ctl_GetDeviceParameterResult(result, detail, value1, value2, value3, value4);
        }
    }

    void cancelForced() {
        DebugLog.out("GetDeviceParameterCtl", "cancelForced()");
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);
    }

    /**
     * @param model 車種名
     * @param country 国
     */
    void start(String model, DKLib.Country country) {
        DebugLog.out("GetDeviceParameterCtl", "start():model=" + model + ", country=" + country);
        daLibControl.getDeviceParameter(model, country.getString(), getDeviceParameterInterface, 11000);
    }
}
