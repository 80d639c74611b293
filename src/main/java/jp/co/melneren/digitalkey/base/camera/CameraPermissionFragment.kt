/*
 * Checks and requests the CAMERA runtime permission for camera screens, and publishes the outcome
 * through a CameraPermissionViewModel held as saved-state LiveData. onCreate reads the grant state
 * through checkPermission and may call confirmPermissions, which asks the system for the
 * permission. The system's answer comes back through onRequestPermissionsResult, matched by
 * request code, which maps it to a PermissionStatus. When no answer is returned, that callback
 * also posts a dialog, and the dialog's positive button later marks the status Disallowed.
 */
package jp.co.melneren.digitalkey.base.camera

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import timber.log.Timber

abstract class CameraPermissionFragment : BaseScreenFragment() {

    companion object {
        /**
         * Request code passed to requestPermissions; onRequestPermissionsResult handles only
         * results carrying this value and just logs any other.
         */
        private const val REQUEST_CAMERA_PERMISSION = 999
        /**
         * Dialog id shared by the dialog posted on an empty permission result and the click
         * handlers, which match on it to tell which dialog was answered.
         */
        private const val DIALOG_ID_WITHOUT_PERMISSION = "DIALOG_ID_WITHOUT_PERMISSION"
    }

    /**
     * Scoped to this fragment with saved state, so a posted status survives process recreation;
     * every status and dialog this class posts goes to this instance.
     */
    private val viewModel by stateViewModel<CameraPermissionViewModel>()

    /**
     * Returns a code rather than a Boolean: this implementation yields 0 when CAMERA is already
     * granted and 2 when it is not, and subclasses may override it to return other codes.
     */
    open fun checkPermission() : Int{
        Timber.tag("QRCode").d("checkPermission Start.")
        val result =  if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // このアプリにカメラの使用が許可されている場合
            Timber.tag("QRCode").d("already we got permission.")
            0
        }
        else{
            // このアプリにカメラの使用が許可されていない場合
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            Timber.tag("QRCode").d("I haven't got permission yet.")
            2
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.tag("QRCode").d("onCreate")
        super.onCreate(savedInstanceState)
        Timber.d("現状のパーミッション結果" + checkPermission())
        // Only the code 1 triggers a permission request here; 0 and 2 leave the status untouched,
        // so the screen keeps whatever status it already holds.
        when(checkPermission()){
            1 ->{
                // confirmPermissionsでパーミッションリクエストを作成
                confirmPermissions()
            }
        }
    }

    override fun onNegativeClick(id: String) {
        super.onNegativeClick(id)
        when(id) {
            // パーミッションが対応していない時のダイアログ
            DIALOG_ID_WITHOUT_PERMISSION -> {
            }
        }
    }
    /**
     * Confirming the no-answer dialog settles the status as Disallowed, moving it off Unconfirmed.
     */
    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        when (id) {
            // パーミッションが対応していない時のダイアログ
            DIALOG_ID_WITHOUT_PERMISSION -> {
                // 拒否されたときは拒否にダイアログのアクションを動かす
                viewModel.getPermissionStatus().postValue(CameraPermissionViewModel.PermissionStatus.Disallowed)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {

        Timber.tag("QRCode").d("onRequestPermissionsResult: " + requestCode+ " " + permissions + " "+ grantResults)
        // requestCodeを見てリクエストコードによる処理を分けることができる
        when(requestCode) {
            REQUEST_CAMERA_PERMISSION -> {
                Timber.tag("QRCode").d("camera permission result.")
                // The grant array follows the order of the requested permissions; only CAMERA is
                // requested, so index 0 is its result.
                if ((grantResults.isNotEmpty()) &&
                    (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Timber.tag("QRCode").d("Allow the use of the camera.")
                    viewModel.getPermissionStatus().postValue(CameraPermissionViewModel.PermissionStatus.Permit)

                } else if ((grantResults.isNotEmpty()) &&
                    (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                     Timber.d("パーミッション不許可根元で表示")
                    viewModel.getPermissionStatus().postValue(CameraPermissionViewModel.PermissionStatus.Disallowed)
                }
                else {
                    // Reached when grantResults is empty, which the platform reports when the
                    // request was interrupted; the status goes back to Unconfirmed and a dialog
                    // explains the missing permission.
                    Timber.tag("QRCode").d("Do not allow the use of the camera.")
                    viewModel.getPermissionStatus().postValue(CameraPermissionViewModel.PermissionStatus.Unconfirmed)

                    // Posted as LiveData for the screen to display; its dialogId is what
                    // onPositiveClick and onNegativeClick match on when its buttons are pressed.
                    viewModel.dialogData.postValue(
                        MessageDialog.DialogData(
                            dialogId = DIALOG_ID_WITHOUT_PERMISSION,
                            messageId = MessageId.DK_C00115,
                            priority = MessagePriority.B,
                            arg = arrayOf()
                        )
                    )
                }
            }
            else -> {
                Timber.tag("QRCode").d("The result of unrequested permissions.")

            }
        }
    }
    /**
     * Requests CAMERA only when shouldShowRequestPermissionRationale is true, which means the user
     * has denied it before without choosing not to be asked again; on a first-time check it
     * returns false and no request is made here.
     */
    open fun confirmPermissions(){
        Timber.tag("QRCode").d("confirmPermissions Start.")

            //パーミッション未取得の場合：
            //　はじめて取得するのか　/ 以前に取得を拒否されているのか
            // を判断する。
            val result =  ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)
            Timber.tag("QRCode").d("confirmPermissions "+ result)

            if (result) {
                // android.permission.CAMERAに対するパーミッションリクエストを作成
                Timber.tag("QRCode").d("Permission confirmation.")
                ActivityCompat.requestPermissions(requireActivity(),
                    arrayOf( Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION
                )
            //onRequestPermissionsResultをオーバーライドして、コールバックをとることもできる
            }



        Timber.tag("QRCode").d("confirmPermissions End.")
        }

    // md105
    /** カメラ権限のViewModel(画面ごとに差し替え可能) */
    open val permissionViewModel: CameraPermissionViewModel
        get() = viewModel

    /** このFragmentが保持するカメラ権限のViewModelを返す */
    fun getCameraPermissionViewModel(): CameraPermissionViewModel = viewModel
    }
