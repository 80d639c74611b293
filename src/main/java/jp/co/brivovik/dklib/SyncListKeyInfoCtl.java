package jp.co.brivovik.dklib;

import com.dramevik.selrotia.api.KeyInfoState;

import java.util.ArrayList;
import java.util.List;

import keyless.KeyInfo;

/**
 * 鍵一覧同期制御
 *
 * Device Agent から鍵情報の一覧を取得し、マイキーに属する子鍵（共有した鍵）を鍵管理に追加します。
 */
class SyncListKeyInfoCtl {
    private DKLib dKLibControl;
    private DALibControl daLibControl;

    SyncListKeyInfoCtl(DKLib dKLib) {
        dKLibControl = dKLib;
        daLibControl = dKLibControl.daLibControl;
    }

    /* --------------------------------------------------------------------
        listKeyInfoInterface
    -------------------------------------------------------------------- */
    private DALibControl.ListKeyInfoInterface listKeyInfoInterface = new DALibControl.ListKeyInfoInterface() {
        @Override
        public void onTimeOut() {
            DebugLog.out("SyncListKeyInfoCtl", "listKeyInfo onTimeOut()");
            if (dKLibControl.ctlState != DKLib.CtlState.SYNC_LIST_KEY_INFO) {
                return;
            }
            syncListKeyInfoEnd();
        }

        @Override
        public void onSuccess(List<KeyInfo> keyInfos) {
            DebugLog.out("SyncListKeyInfoCtl", "listKeyInfo onSuccess():size=" + keyInfos.size());
            if (dKLibControl.ctlState != DKLib.CtlState.SYNC_LIST_KEY_INFO) {
                return;
            }
            for (KeyInfo keyInfo : keyInfos) {
                KeyManagement.MyKeyInfoInside inside = KeyManagement.getInsideKey(keyInfo.getKeyInfoId());
                if (inside == null || keyInfo.getKeyInfos() == null) {
                    continue;
                }
                // 既知の子鍵は追加しない。インストール済みの子鍵だけを追加する
                List<String> keyInfoIds = new ArrayList<>();
                for (KeyInfo child : keyInfo.getKeyInfos()) {
                    keyInfoIds.add(child.getKeyInfoId());
                    boolean known = false;
                    for (KeyManagement.MyKeyInfoInsideChild insideChild : inside.myKeyInfoInsideChilds) {
                        if (insideChild.keyInfoId.equals(child.getKeyInfoId())) {
                            known = true;
                            break;
                        }
                    }
                    if (!known && child.getKeyInfoState() == KeyInfoState.INSTALLED) {
                        KeyManagement.addChildKey(inside.keyInfoId, child);
                    }
                }
                KeyManagement.setChildKeyInfIds(inside.keyInfoId, keyInfoIds);
            }
            dKLibControl.dKLibInterface.keyInfoChangedAll(KeyManagement.getAllKeyInfos());
            syncListKeyInfoEnd();
        }

        @Override
        public void onFailure(int errorCode) {
            DebugLog.out("SyncListKeyInfoCtl", "listKeyInfo onFailure(errorCode=" + errorCode + ")");
            if (dKLibControl.ctlState != DKLib.CtlState.SYNC_LIST_KEY_INFO) {
                return;
            }
            syncListKeyInfoEnd();
        }
    };

    private void syncListKeyInfoEnd() {
        DebugLog.out("SyncListKeyInfoCtl", "syncListKeyInfoEnd()");
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);
        dKLibControl.advStartChk();
    }

    void cancelForced() {
        DebugLog.out("SyncListKeyInfoCtl", "cancelForced()");
        dKLibControl.setCtlState(DKLib.CtlState.IDLE);
    }

    void start() {
        DebugLog.out("SyncListKeyInfoCtl", "start()");
        daLibControl.listKeyInfo(listKeyInfoInterface, 11000);
    }
}
