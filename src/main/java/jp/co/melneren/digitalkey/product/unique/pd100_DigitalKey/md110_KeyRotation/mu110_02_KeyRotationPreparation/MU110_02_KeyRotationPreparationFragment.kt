/*
 * Runs the key rotation preparation screen: onCreateView binds the layout to
 * KeyRotationPreparationViewModel and initializes it, and onBeforeObserve wires the observers that
 * drive the flow. A biometric event first checks the environment through MainActivity and shows a
 * dialog when a problem is found, or otherwise starts reauthentication. A reauthentication result
 * of "success" hides the bottom navigation and posts the move to the download screen, while "fail"
 * posts an error dialog. Positive answers on the "notification" and "permission" dialogs open OS
 * settings screens, whose results are only logged.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_02_KeyRotationPreparation

import dialog.DialogViewModel

import app.databinding.KeyRotationPreparationBinding
import app.dialog.MessageDialog
import logger.Logger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * MU110_02 鍵更新準備画面フラグメント
 */
class MU110_02_KeyRotationPreparationFragment : BaseScreenFragment() {

   /**
    * Emptied by clearViews when the view is destroyed.
    */
   private val viewCache = mutableMapOf<Int, View?>()

   /**
    * Nothing here sets this, so isModalAllowed reports false.
    */
   private var modalAllowed = false
   // ViewModelの取得
   private val keyRotationViewModel: KeyRotationPreparationViewModel by stateViewModel()
   private val dialogViewModel: DialogViewModel by stateViewModel()

   /**
    * Registered as a property initializer because the Activity Result API requires registration
    * before the fragment reaches STARTED.
    */
   private val activityLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
   )
   { result ->
      logActivityResult(result)
      // 戻ったらなにもしない
   }

   /**
    * StartActivityForResultのやり取りのログを残す
    */
   private fun logActivityResult(result: ActivityResult) {
      Logger.debug("StartActivityForResult callback. /result: " + result)
   }

   /**
    * アプリの詳細設定画面に遷移する。
    */
   private fun goToAppDetailsSettings() {
      Logger.debug("goToAppDetailsSetting called.")

      try {
         // Building or launching the intent can throw, for example ActivityNotFoundException when
         // no activity handles it. The error is logged and the screen stays as it is.
         val activityIntent = keyRotationViewModel.createAppDetailsIntent(requireContext())
         activityLauncher.launch(activityIntent)
      } catch (ex: Exception) {
         Logger.e(ex, "goToAppDetailsSetting failed.")
      }
   }

   /**
    * Fixed value returned by getScreenType.
    */
   private var currentScreenType: ScreenType = ScreenType.Screen_10_2

   companion object {}

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      val binding = KeyRotationPreparationBinding.inflate(inflater)
      binding.lifecycleOwner = viewLifecycleOwner
      binding.viewModel = keyRotationViewModel
      // Runs on every view creation, including when the view is rebuilt after returning to this
      // screen.
      keyRotationViewModel.initialize()
      return binding.root
   }

   /**
    * onBeforeObserve
    * ViewModelのオブザーバを登録する
    */
   override fun onBeforeObserve() {
      super.onBeforeObserve()
      // The event payload is ignored. Only the activity's current FCM registration state is passed
      // on.
      keyRotationViewModel.nextEvent.observe(this) {
         keyRotationViewModel.onFcmRegistered(
            activityViewModel.isFcmRegistered()
         )
      }
      // Non-null dialog data means the environment check found a problem, so reauthentication is
      // skipped and the dialog is shown instead.
      keyRotationViewModel.biometricEvent.observe(this, { updated ->
         val dialogData = fetchDialogDataFromActivity()
         if (dialogData != null) {
            keyRotationViewModel.dialogData.postValue(dialogData)
         } else {
            dialogViewModel.startReauthentication(this)
         }
      })
      dialogViewModel.reauthResult.observe(this) {
         Logger.debug("再認証結果：${it}")
         // Only the exact strings "success" and "fail" act. Any other value is just logged.
         if (it == "success") {
            //再認証に成功した場合
            handleSuccess()
         } else if (it == "fail") {
            //再認証に失敗した場合
            handleFailure()
         }
      }
   }

   /**
    * OSの通知設定の設定画面に遷移する。
    */
   private fun goToAppNotificationSettings() {
      Logger.debug("goToAppNotificationSetting called.")
      try {
         val activityIntent =
            keyRotationViewModel.createNotificationSettingsIntent(requireContext())
         activityLauncher.launch(activityIntent)
      } catch (ex: Exception) {
         Logger.e(ex, "goToAppNotificationSetting failed.")
      }
   }
   private fun handleSuccess() {
      // postValue makes these updates safe to call from a non-main thread, with the value applied
      // on the main thread.
      activityViewModel.isBottomNavigationVisible.postValue(false)
      keyRotationViewModel.navDirections.postValue(
         KeyRotationPreparationDirections.actionToKeyRotationDownload()
      )
   }

   private fun handleFailure() {
      // The dialog id "error" matches no case in onPositiveClick or onNegativeClick, so its
      // buttons trigger nothing in this fragment.
      keyRotationViewModel.dialogData.postValue(
         MessageDialog.DialogData(
            dialogId = "error",
            messageId = MessageId.DK_C00103,
            priority = MessagePriority.B,
            arg = arrayOf()
         )
      )
   }
   private fun fetchDialogDataFromActivity(): MessageDialog.DialogData? {
      // Requires the host to be MainActivity, since the cast throws otherwise. Passing true to
      // verifyEnvironment and getting null back leads to reauthentication.
      return (activity as MainActivity).verifyEnvironment(true)?.toDialogData()
   }

   override fun onNegativeClick(id: String) {
      Logger.debug("onDialogNegative() id:$id")
      when (id) {
         "permission" -> {
            // 何もしない
         }

         "notification" -> {
            // 何もしない
         }

         else -> {
            // 処理なし
         }
      }
   }

   override fun onPositiveClick(id: String) {
      Logger.debug("onDialogPositive() id:$id")
      // Only "notification" and "permission" take an action. "osSetting" and unknown ids do
      // nothing.
      when (id) {
         "notification" -> {
            goToAppNotificationSettings()
         }

         "permission" -> {
            goToAppDetailsSettings()
         }

         "osSetting" -> {
            // 処理なし
         }

         else -> {
            // 処理なし
         }
      }
   }

   override fun onDestroyView() {
      super.onDestroyView()
      // Drops cached views so they do not outlive the destroyed view hierarchy.
      clearViews()
   }

   /**
    * navigateToSplash
    * 画面タイトルを取得する。
    * @return 画面タイトル
    */
   override fun navigateToSplash(): String {
      return this.getString(R.string.mu110_02_key_rotation_preparation_title)
   }

   /**
    * isModalAllowed
    * @return モーダル可否フラグを応答する
    */
   override fun isModalAllowed(): Boolean {
      return modalAllowed
   }

   override fun clearViews() {
      viewCache.clear()
   }

   /**
    * BaseScreenFragmentに定義されているScreenTypeを返却する。
    * BaseScreenFragmentからオーバーライドされている。
    * @return ScreenTypeに定義されているScreenType
    */
   override fun getScreenType(): ScreenType {
      return currentScreenType
   }

   override fun getNavigationViewModel(): BaseViewModel {
      return keyRotationViewModel
   }
}
