/*
 * Runs the screen that downloads keys after a phone change. A download click first checks that
 * every key saved from the old device is still bound to the old device or to this one. It then
 * requests a rotation token, records each temporary key and its VIN as in-flight rotation rows,
 * and starts the rotation through the repository. Progress is shown through the saved-state
 * LiveData downloadState and canceling, and every failure path posts a dialog and returns to IDLE.
 * initialize must run before the other calls, because mainViewModel, dkUserInfo and
 * temporaryKeyInfos are read later, and registerStorageKeyInfos sorts the key IDs that the
 * rotation returns.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import app.entities.DKUserInfo
import app.entities.TemporaryDeleteShareKeyInfo
import app.entities.TemporaryKeyInfo
import app.entities.TemporaryRotationKeyInfo
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.opposite.response.CarInfo
import jp.co.melneren.digitalkey.repository.remote.opposite.response.FUNC029_ResponseAuthUser
import jp.co.melneren.digitalkey.repository.remote.opposite.response.SpuiParameter
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseDeactivateKey
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseDigitalKey
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetDigitalKeyRelationInformation
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseKeyRotationToken
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager
import jp.co.melneren.digitalkey.util.CustomTabEventData
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.livedata.LiveEvent
import logger.Logger as logger

/**
 * Keeps no storage of its own beyond a few flags; all persistence, network and key-library calls
 * go through dataRepository, and results reach the UI only through posted LiveData values.
 */
