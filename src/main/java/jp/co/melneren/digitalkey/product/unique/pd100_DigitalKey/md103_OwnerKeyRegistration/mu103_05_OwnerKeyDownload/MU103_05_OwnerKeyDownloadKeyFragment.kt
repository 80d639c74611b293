/*
 * Drives the owner key download screen. It binds the layout to a state view model, turns dialog
 * button ids into view model calls, and reacts to the view model's isDownload flag: it moves
 * focus, toggles the bottom navigation and swaps the start button for the progress text, progress
 * bar and cancel button with animations. A touch listener on the root tells taps from drags, so a
 * tap can take focus off the file name input, and that input hides the keyboard when it loses
 * focus.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding.OwnerKeyDownloadBinding
import app.logging.ViewIds
import logger.Logger
import java.io.Serializable
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.getStateViewModel

/**
 * 画面ID: [MU103_05]<br></br>
 * 画面名: オーナーキーダウンロード画面<br></br>
 */
class MU103_05_OwnerKeyDownloadKeyFragment : BaseScreenFragment() {

    override fun getScreenType() = ScreenType.Screen_3_5a

    override fun isModalAllowed(): Boolean = true

    /**
     * The raw touch-down coordinates and a drag flag are shared between touch events, so an
     * ACTION_UP can tell whether a move happened since the matching ACTION_DOWN.
     */
    private var touchStartX = 0
    private var touchStartY = 0
    private var isDragging = false

