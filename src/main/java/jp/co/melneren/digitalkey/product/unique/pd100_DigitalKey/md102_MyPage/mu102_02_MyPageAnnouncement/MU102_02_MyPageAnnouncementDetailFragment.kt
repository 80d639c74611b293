/*
 * Shows one announcement's detail screen. onCreateView binds the layout to
 * MyPageAnnouncementDetailViewModel and passes the navigation arguments (title, detail, date,
 * type) to initialize. onViewCreated makes links in the detail text tappable. onBeforeObserve then
 * handles each URL the view model publishes from a tapped link: it opens the contract flow when a
 * network is present and shows an error dialog when none is. isModalAllowed reports
 * navigationBackEnabled, which starts as false.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import app.databinding.MyPageAnnouncementDetailBinding
import app.logging.ViewIds
import navigation.DigitalKeyDirections
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * MU102_02_MyPageAnnouncementDetailFragment
 *
 * お知らせ詳細画面 Fragmentクラス
 */
class MU102_02_MyPageAnnouncementDetailFragment :
    BaseScreenFragment() {

    /**
     * 画面遷移許可フラグ
     * 遷移禁止がデフォルト
     */
    private var navigationBackEnabled: Boolean = false

    /**
     * ViewModel の遅延初期化
     */
    private val viewModel: MyPageAnnouncementDetailViewModel by stateViewModel()

    /**
     * BaseViewModel の提供
     */
    override fun getNavigationViewModel(): BaseViewModel = viewModel

    /**
     * Safe Args によるナビゲーションアーギュメントの取得
     */
    private val navArgs: AnnouncementDetailArgs by navArgs()

    /**
     * 画面タイプの指定
     */
    override fun getScreenType(): ScreenType = ScreenType.Screen_2_2b

    /**
     * 画面遷移許可フラグの返却
     */
    override fun isModalAllowed(): Boolean = navigationBackEnabled

    /**
     * ネットワーク接続確認
     */
    private fun isNetworkAvailable(): Boolean {
        val cm = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        // When no network is connected, activeNetwork is null and the capabilities lookup then
        // returns null, so the check counts any active network with capabilities as available.
        val caps = cm.getNetworkCapabilities(network)
        return caps != null
    }

    /**
     * 追加初期化処理
     * URL選択イベントの登録を行う
     */
    override fun onBeforeObserve() {
        // The base class's setup runs before the URL observer is added.
        super.onBeforeObserve()

        // Observe URL selection events
        with(viewModel) {
            // Each URL arrives here after a tap on a link span built by the view model, so the
            // network check happens per tap.
            urlEvent.observe(this@MU102_02_MyPageAnnouncementDetailFragment) { url ->
                if (isNetworkAvailable()) {
                    viewModel.goToContract(url)
                } else {
                    // With no connection the URL is not opened; error DKE_ON999 is posted to
                    // dialogData instead.
                    viewModel.dialogData.postValue(
                        DKErrorTable.DKEr.DKErrorFactory.create(
                            DKErrorTable.DKONErrorTable.DKE_ON999
                        )
                    )
                }
            }
        }
    }

    /**
    * Fragment の View を生成・バインドする
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param savedInstanceState Bundle?
     * @return View 生成されたRoot View
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent container.
        val binding: MyPageAnnouncementDetailBinding =
            MyPageAnnouncementDetailBinding.inflate(inflater)
        // Setting the lifecycle owner lets data-bound views follow later postValue updates of
        // title, detail and date.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // 画面起動時に初期化処理を実行
        viewModel.initialize(
            navArgs.noticeTitle,
            navArgs.noticeDetail,
            navArgs.noticeDate,
            navArgs.noticeType,
        )

        // The initialize call above fills the LiveData asynchronously, so the views show the
        // posted values after this root is returned.
        return binding.root
    }

    /**
    * View が生成された後に呼び出される
     *
     * @param view View
     * @param savedInstanceState Bundle?
    */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After base setup, the detail TextView gets LinkMovementMethod; without it the
        // ClickableSpan links render but taps never reach them.
        super.onViewCreated(view, savedInstanceState)

        // リンクを適用させる。
        view.findViewById<TextView>(ViewIds.textNoticeDetail)?.movementMethod =  LinkMovementMethod.getInstance()
    }

    /**
     * タイトル文字列の返却
     */
    override fun navigateToSplash(): String = getString(R.string.mu102_02_title)

    /**
     * ボトムバーの表示制御
     */
    override fun shouldShowBottomBar(): Boolean {
        // The bottom bar is shown on this screen in every case.
        return true
    }

    /**
    * View 破棄時の clean up
        */
    override fun onDestroyView() {
        // Adds nothing beyond the base class's view teardown.
        super.onDestroyView()
    }
}
