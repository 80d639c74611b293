/*
 * Runs camera QR scanning for the key share screen, handles the camera permission, and reports the
 * outcome by posting to viewModel.resultPair under "qr_code_result". onBeforeObserve connects view
 * model events to handlers, and permission events or a definite permission status lead to
 * initQRCamera. initQRCamera starts the camera, asks for permission, or shows the "permission"
 * dialog. The dialog's positive button opens app settings, and on return the camera starts if
 * permission is now granted. The negative button posts "fallback". A decoded code pauses scanning
 * and passes its text to the view model. The paused flag links onPause and onResume, and views
 * come from a cache that is cleared in onDestroyView.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01b_KeyShareByShareQRCodeScanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CompoundBarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.ViewfinderView
import app.databinding.KeyShareQrCodeScannerBinding
import app.dialog.MessageDialog
import app.logging.ViewIds
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.base.camera.CameraPermissionFragment
import jp.co.melneren.digitalkey.base.camera.CameraPermissionViewModel
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * カメラに表示されたQRコードを読み込むFragment
 */
class MU105_01b_KeyShareByShareQRCodeScannerFragment : CameraPermissionFragment()  {
    /** The view cache container. (key is View ID, value is View) */
    @JvmField
    var viewCache2: MutableMap<Int, View> = mutableMapOf()

    /**
     * The private flag starts as true and no method of this class reassigns it, so this always
     * returns true.
     */
    override fun isModalAllowed(): Boolean = permissionCheckEnabled

    /** 画面種別 */
    override fun getScreenType(): ScreenType = ScreenType.Screen_5_1b

    /** カメラを一時停止した場合にtrue */
    private var paused = false

    /** 権限チェックが有効な状態か */
    private var permissionCheckEnabled = true


    /**
     * ViewModelインスタンスを取得する。
     */
    override fun getNavigationViewModel(): BaseViewModel {
        return  viewModel
    }

    /** コンパニオンオブジェクト */
    companion object

    /**
     * 閉じるボタンがクリックされた場合
     */
    private fun handleCloseClick(fragment: MU105_01b_KeyShareByShareQRCodeScannerFragment, pushEvent: Boolean?) {
        Logger.withTag("QRCode").d("closeButtonClickEvent: $pushEvent")
        // pushEvent is only logged, so any emission, whether true, false or null, posts "cancel".
        // postValue hands the value over for delivery on the main thread.
        fragment.viewModel.resultPair.postValue("qr_code_result" to "cancel")
    }

    /**
     * フォールバック(Fallback)ボタンがクリックされたとき
     */
    private fun handleFallbackClick(fragment: MU105_01b_KeyShareByShareQRCodeScannerFragment, pushEvent: Boolean?) {
        Logger.withTag("QRCode").d("fallbackClickEvent: $pushEvent")
        // Uses the same key as the close handler. onNegativeClick posts the same "fallback" pair
        // for the permission dialog.
        fragment.viewModel.resultPair.postValue("qr_code_result" to "fallback")
    }

    /**
     * 権限確認イベントを受け取った場合
     */
    private fun handlePermissionResult(fragment: MU105_01b_KeyShareByShareQRCodeScannerFragment, pushEvent: Boolean?) {
        Logger.d("パーミッション確認")
        Logger.d(pushEvent.toString())
        // Any emission, whatever its value, reruns the full permission check and camera start.
        fragment.initQRCamera()
    }

    /**
     * 権限状態を取得した場合
     */
    private fun handlePermissionStatus(flow: MU105_01b_KeyShareByShareQRCodeScannerFragment, status: CameraPermissionViewModel.PermissionStatus?) {
        Logger.withTag("QRCode").d("パーミッション許可不許可確認完了: $status")
        // Permit and Disallowed both go to initQRCamera, which checks the permission itself. Null
        // and Unconfirmed only log, so nothing happens until the status is definite.
        when (status) {
            CameraPermissionViewModel.PermissionStatus.Permit -> {
                Logger.d("通知からパーミッション許可")
                flow.initQRCamera()
            }
            CameraPermissionViewModel.PermissionStatus.Disallowed -> {
                Logger.d("通知からパーミッション不許可通知が来た方")
                flow.initQRCamera()
            }
            null, CameraPermissionViewModel.PermissionStatus.Unconfirmed -> {
                Logger.d("未確認")
            }
            else -> {
            }
        }
    }

    /**
     * ビューモデルを取得する。
     */
    private val viewModel: KeyShareByShareQRCodeScannerViewModel by stateViewModel()