    /**
     * The navArgs delegate builds this through fromBundle, so opening the screen without
     * backMyPageFlag fails on first access.
     */
    private val navArgs: DownloadKeyFragmentArgs by navArgs()
    private val viewModel: OwnerKeyDownloadViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        getStateViewModel(OwnerKeyDownloadViewModel2::class, null, null, null)
    }

    /**
     * Forwards any value stored under "result" in the current back stack entry's saved state to
     * the view model. The observer is tied to viewLifecycleOwner, so each new view registers a
     * fresh one.
     */
    private fun observeResult() {
        findNavController()
            .currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<Serializable?>("result")
            ?.observe(
                viewLifecycleOwner
            ) { result: Serializable? ->
                viewModel.receiveDialogResult(
                    result
                )
            }
    }

    /**
     * 処理名: ボタンアニメーション<br></br>
     */
    private fun playButtonAnimations(value: Boolean) {
        val startButtonFeedInAnim = AnimationUtils.loadAnimation(
            context,
            R.anim.start_button_feed_in_anim
        )
        val startButtonFeedOutAnim = AnimationUtils.loadAnimation(
            context,
            R.anim.start_button_feed_out_anim
        )
        val cancelButtonFeedInAnim = AnimationUtils.loadAnimation(
            context,
            R.anim.cancel_button_feed_in_anim
        )
        val cancelButtonFeedOutAnim = AnimationUtils.loadAnimation(
            context,
            R.anim.cancel_button_feed_out_anim
        )

        // When true (downloading), the start button fades out and the progress text, progress bar
        // and cancel button fade in; false reverses this, with each view reusing one shared
        // animation instance.
        if (value) {
            requireView().findViewById<Button>(ViewIds.startButton)!!
                .startAnimation(startButtonFeedOutAnim)
            requireView().findViewById<TextView>(ViewIds.progressText)!!
                .startAnimation(cancelButtonFeedInAnim)
            requireView().findViewById<ProgressBar>(ViewIds.progressBar)!!
                .startAnimation(cancelButtonFeedInAnim)
            requireView().findViewById<Button>(ViewIds.cancelButton)!!
                .startAnimation(cancelButtonFeedInAnim)
        } else {
            requireView().findViewById<Button>(ViewIds.startButton)!!
                .startAnimation(startButtonFeedInAnim)
            requireView().findViewById<TextView>(ViewIds.progressText)!!
                .startAnimation(cancelButtonFeedOutAnim)
            requireView().findViewById<ProgressBar>(ViewIds.progressBar)!!
                .startAnimation(cancelButtonFeedOutAnim)
            requireView().findViewById<Button>(ViewIds.cancelButton)!!
                .startAnimation(cancelButtonFeedOutAnim)
        }

        // The listener is attached to whichever animation the start button just received, so
        // isAnimation follows only the start button's fade and not the other three views.
        requireView().findViewById<Button>(ViewIds.startButton)!!.animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                viewModel.isAnimation.postValue(true)
                Logger.d("AnimationStart")
            }

            override fun onAnimationEnd(animation: Animation?) {
                viewModel.isAnimation.postValue(false)
                Logger.d("AnimationEnd")
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        viewModel.keyName.observe(this) { value ->
            viewModel.onKeyNameChanged(
                value
            )
        }

        // The lambda's value is ignored and isDownload is re-read with !!, so it must never hold
        // null. The bottom navigation shows only when not downloading, matching
        // shouldShowBottomBar.
        viewModel.isDownload.observe(this) { value: Boolean ->
            requireView().findViewById<TextView>(ViewIds.focusTextView)!!.requestFocus()
            activityViewModel.isBottomNavigationVisible.value =
                viewModel.isDownload.value!!.not()
            playButtonAnimations(viewModel.isDownload.value!!)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = OwnerKeyDownloadBinding.inflate(inflater)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        Logger.d("ここで再度受け取っているためDLが実施されない")

        // The view model is initialized with the activity view model before the dialog result
        // observer is registered and before the binding's views can call into it.
        viewModel.initialize(activityViewModel)
        observeResult()

        binding.fileNameInput.setOnFocusChangeListener { v, b ->
            Logger.d("setOnFocusChangeListener ----- ! b $b")

            var editText = v as EditText
            editText.isCursorVisible = b

            if (!b) {
                Logger.d("キーボード非表示")
                super.hideKeyboard()
            }
        }
        // Returns true for every action, so all editor actions are consumed; only DONE moves focus
        // to troubleTextView, which clears focus from the input and hides the keyboard.
        binding.fileNameInput.setOnEditorActionListener { v: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.troubleTextView.requestFocus()
            }
            true
        }

        // 表示領域のルートViewを取得
        val root = binding.root
        // For example, down at (100, 200) and a move to (104, 207) gives dy = 7, which is past the
        // 5 pixel threshold. The move counts as a drag, so the following up event only resets the
        // flag and leaves focus where it is.
        root.setOnTouchListener { v: View?, event: MotionEvent ->
            Logger.d("setOnTouchListener ----- $event")
            // ACTION_DOWNの場合、タッチされた座標のX座標とY座標を保存
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchStartX = event.rawX.toInt()
                touchStartY = event.rawY.toInt()
            }

            // ACTION_UPの場合
            if (event.action == MotionEvent.ACTION_UP) {
                if (!isDragging) {
                    // キーボードを非表示にする
                    root.requestFocus()
                } else {
                    isDragging = false
                }
            }

            // ドラッグ処理
            if (event.action == MotionEvent.ACTION_MOVE) {
                val distancePrevX = event.rawX.toInt() - touchStartX
                val distancePrevY = event.rawY.toInt() - touchStartY
                if (distancePrevX > 5  || distancePrevX < -5 || distancePrevY > 5 || distancePrevY < -5) {
                    isDragging = true
                }
            }

            // The event is still passed to the root's own onTouchEvent so normal handling
            // continues; true is returned only if v is null.
            v?.onTouchEvent(event) ?: true
        }

        return root
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu103_05_owner_key_download_title)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each dialog button id maps to one action. Both "tomypage" and "cancel" reset the BLE connect
     * status and set isDownload to false, which through its observer replays the reverse
     * animations and shows the bottom navigation again.
     */
    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)

        when (id) {
            "success" -> {
                viewModel.initCallbacks()
            }
            "error" -> {
            }
            "confirm" -> {
                viewModel.startDownload()
            }
            "tomypage" -> {
                Logger.d("ダイアログボタン操作によるマイページ遷移")
                viewModel.changeBleConnectStatus(true)
                viewModel.isDownload.value = false

                viewModel.goToMyPage()
            }
            "cancel" -> {
                viewModel.changeBleConnectStatus(true)
                viewModel.isDownload.value = false

                Logger.d("MU103_05_DOWNLOAD_OWNER_KEY_DIALOG_CANCEL")
                // Cancel returns to my page only when the screen was opened with backMyPageFlag
                // set; otherwise it posts a null resultPair to the view model.
                if (navArgs.backMyPageFlag) {
                    viewModel.goToMyPage()
                } else {
                    viewModel.resultPair.postValue(null)
                }
            }
        }
    }

    /**
     * Always returns true, so back is always consumed here. The cancel dialog appears only while
     * no download is running, and during a download back does nothing.
     */
    override fun hasCustomBackAction(): Boolean {
        if (viewModel.isDownload.value!!.not()) {
            viewModel.showCancelDialog()
        }
        return true
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Reads isDownload with !!, so it needs a non-null value whenever the bottom bar is checked.
     */
    override fun shouldShowBottomBar(): Boolean {
        return !viewModel.isDownload.value!!
    }
}