class MU110_05_KeyRotationDownloadViewModel(
	val dataRepository: DataRepository,
	state: SavedStateHandle
): BaseViewModel(state) {

	companion object {}

	/**
	 * Set in initialize; onPageLeave and clearCallback read it, so calling either before
	 * initialize throws UninitializedPropertyAccessException.
	 */
	lateinit var mainViewModel: MainViewModel

	/**
	 * Stored in SavedStateHandle under "isDownload" with IDLE as the default, so it survives
	 * process recreation; updates use postValue, so an immediate read of value may still see the
	 * previous state.
	 */
	val downloadState = state.getLiveData<DownloadState>("isDownload", DownloadState.IDLE)
	private var isDownloadRequested = false
	private var dkUserInfo: DKUserInfo? = null
	/**
	 * Becomes true once a token is obtained, so a later token request leaves out the old device
	 * ID; it is reset only by the TS042 branch in runKeyRotation.
	 */
	private var isRotationCanceled = false
	var isKeyRotationCompleted = false
	/**
	 * Loaded in initialize and null before that; runKeyRotation asserts it non-null and takes
	 * first(), so an empty list throws NoSuchElementException there.
	 */
	private var temporaryKeyInfos: List<TemporaryKeyInfo>? = null

	private val customTabEvent = LiveEvent<CustomTabEventData?>()

	/**
	 * Moves from IDLE to BEFOREDOWNLOAD on click and to DOWNLOADING when the library rotation
	 * starts; every error path in this class posts IDLE.
	 */
	enum class DownloadState { IDLE, BEFOREDOWNLOAD, DOWNLOADING, COMPLETE }

	/**
	 * Registers the callback on the main thread, then loads the user info and temporary keys that
	 * runKeyRotation and checkSameKeyDownload depend on.
	 */
	fun initialize(viewModel: MainViewModel) = runWithViewModelScope {
		mainViewModel = viewModel
		runMainThread(RegisterCallbackLambda(this@MU110_05_KeyRotationDownloadViewModel))
		logger.debug("DKUserInfoからsub、デバイスIDを取得")
		dkUserInfo = loadDkUserInfo()
		temporaryKeyInfos = loadTemporaryKeyInfos()
	}

	/**
	 * Posts BEFOREDOWNLOAD and clears any earlier cancel request before the whole rotation flow
	 * runs inside this scope without the loading indicator.
	 */
	fun onClickDownload() = runWithViewModelScope(needLoading = false) {
		downloadState.postValue(DownloadState.BEFOREDOWNLOAD)
		canceling.postValue(false)
		runKeyRotation()
		logger.debug("スマホ交換開始")
	}

	/**
	 * Defaults to false in saved state, which is why runKeyRotation can assert canceling.value
	 * non-null; it becomes true when the user asks to cancel.
	 */
	val canceling = state.getLiveData("canceling", false)

	fun onClickCancel() = runWithViewModelScope(needLoading = false) {
		//キャンセルボタン押下（ダウンロード前、ダウンロード中など）
		logger.debug("キャンセルボタン押下または、ダウンロード後にキャンセルボタンの発火")

		// キャンセル処理
		if(downloadState.value == DownloadState.DOWNLOADING && !isDownloadRequested) {
			canceling.postValue(true)
			logger.debug("ダウンロード中のためダウンロードキャンセル")
			//ダウンロードをキャンセルする
			val resKR = dataRepository.cancelKeyRotation()
			// On failure canceling goes back to false, so the cancel button can be pressed again
			// while the download continues.
			if (resKR.resultCode == DKLib.RES_RESULT_CODE.SUCCESS.code) {
				logger.debug("キャンセル成功")
				//ダウンロード状態ではなくする
				downloadState.postValue(DownloadState.IDLE)

			} else {
				logger.debug("キャンセル失敗")
				dialogData.postValue(resKR.toResErrorResult())
				canceling.postValue(false)
			}
		} else if(downloadState.value == DownloadState.BEFOREDOWNLOAD) {
			logger.debug("ダウンロード前なのでキャンセルフラグを立ててキャンセルしない")
			canceling.postValue(true)
		}
	}

	/**
	 * スマホ交換の実行
	 */
	private fun runKeyRotation() {
		logger.debug("テレマパスポート取得")
		// first() throws if no member record exists; the passport is later asserted non-null when
		// the token is requested.
		val passPort = dataRepository.getAllMembers().first().telemaPassPort
		logger.debug("自デバイスID取得")
		var deviceId = dkUserInfo?.deviceId
		logger.debug("deviceIdの取得済み判定 : deviceId = $deviceId")
		// "nodeviceId" marks an ID that was never obtained; the fetched ID is saved in a separate
		// IO coroutine, so the token request below does not wait for the save.
		if (deviceId == "nodeviceId") {
			deviceId = dataRepository.retryGetDeviceId()
			saveDeviceId(deviceId)
		}

		logger.debug("旧デバイスのデバイスID取得")
		// Only the first temporary key's old device ID is used for the whole rotation.
		val oldDeviceId = temporaryKeyInfos!!.first().oldDeviceId
		// Nothing is sent to the server unless every saved key is still bound correctly; otherwise
		// the check's dialog is shown and the state returns to IDLE.
		val result = checkSameKeyDownload()
		if(!result.first) {
			//スマホ交換確認にエラーダイアログ
			logger.debug("スマホキー同時DL確認異常")
			dialogData.postValue(result.second)
			downloadState.postValue(DownloadState.IDLE)
			return
		}

		/*
		スマホ交換失敗実績の確認
		 */
		logger.debug("スマホ交換失敗実績の確認")
		var isFailed = false
		// True when the old and new device IDs are equal, for example on a repeat attempt from the
		// same phone.
		var isDevicIdFailed = oldDeviceId == deviceId
		// Any key that already has a rotation row marks an earlier attempt as failed, because
		// those rows are rebuilt only after a successful token request.
		temporaryKeyInfos!!.forEach { temporaryKeyInfo ->
			dataRepository.getTemporaryRotationKeyInfo(temporaryKeyInfo.keyInfoId!!)?.apply {
				logger.debug("temporaryRotationKeyInfoに存在するキー: " + temporaryKeyInfo.keyInfoId)
				isFailed = true
			} ?: logger.debug("スマホ交換に失敗していないキー: " + temporaryKeyInfo.keyInfoId)

		}

		logger.debug("rotationToken取得")
		logger.debug("スマホ交換失敗実績: $isFailed")
		logger.debug("キャンセル操作済(isRotationCanceled) = $isRotationCanceled")
		//交換用トークン取得
		val resRT = requestRotationToken(
			passPort!!,
			deviceId!!,
			if (!isRotationCanceled && !isFailed && !isDevicIdFailed) oldDeviceId else null
		)
		logger.debug("交換用トークンのレスポンス: $resRT")
		if (resRT.isSuccess){
			val token = resRT.body?.requestResult?.keyRotationToken?.tokenValue
			if (!token.isNullOrBlank()) {
				logger.debug("キャンセル時はもう一度トークン取得しないため、フラグを立てる")
				isRotationCanceled = true

				//全てのTemporaryRotationKeyInfoを削除
				logger.debug("全TemporarRotationKeyInfoの削除")
				// The table is emptied and refilled from a fresh getTemporaryKeyInfos read, not
				// from the cached list, so the rows match exactly the keys in this rotation; null
				// keyInfoId or VIN throws.
				dataRepository.deleteAllTemporaryRotationKeyInfo()

				//TemporaryRotationKeyInfoに自動車とキー情報を保持
				logger.debug("temporaryKeyInfoの取得")
				val temporaryKeyInfoList = dataRepository.getTemporaryKeyInfos()
				logger.debug("temporaryRotationKeyInfoへtemporaryKeyInfoの情報保存")
				temporaryKeyInfoList.forEach { temporaryKeyInfo ->
					dataRepository.registerTemporaryRotationKeyInfo(
						TemporaryRotationKeyInfo(
							temporaryKeyInfo.keyInfoId!!,
							temporaryKeyInfo.VIN!!
						)
					)
				}
				// A null result means the library start failed; executeKeyRotation has already
				// handled the dialog, so the flow stops here. On success it goes on to the
				// deferred cancel check.
				executeKeyRotation(resRT.body?.requestResult?.keyRotationToken?.tokenValue!!) ?: return
			} else {
				logger.debug("取得したトークンがnullだった時内部エラー")
				dialogData.postValue(
					MessageDialog.DialogData(
						"error",
						MessageId.DK_E10000,
						MessagePriority.B,
						arrayOf(),
					)
				)
				downloadState.postValue(DownloadState.IDLE)
				return
			}
		} else {
			logger.debug("交換用トークン取得失敗")
			// For TS042 while any retry condition holds, the rotation history and flag are
			// cleared. If the device IDs differ, the next click then sends the old device ID
			// again; for example, isFailed true becomes false once the rows are gone.
			if(resRT.dialogData?.errorCode == DKErrorTable.DKTSErrorTable.DKE_TS042.errorCode && (isRotationCanceled || isFailed || isDevicIdFailed)) {
				logger.debug("交換用トークンの再取得対象エラー")
				logger.debug("TemporarRotationKeyInfoの削除")
				dataRepository.deleteAllTemporaryRotationKeyInfo()
				isRotationCanceled = false
			}
			dialogData.postValue(resRT.dialogData)
			downloadState.postValue(DownloadState.IDLE)
			return
		}

		// Carries out a cancel pressed during BEFOREDOWNLOAD, now that the rotation is running in
		// the library.
		if(canceling.value!! && !isDownloadRequested) {
			logger.debug("ダウンロード中のためダウンロードキャンセル")
			val resKR = dataRepository.cancelKeyRotation()
			if (resKR.resultCode == DKLib.RES_RESULT_CODE.SUCCESS.code) {
				logger.debug("キャンセル成功")
				downloadState.postValue(DownloadState.IDLE)
			} else {
				logger.debug("キャンセル失敗")
				dialogData.postValue(resKR.toResErrorResult())
				canceling.postValue(false)
			}
		}
	}

	/**
	 * Handles a downloaded key that is neither a temporary key nor a saved share key. It
	 * authenticates the user and walks each car, getting the SPUI parameters and then relation
	 * info for that car. A matching share key is queued for deletion; a matching owner key that is
	 * absent from the temporary keys is registered.
	 */
	private fun unregisterKeyInfo(keyInfoId: String) {
		logger.debug("交換直前にカギが登録された場合の情報取得処理")
		logger.debug("ユーザー認証")
		// An auth failure ends the search quietly, without a dialog or a state change.
		val resAU = fetchAuthUser() ?: return
		val carInfo = resAU.carInfoList ?: return
		for (info in carInfo) {
			logger.debug("getRotationKeyInfo carInfo : $info")
			val spPassport = resAU.spPassport
			val telemaAuthArgs = TelemaAuthManager.buildAuthArgsFromCar(
				carInfo = info,
				spPassport = spPassport,
				deviceId = dkUserInfo!!.deviceId
			)
			logger.debug("テレマパスポート取得")
			// Null means the car was skipped either by the license rule or after
			// fetchSpuiParameter posted its own error; either way the next car is tried.
			val spuiParameter = fetchSpuiParameter(telemaAuthArgs, info) ?: continue
			logger.debug("デジタルキー紐付け情報取得")
			val resRI = fetchRelationInfo(spuiParameter.auth?.passport!!)
			if (!resRI.isSuccess) {
				// TS076 skips the car silently. Other errors post a dialog and IDLE but still
				// continue with the next car, so one call can post several dialogs.
				if(resRI.dialogData?.errorCode == DKErrorTable.DKTSErrorTable.DKE_TS076.errorCode) {
					logger.debug("TS076はエラーとしない")
					continue
				}
				logger.debug("resultRelationInfo failure")
				dialogData.postValue(resRI.dialogData)
				logger.debug("ダウンロード状態ではなくする")
				downloadState.postValue(DownloadState.IDLE)
				continue
			}
			logger.debug("unregisterKeyInfo resRelationInfo: $resRI")
			for (digitalKey in resRI.body?.requestResult?.digitalKey!!) {
				if (keyInfoId == digitalKey.keyInfoId) {
					logger.debug("保存していないkeyInfoIdと一致する紐付け情報: $digitalKey")
					//処理対象かをチェック
					if (digitalKey.generationDivision != "1") {
						logger.debug("削除すべきシェアキー情報は別途保存 : $digitalKey")
						// シェアキー情報のレコードを保存
						saveDeleteShareKeyInfo(digitalKey)
					} else {
						if (dataRepository.getTemporaryKeyInfos().none { temporaryKeyInfo -> temporaryKeyInfo.keyInfoId == digitalKey.keyInfoId }) {
							logger.debug("鍵がオーナーでテンポラリに保存されていない時")
							logger.debug("OwnerKey保存情報 : $digitalKey")

							val vehicleInfo = spuiParameter.vehicleInfo!!
							val carImageUrl = dataRepository.getCarImageUrl(
								info.groupName ?: "",
								vehicleInfo.salesModelType,
								vehicleInfo.dispatchModelType,
								vehicleInfo.bodyColorCode
							)
							// Built by plain string concatenation; a null field would appear as
							// the text "null".
							val carNumber = vehicleInfo.groupNumber + vehicleInfo.kana + vehicleInfo.licenseText + vehicleInfo.serialNumber

							// キー情報レコードを保存
							runBlocking { dataRepository.runWithKeyLockWait(
								"updateStorageKeyInfo",
								{ OwnerKeyRegistration(this@MU110_05_KeyRotationDownloadViewModel, digitalKey, spuiParameter, carImageUrl, carNumber).invoke() }
							) }
						}
						// Returns from the whole method, not just the inner loop, once an owner
						// key is found, whether or not it was newly registered.
						return
					}
				}
			}
		}
	}

	/**
	 * 旧デバイスで保持していた各キーの紐付け情報を確認し、
	 * 全てのキーが旧デバイスIDまたは自デバイスIDに紐付いている場合のみ成功とする
	 */
	private fun checkSameKeyDownload(): Pair<Boolean,MessageDialog.DialogData?> {
		dataRepository.getDKUserInfo().deviceId
		var isSuccess = false
		var errorDialogData: MessageDialog.DialogData? = null
		try {
			logger.debug("registerStorageKeyInfo temporaryKeyInfoList: ${temporaryKeyInfos ?: ""}")
			// 一致したキーの件数（全車両で通算）
			var count = 0

			// One relation request is made per temporary key, by its VIN, and every temporary key
			// is checked against each response. count keeps adding across responses, and the
			// verdict is recomputed after each one, so the last response decides. Example: two
			// keys on two VINs, each response listing only its own key, gives count 1 (warning)
			// and then 2 (success).
			temporaryKeyInfos?.forEach {
				val passPort = dataRepository.getTelemaInfo(it.VIN)?.telemaPassPort ?: ""
				val resRI = dataRepository.getDigitalKeyRelationInformation(passPort)
				logger.debug("デジタルキー紐付け情報取得: " + "VIN = ${it.VIN} → $resRI")

				if (resRI.isSuccess) {
					logger.debug("デジタルキー紐付け情報取得: 正常終了")

					temporaryKeyInfos?.let { keyInfoList ->
						keyLoop@ for (temporaryKeyInfo in keyInfoList) {
							val oldDeviceId = temporaryKeyInfo.oldDeviceId
							val oldKeyInfoId = temporaryKeyInfo.keyInfoId
							val digitalkey = resRI.body?.requestResult?.digitalKey
							logger.debug("oldDeviceId: $oldDeviceId, oldKeyInfoId: $oldKeyInfoId")

							// Missing IDs or an empty key list fail at once with ZZ999_10_01,
							// taking the server's error code if the response carried one.
							if (oldDeviceId.isNullOrBlank() || oldKeyInfoId.isNullOrBlank() || digitalkey.isNullOrEmpty()) {
								logger.debug("紐付け情報データ欠損: oldDeviceId: $oldDeviceId, oldKeyInfoId: $oldKeyInfoId, digitalkey: $digitalkey")
								errorDialogData =
									MessageDialog.DialogData(
										"error",
										DKErrorTable.DKErrorType.DKErrorFactory.create(DKErrorTable.DKZZErrorTable.DKE_ZZ999_10_01)!!,
										ScreenType.Screen_10_5a
									)
								resRI.dialogData?.let { errorDialogData?.errorCode = it.errorCode }
								return Pair(false, errorDialogData)
							}

							//各キーを確認
							for (digitalKey in digitalkey) {
								// キーIDを確認
								if (digitalKey.keyInfoId == oldKeyInfoId) {
									// 紐づいたデジタルキーが旧デバイスの場合
									if (digitalKey.deviceId == oldDeviceId) {
										logger.debug("旧デバイスIDが一致するデジタルキー: $digitalKey")
									} else {
										if (digitalKey.deviceId == dkUserInfo?.deviceId) {
											logger.debug("自デバイスIDが一致するデジタルキー: $digitalKey")
										} else {
											// デバイスIDが一致しないデジタルキー
											logger.debug("旧デバイスIDが一致しないデジタルキー（処理を脱出）: $digitalKey")
											// A key bound to a third device stops checking all
											// remaining keys against this response, so count stays
											// short and the warning dialog results.
											break@keyLoop
										}
									}
									count++
								} else {
									logger.debug("keyInfoId不一致のためスキップ: ${digitalKey.keyInfoId}")
								}
							}
						}
					}

					logger.debug("一致結果: $count / ${temporaryKeyInfos!!.size}")
					if (count == temporaryKeyInfos!!.size) {
						logger.debug("全てのキー情報が正常一致")
						isSuccess = true
						errorDialogData = null
					} else {
						// 警告ダイアログからスマホ交換に進める
						errorDialogData =
							MessageDialog.DialogData(
								"tomypage",
								MessageId.DK_E01001,
								MessagePriority.B,
								arrayOf(),
								screenType = ScreenType.Screen_10_5a
							)
						isSuccess = false
					}
				} else {
					// TS076 means the membership was deleted, which gets its own page dialog;
					// other failures reuse the server dialog or fall back to ZZ999_10_02.
					if (resRI.dialogData?.errorCode == DKErrorTable.DKTSErrorTable.DKE_TS076.errorCode) {
						logger.debug("デジタルキー紐付け情報取得: デジタルキー会員情報なし - 削除済み")
						errorDialogData =
							MessageDialog.DialogData(
								"tomypage",
								MessageId.DK_E01002,
								MessagePriority.B,
								arrayOf(),
								screenType = ScreenType.Screen_10_5a
							)
					} else {
						logger.debug("デジタルキー紐付け情報取得: 取得失敗")
						errorDialogData =
							MessageDialog.DialogData(
								"error",
								resRI.dialogData ?: DKErrorTable.DKErrorType.DKErrorFactory.create(DKErrorTable.DKZZErrorTable.DKE_ZZ999_10_02)!!,
								ScreenType.Screen_10_5a
							)
					}
					// If a failed response has no dialogData, this assertion throws, and the catch
					// below replaces the dialog with DK_E10000.
					errorDialogData?.errorCode = resRI.dialogData!!.errorCode
					return Pair(false, errorDialogData)
				}
			}
		} catch (e: Exception) {
			logger.e(e, "デジタルキー紐付け情報取得で異常発生: ")
			isSuccess = false
			errorDialogData =
				MessageDialog.DialogData("error",
					MessageId.DK_E10000,
					MessagePriority.B,
					arrayOf(),
				)
		}
		logger.debug("スマホキー同時DL確認結果: isSuccess=$isSuccess, errorDialoData=${errorDialogData}")

		// When temporaryKeyInfos is null or empty the loop never runs, and the result is (false,
		// null).
		return Pair(isSuccess, errorDialogData)
	}

	/**
	 * Runs on IO. A failed deactivation posts its dialog and IDLE and keeps that record
	 * (return@forEach skips only that entry); the remaining keys are still processed. A VIN with
	 * no telema info sends an empty passport.
	 */
	fun deleteShareKeys(temporaryDeleteShareKeyInfo: List<TemporaryDeleteShareKeyInfo>) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
		temporaryDeleteShareKeyInfo.forEach { deleteShareKeyInfo ->
			val passPort = dataRepository.getTelemaInfo(deleteShareKeyInfo.vin)?.telemaPassPort ?: ""
			val resDK = deactivateKey(passPort, deleteShareKeyInfo.keyInfoId)
			if (!resDK.isSuccess) {
				dialogData.postValue(resDK.dialogData)
				downloadState.postValue(DownloadState.IDLE)
				return@forEach
			}
			//テーブルからも削除
			removeDataRecord(deleteShareKeyInfo.keyInfoId)
		}
	}


	/**
	 * Fire-and-forget: the caller does not wait for the save to finish.
	 */
	private fun saveDeviceId(deviceId: String) = viewModelScope.launch(Dispatchers.IO) {
			DeviceIdSaver(deviceId, this@MU110_05_KeyRotationDownloadViewModel).save()
	}

	/**
	 * スマホ交換実行
	 */
	private fun executeKeyRotation(token: String): DKLibResResult? {
		//キーローテーション実行
		logger.debug("キー交換開始")
		// DOWNLOADING is posted before the library call, so a cancel pressed during start-up goes
		// through the immediate-cancel branch of onClickCancel.
		downloadState.postValue(DownloadState.DOWNLOADING)
		val resLIB = dataRepository.startKeyRotation(token)
		if (!resLIB.result) {
			logger.debug("キー交換失敗")
			val errorDialogData: MessageDialog.DialogData = resLIB.toResErrorResult() ?: return null
			dialogData.postValue(errorDialogData)
			logger.debug("キー交換中ではない状態へ変更")
			downloadState.postValue(DownloadState.IDLE)
			return null
		}
		return resLIB
	}

	/**
	 * Sorts each returned key ID into one of three cases. A temporary key is stored under the key
	 * lock, and a key already in the share-key table is left as is. Any other key triggers
	 * unregisterKeyInfo, which makes network calls.
	 */
	fun registerStorageKeyInfos(r: List<String>) {
		logger.debug("ダウンロードした鍵情報の保存")
		r.forEach {ownKeyInfo ->
			if(containsTemporaryKeyInfo(ownKeyInfo)) {
				logger.debug("registerStorageKeyInfo temporaryKeyInfoList: ${temporaryKeyInfos ?: ""}")
				// Several temporary entries with the same ID are each registered, one lock
				// acquisition per entry.
				temporaryKeyInfos?.filter {
					it.keyInfoId == ownKeyInfo
				}?.forEach{tempKeyInfo -> runBlocking { dataRepository.runWithKeyLockWait(
					"updateStorageKeyInfo",
					{ StorageKeyRegistration(tempKeyInfo, this@MU110_05_KeyRotationDownloadViewModel).register() }
				) } }
			} else if(isShareKeyRegistered(ownKeyInfo)){
				logger.debug("登録済みshareKeyInfoId $ownKeyInfo ")
			} else {
				/**
				 * どちらにも保存されていない鍵は、再度紐付け情報を取得しにいく
				 */
				logger.debug("temporarKeyInfo/temporaryDeleteShareKeyInfoのどちらにも保存していない鍵： $ownKeyInfo")
				unregisterKeyInfo(ownKeyInfo)
			}
		}
	}

	private fun containsTemporaryKeyInfo(keyRotationKeyInfoId: String): Boolean {
		// Returns false while temporaryKeyInfos is still null, so before initialize every key
		// falls through to the later checks.
		return temporaryKeyInfos?.any { temporaryKeyInfo -> (temporaryKeyInfo.keyInfoId == keyRotationKeyInfoId) }?: false
	}

	private fun isShareKeyRegistered(keyRotationKeyInfoId: String): Boolean {
		return  loadDataRecords().any { savedKeyInfo -> (savedKeyInfo.keyInfoId == keyRotationKeyInfoId) }
	}

	private fun saveDeleteShareKeyInfo(digitalKey: ResponseDigitalKey) {
		logger.debug("digitalKey: $digitalKey")
		val exist = loadDataRecords()
		//ない場合は追加
		if(exist.isEmpty()) {
			logger.debug("削除用シェアキーテーブル保存")
			dataRepository.saveDataRecord(TemporaryDeleteShareKeyInfo(digitalKey.keyInfoId, digitalKey.vin))
		}
		exist.filter { savedKeyInfo -> (savedKeyInfo.keyInfoId != digitalKey.keyInfoId) }
			.forEach { savedKeyInfo ->
				logger.debug("savedKeyInfo: $savedKeyInfo")
				if(savedKeyInfo.keyInfoId != digitalKey.keyInfoId) {
					logger.debug("registerTemporaryDeleteShareKeyInfo: $digitalKey")
					dataRepository.saveDataRecord(TemporaryDeleteShareKeyInfo(digitalKey.keyInfoId, digitalKey.vin))
				}
			}
	}

	fun onClickTrouble() = runWithViewModelScope {
		// The FAQ address comes from the repository config and is opened through uriEvent.
		val troubleUrl = dataRepository.config.keyDownLoadFaq
		uriEvent.postValue(Uri.parse(troubleUrl))
	}

	/**
	 * The callback name must match the one used at registration; the navigation is posted without
	 * waiting for the release on the main thread.
	 */
	fun onPageLeave() {
		runMainThread {
			logger.debug("画面遷移のためコールバック削除")
			mainViewModel.releaseCallback("MU110_05_KeyRotationDownloadViewModel")
		}

		navDirections.postValue(KeyRotationDownloadDirections.actionDefault(null, null))
	}

	fun onCloseClicked() {
		//バツボタン押下
		logger.debug("バツボタン押下")
		// "cancel" tags the confirmation dialog so its answer can be told apart from the other
		// dialogs here.
		dialogData.postValue(MessageDialog.DialogData("cancel", MessageId.DK_C00002 , MessagePriority.B, arrayOf()))
	}

	fun onResult(result: DKLibNotResult) = runWithViewModelScope {
		// Library notifications are handed, together with this view model, to DkIfResultHandler,
		// which can then call public members such as registerStorageKeyInfos or syncKey.
		DkIfResultHandler(result, this@MU110_05_KeyRotationDownloadViewModel).handle()
	}

	private fun loadDkUserInfo() = dataRepository.getDKUserInfo()

	fun loadDataRecords() = dataRepository.getAllDataRecords()

	private fun loadTemporaryKeyInfos() = dataRepository.getTemporaryKeyInfos()

	fun removeDataRecord(keyInfoId: String) = dataRepository.deleteDataRecord(keyInfoId)

	private fun fetchAuthUser(): FUNC029_ResponseAuthUser? {
		val responseAuthUserResult = dataRepository.requestAuthUser()
		// Only the first element of the pair is used; the error in the second is dropped, so no
		// dialog is shown.
		return if (responseAuthUserResult.first == null) {
			logger.debug("response auth user failure..")
			null
		} else {
			responseAuthUserResult.first!!
		}
	}

	private fun fetchSpuiParameter(telemaAuthArgs: TelemaAuthManager.AuthTelemaArgs, carInfo: CarInfo): SpuiParameter? {

		//権限受領者でデジタルキー以外のライセンス情報がある場合はテレマパスポートを取得しない
		if(carInfo.authorityType == "2") {
			carInfo.licenseInfo?.filter { it.typeId != "digitalk" }?.run {
				if (this.isNotEmpty()) {
					logger.debug("digitalkで権限受領者のためテレマパスポート取得をしない")
					return null
				}
			}
		}

		val responseAuthTelemaResult = dataRepository.requestAuthTelema(telemaAuthArgs.spPassport, telemaAuthArgs.deviceId, telemaAuthArgs.hashedInternalMemberId, telemaAuthArgs.hashedCardId, telemaAuthArgs.hashedLimitedCardId, telemaAuthArgs.hashedSubaruId, telemaAuthArgs.serviceId, carInfo.authorityType)
		// On failure the dialog is built from the returned error key (null when there is none) and
		// the state returns to IDLE.
		return if (responseAuthTelemaResult.first == null) {
			logger.debug("response auth telema failure..")
			dialogData.postValue(
				responseAuthTelemaResult.second?.let {
					DKErrorTable.DKErrorType.DKErrorFactory.create(
						it
					)
				}
			)
			logger.debug("ダウンロード状態ではなくする")
			downloadState.postValue(DownloadState.IDLE)
			null
		} else {
			responseAuthTelemaResult.first!!.spuiParameter
		}
	}

	/**
	 * デジタルキー紐付け情報取得
	 */
	private fun fetchRelationInfo(telemaPassPort: String):ApiResult<ResponseGetDigitalKeyRelationInformation> {
		return dataRepository.getDigitalKeyRelationInformation(telemaPassPort)
	}

	/**
	 * キー削除
	 */
	fun deactivateKey(telemaPassPort: String, keyInfoId: String): ApiResult<ResponseDeactivateKey> {
		return dataRepository.deactivateKey(telemaPassPort, keyInfoId)
	}

	/**
	 * キー交換用トークンの取得
	 */
	private fun requestRotationToken(telemaPassPort: String, newDeviceId: String, oldDeviceId: String?): ApiResult<ResponseKeyRotationToken> {
		return dataRepository.requestKeyRotationToken(telemaPassPort, newDeviceId,oldDeviceId)
	}

	/**
	 * キーの同期（失敗時は一度だけリトライ）
	 */
	fun syncKey() {
		logger.debug("syncKey実施")

		val resLibKey = dataRepository.syncAllKeys()
		logger.debug(resLibKey.resultCode.toString())
		if (resLibKey.resultCode != DKLib.RES_RESULT_CODE.SUCCESS.code) {
			logger.debug("syncKeyのリトライ")
			Thread.sleep(500L)
			val resLibKeyRetry = dataRepository.syncAllKeys()
			if (resLibKeyRetry.resultCode != DKLib.RES_RESULT_CODE.SUCCESS.code) {
				dialogData.postValue(MessageDialog.DialogData("success", MessageId.DK_C00000 , MessagePriority.B, arrayOf()))
				logger.debug("ダウンロード状態ではなくする")
				downloadState.postValue(DownloadState.IDLE)
			}
		}
	}

	/**
	 * Releases the same callback as onPageLeave but without navigating.
	 */
	fun clearCallback() {
		runMainThread {
			mainViewModel.releaseCallback("MU110_05_KeyRotationDownloadViewModel")
		}
	}

	// レイアウト(データバインディング)から呼ばれる名前
	/** ダウンロードボタン */
	fun onStartClicked() = onClickDownload()

	/** キャンセルボタン (レイアウトではonRetryClickedに結び付いている) */
	fun onRetryClicked() = onClickCancel()

	/** 困ったときリンク (レイアウトではonCancelClickedに結び付いている) */
	fun onCancelClicked() = onClickTrouble()
}
