/*
 * Checks whether another key may be installed. It counts the keys from getMyKeyInfo that are
 * registered over BLE and compares that count with the limit given to the constructor. The result
 * is true with no dialog when under the limit, false with an error dialog when at or over it, and
 * false with no dialog when the key list cannot be read.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import logger.Logger as logger
import app.dialog.MessageDialog.DialogData

class InstallKeyCountChecker (
    private var dataRepository: KeyDataRepository,
    private val upperLimitInstallKey: Int
) {
    //本数確認チェック
    suspend fun checkInstallKeyLimit() : DKeyExecuteResult {
        val myKeyInfo = dataRepository.getMyKeyInfo()
        // Any result other than true fails with no dialog.
        if(myKeyInfo.result == true) {
            // param is expected to be an ArrayList of DKLib.MyKeyInfo.
            val myKeyInfo = myKeyInfo.param as java.util.ArrayList<DKLib.MyKeyInfo>
            var bleRegDekey = 0
            // Only entries whose bleRegister is true are counted, and the count must be strictly
            // below upperLimitInstallKey. With a limit of 3, two registered keys pass, while three
            // return false with the DK_E00301 dialog at priority B.
            for(myKey in  myKeyInfo) {
                if(myKey.bleRegister){
                    bleRegDekey ++
                }
            }
            // 本数確認
            if(bleRegDekey < upperLimitInstallKey) {
                logger.d("本数大丈夫")
                return DKeyExecuteResult(true,null)
            } else {
                // 本数NG→ 登録数上限のポップアップを表示
                logger.d("本数超過")
                return  DKeyExecuteResult(false,
                    DialogData(
                        "error",
                        MessageId.DK_E00301,
                        MessagePriority.B,
                        arrayOf())
                )
            }
        } else {
            logger.d("myKeyInfo: fail")
            return  DKeyExecuteResult(false,
                null
            )
        }
    }

}