    /**
     * アプリ設定画面からの戻りを受け取るランチャー
     */
    private val settingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleSettingsResult(this, result)
    }

    /**
     * アプリの設定画面への遷移を行う。
     */
    private fun openAppSettings() {
        Logger.d("goToAppDetailsSetting called.")
        try {
            // Because the launch goes through settingsLauncher, handleSettingsResult runs when the
            // user comes back. A failed launch is logged and ignored, and the screen stays as it
            // is.
            settingsLauncher.launch(viewModel.createAppDetailsIntent(requireContext()))
        } catch (e: Exception) {
            Logger.e(e, "goToAppDetailsSetting failed.")
        }
    }
    /**
     * アプリ設定画面から戻った場合の処理
     */
    private fun handleSettingsResult(flow: MU105_01b_KeyShareByShareQRCodeScannerFragment, result: ActivityResult) {
        Logger.d("StartActivityForResult callback. /result: $result")
        // The ActivityResult is only logged. The decision rests on a fresh permission check, and
        // if permission is still missing nothing happens.
        if (flow.checkPermission() == PackageManager.PERMISSION_GRANTED) {
            Logger.d("パーミッション許可のため、カメラ起動")
            (flow.findCachedView(ViewIds.stopObservingResult) as CompoundBarcodeView?)?.resume()
            startQRCamera()
        }
    }

    /**
     * QRコード読み取り画面のレーザーを表示しないようにする
     */
    private fun disableLaser(barcodeScannerView: DecoratedBarcodeView?) {
        // The field is static, so the instance passed to get is not used to find it. Zeroing the
        // shared array affects every ViewfinderView in the process, and repeated calls just write
        // zeros again.
        Logger.withTag("QRCode").d("disableLaser")
        // A null view means the scanner is not in the current view hierarchy, for example before
        // the view exists or after it is destroyed.
        if (barcodeScannerView == null) {
            return
        }
        // ライブラリ内部のフィールド(static final の配列)の中身をリフレクションで書き換える
        val field = ViewfinderView::class.java.getDeclaredField("SCANNER_ALPHA")
        // Turns off Java access checks so get succeeds whatever the field's visibility.
        field.isAccessible = true
        (field.get(barcodeScannerView.viewFinder) as IntArray).fill(0)
    }

    /**
     * カメラ起動
     */
    private fun startQRCamera() {
        Logger.withTag("QRCode").d("openQRCamera()")
        // 読み取り結果監視開始
        val barcodeScannerView = findCachedView(ViewIds.stopObservingResult) as CompoundBarcodeView?
        disableLaser(barcodeScannerView)
        // When the view is missing, this step and the decode setup below do nothing, so no
        // scanning starts.
        barcodeScannerView?.resume()
        // 読み取り結果がある場合以降の処理実施
        barcodeScannerView?.decodeContinuous(object : BarcodeCallback {
            // The library calls this for each decode, and null results are ignored.
            override fun barcodeResult(result: BarcodeResult?) {
                if (result != null) {
                    // Calls this fragment's onPause, which sets paused and pauses the barcode
                    // view. Scanning therefore stops after the first result, and a later onResume
                    // with permission resumes it.
                    onPause()
                    Logger.withTag("QRCode").d("QRCode:$result")
                    viewModel.afterBarcodeResult(result.text)
                }
            }

            // Candidate points are only logged and never acted on.
            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
                Logger.withTag("QRCode").d("possibleResultPoints: $resultPoints")
            }
        })
    }

    /**
     * QRカメラを初期化する
     */
    private fun initQRCamera() {
        // The view model's permission state is refreshed before the system check, and each sleep
        // blocks the calling thread for 100 ms. Results other than PERMISSION_GRANTED and 2 do
        // nothing.
        Logger.withTag("QRCode").d("initQRCamera")
        Thread.sleep(100)
        viewModel.getCameraPermission()
        Thread.sleep(100)
        val result = checkPermission()
        // Messages are cleared and permission refreshed before startQRCamera, which resumes the
        // view again and installs the decode callback.
        if (result == PackageManager.PERMISSION_GRANTED) {
            Logger.d("パーミッション許可のため、カメラ起動")
            (findCachedView(ViewIds.stopObservingResult) as CompoundBarcodeView?)?.resume()
            viewModel.clearMessages()
            viewModel.getCameraPermission()
            startQRCamera()
        } else if (result == 2) {
            // When the view model has no permission record, the system request with code 999 is
            // used. Otherwise the dialog is shown.
            if (!viewModel.hasPermission()) {
                //パーミッション確認前
                Logger.d("パーミッション確認前")
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 999)
                // 確認済みとして記録し、拒否された後は権限ダイアログを表示する
                viewModel.enableSecureMode()

            } else {
                Logger.d("パーミッション不許可")
                // The id "permission" must match the checks in onPositiveClick and
                // onNegativeClick, which open app settings or post "fallback".
                viewModel.dialogData.postValue(
                        MessageDialog.DialogData(
                                "permission",
                                MessageId.DK_C00115,
                                MessagePriority.B,
                                arrayOf()
                        )
                )
                viewModel.clearMessages()
                viewModel.getCameraPermission()
            }
        }
    }

    /**
     * ダイアログの否定ボタンがクリックされたとき
     */
    override fun onNegativeClick(id: String) {
        Logger.d("onDialogNegative() id:$id")
        // Only the "permission" dialog posts a result, and other ids are just logged.
        if (id == "permission") {
            viewModel.resultPair.postValue("qr_code_result" to "fallback")
        }
    }

    /**
     * ダイアログの肯定ボタンがクリックされたとき
     */
    override fun onPositiveClick(id: String) {
        // The base handling runs first, then settings open for the permission dialog.
        super.onPositiveClick(id)
        Logger.d("onDialogPositive() id:$id")
        if (id == "permission") {
            openAppSettings()
        }
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        val flow = this
        // ViewModelからのイベントを監視.
        viewModel.closeEvent.observe(this) { pushEvent ->
            handleCloseClick(flow, pushEvent)
        }
        viewModel.fallbackEvent.observe(this) { pushEvent ->
            handleFallbackClick(flow, pushEvent)
        }
        viewModel.permissionEvent.observe(this) { pushEvent ->
            handlePermissionResult(flow, pushEvent)
        }
        // Each access to permissionViewModel calls getCameraPermissionViewModel.
        permissionViewModel.getPermissionStatus().observe(this) { status ->
            handlePermissionStatus(flow, status)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.withTag("QRCode").d("onCreate")
        super.onCreate(savedInstanceState)
        // Scanning starts at creation only if permission is already known. Otherwise the
        // permission events and onResume drive startup.
        viewModel.getCameraPermission()
        if (viewModel.hasPermission()) {
            viewModel.startScan()
        }
    }
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        // viewLifecycleOwner makes the binding stop observing when the view is destroyed. The
        // fragment-qualified viewModel is needed because, inside apply, viewModel refers to the
        // binding's property.
        val binding = KeyShareQrCodeScannerBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MU105_01b_KeyShareByShareQRCodeScannerFragment.viewModel
        }
        return binding.root
    }
    override fun onPause() {
        Logger.withTag("QRCode").d("onPause")
        // Setting paused tells the next onResume to resume the camera and restart scanning.
        paused = true
        (findCachedView(ViewIds.stopObservingResult) as CompoundBarcodeView?)?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger.withTag("QRCode").d("onResume: $paused")
        // Every resume clears messages and refreshes the permission state before checking it.
        viewModel.clearMessages()
        viewModel.getCameraPermission()

        if (checkPermission() == PackageManager.PERMISSION_GRANTED) {
            // On the first resume paused is false, so the camera is not resumed here.
            if (paused) {
                (findCachedView(ViewIds.stopObservingResult) as CompoundBarcodeView?)?.resume()
                viewModel.startScan()
            }
        } else {
            Logger.d("パーミッション不許可で通過 " + viewModel.hasPermission())
            // confirmPermissions runs only when the view model has no permission record. In both
            // cases the camera stays paused.
            if (!viewModel.hasPermission()) {
                confirmPermissions()
            }
            // Marking paused lets a later resume with permission restart the camera.
            paused = true
            (findCachedView(ViewIds.stopObservingResult) as CompoundBarcodeView?)?.pause()
        }
    }

    /**
     * カメラ権限のViewModelを取得する。
     */
    override val permissionViewModel: CameraPermissionViewModel
        get() = getCameraPermissionViewModel()

    /**
     * 指定IDのViewを取得する。取得済みのViewはキャッシュから返す。
     */
    fun findCachedView(id: Int): View? {
        // A cache hit skips the view lookup.
        val cached = viewCache2[id]
        if (cached != null) {
            return cached
        }
        // Nothing is cached when the fragment has no view or the id is not found, so a later call
        // tries again.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache2[id] = found
        return found
    }

    /**
     * キャッシュしたViewを解除する。
     */
    override fun clearViews() {
        // Prevents views from a destroyed hierarchy being returned after the view is recreated.
        viewCache2.clear()
    }

    /**
     * onDestroyViewライフサイクル処理で実施すこと
     * キャッシュしたViewを解除する。
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after super.onDestroyView, so no old view is kept past this point.
        clearViews()
    }


}
