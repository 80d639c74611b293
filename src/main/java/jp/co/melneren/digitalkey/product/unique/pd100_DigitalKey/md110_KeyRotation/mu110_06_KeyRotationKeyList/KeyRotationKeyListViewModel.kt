/*
 * Builds a list of stored temporary keys and, when a row is tapped, looks up that key's details to
 * choose the next screen. initialize reads the keys on the IO dispatcher, fetches each car image,
 * and adds the finished rows to adapter, so adapter and defaultImage must be assigned before it
 * runs. A tap goes from onItemClickListener to onClickItem, which drops repeated presses and finds
 * the vehicle's passport, then to clickRequestGetKeyInfo. That method calls the key info API and
 * checks the install limit, then posts either navDirections or dialogData.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList

import android.graphics.Bitmap
import android.widget.AdapterView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dialog.UiState
import app.entities.TemporaryKeyInfo
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.InstallKeyCountChecker
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetKeyInfo
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.util.MessageId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.Logger

/**
 * Key List画面用　ViewModelクラス
 */
class KeyRotationKeyListViewModel(private val dataRepository: DataRepository, state: SavedStateHandle) :
    BaseViewModel(state) {

    //アダプター
    lateinit var adapter: KeyListAdapter

    //デフォルト画像
    lateinit var defaultImage: Bitmap

    /**
     * キーリストのクリックリスナー
     */
    val onItemClickListener = AdapterView.OnItemClickListener { _, _, position: Int, _ ->
        onClickItem(position)
    }

    //キャンセルボタンタップ時メッセージ表示
    fun sendCancelMessage() {
        // DK_C00002 メッセージ表示
        dialogData.postValue(
            UiState.DialogData(
                dialogId = "cancel",
                messageId = MessageId.DK_C00002,
                priority = MessagePriority.B,
                arg = arrayOf()
            )
        )
    }

    /**
     * 情報
     */
    private suspend fun getKeyInfoList(temporaryKeyInfo: List<TemporaryKeyInfo>): List<KeyListItemData> {
        val items = ArrayList<KeyListItemData>()
        // Rows keep the repository's order, and an empty input list gives an empty result.
        temporaryKeyInfo.forEach { info ->
            val image = getCarImage(info.vehicleImagePass!!) ?: defaultImage
            // The bitmap is posted to the row's imgBitmap rather than passed to the constructor,
            // and a null keyName, keyInfoId or number throws here.
            items.add(
                KeyListItemData(
                    vin = info.VIN,
                    vehicleName = info.vehicleName,
                    keyName = info.keyName!!,
                    keyInfoId = info.keyInfoId!!,
                    number = info.number!!
                ).apply { imgBitmap.postValue(image) }
            )
        }
        return items
    }

    /**
     * APIコール：キー情報取得
     * @param telemaPassport
     * @param keyInfoId
     */
    private fun requestGetKeyInfo(telemaPassport: String, keyInfoId: String): ApiResult<ResponseGetKeyInfo>? {
        Logger.debug("request get keu infoc keyInfoId=$keyInfoId")
        return dataRepository.requestGetKeyInfo(telemaPassport, keyInfoId)
    }

    /**
     * ListViewクリックイベント：キー情報取得
     * @param telemaPassport
     * @param keyInfoId
     */
    private fun clickRequestGetKeyInfo(telemaPassport: String, keyInfoId: String, vin: String) = runWithViewModelScope {

        // A null result from the repository throws at the !!.
        val response = requestGetKeyInfo(telemaPassport, keyInfoId)!!
        // On API failure the response's own dialog is shown and the install check is skipped.
        if (!response.isSuccess) {
            dialogData.postValue(response.dialogData)
            return@runWithViewModelScope
        }
        // 失敗時はこの時点で処理終了
        val installResult = InstallKeyCountChecker(dataRepository, 4).checkInstallKeyLimit()

        // The install count check runs only after a successful key info response.
        if (installResult.isSuccess) {
            val keyGetResponse = response.body
            val datetime = keyGetResponse?.installedInVehicleDatetime
            // A missing or blank installedInVehicleDatetime, such as "", opens the input screen;
            // any non-blank value opens the detail screen. Both routes pass isKeyRotation = false.
            if (datetime.isNullOrBlank()) {
                navDirections.postValue(
                    KeyRotationKeyListFragmentDirections.actionToKeyRotationInput(
                        inputKeyInfoId = keyInfoId,
                        vin = vin,
                        isKeyRotation = false
                    ),
                )
            } else {
                navDirections.postValue(
                    KeyRotationKeyListFragmentDirections.actionToKeyRotationDetail(
                        inputKeyInfoId = keyInfoId,
                        vin = vin,
                        isKeyRotation = false
                    )
                )
            }
        } else {
            // If the check fails without dialogData, nothing is posted and no navigation happens.
            installResult.dialogData?.let { dialogData.postValue(it) }
        }


    }

    /**  Get Key Rotation list*/
    private suspend fun getAllTemporaryKeyInfo(): List<TemporaryKeyInfo> =
        withContext(Dispatchers.IO) { dataRepository.getTemporaryKeyInfos() }

    /**  Get Car image.*/
    private suspend fun getCarImage(carImageUrl: String): Bitmap? =
        withContext(Dispatchers.IO) { dataRepository.requestCarImage(carImageUrl) }
    /**
     * Viewの表示が行われる際に行う初期化
     */
    fun initialize() {
        // Failures in loading go to exceptionHandler, so the adapter is then left without the new
        // rows.
        viewModelScope.launch(exceptionHandler) {
            val temporaryKeyInfo = getAllTemporaryKeyInfo()
            Logger.debug("temporaryKeyInfo: $temporaryKeyInfo")
            val keyInfo = getKeyInfoList(temporaryKeyInfo)
            Logger.debug("keyInfo: $keyInfo")
            // Rows are appended, so calling initialize again adds the same keys a second time.
            adapter.addAll(keyInfo)
        }
    }

    /**
     * クリックを受けて行う処理
     * @param position クリックされたリスト要素のインデックス
     */
    private fun onClickItem(position: Int) = runWithViewModelScope(needLoading = true) {
        // A position with no item ends the handler without a request.
        val item = adapter.getItem(position) ?: return@runWithViewModelScope


        //下記事象により2度押しの可否チェックを行う
        //・NavController.popBackStack() やNavController.navigate()を短期間に２回行うと
        // java.lang.IllegalArgumentException: Navigation destination that was previously deleted is now handling the same action.
        //　例外が発生
        //　対策：NavController.navigate()の直前時に以下のコードで1秒以内に複数発生しないように制御
        if (isDoublePress()) {
            // The loading flag is reset here before returning, because no request follows.
            loading.postValue(false)
            return@runWithViewModelScope
        }
        Logger.debug("telemaInfoList: ${dataRepository.getAllMembers()}")
        // The row's VIN selects the telema record, and the !! calls throw if the record or its
        // passport is null.
        val telemaInfo = dataRepository.getTelemaInfo(item.vin)!!
        val telemaPassport = telemaInfo.telemaPassPort!!
        // Passes the row's keyInfoId and vin on, so both navigation routes receive the tapped
        // row's values.
        clickRequestGetKeyInfo(telemaPassport, item.keyInfoId , item.vin)

    }


}
