package navigation

import androidx.navigation.NavDirections
import app.logging.KeyShareNavGraphDirections
import app.logging.NavGraphDirections as GraphDirections

/**
 * デジタルキーのルートグラフ（nav_graph）のグローバルアクション。
 * 各画面から呼ばれる名前で、NavGraphDirections / KeyShareNavGraphDirections の同じアクションを返す。
 */
object DigitalKeyDirections {

    /**
     * スプラッシュ（ログイン済み）へ遷移
     * @param alreadyLogin ログイン済みフラグ
     */
    fun directions(alreadyLogin: Boolean = false): NavDirections =
        GraphDirections.splashNavAlready(alreadyLogin)

    /**
     * スプラッシュへ遷移
     * @param needLogin ログイン要否フラグ
     */
    fun toSplash(needLogin: Boolean = false): NavDirections = GraphDirections.splashNav(needLogin)

    /**
     * マイページTOPへ遷移
     * @param offLine オフラインフラグ
     */
    fun myPageTopNav(offLine: Boolean = false): NavDirections = GraphDirections.myPageTopNav(offLine)

    fun actionToMyPage(offLine: Boolean = false): NavDirections = myPageTopNav(offLine)

    fun toMyPage(): NavDirections = myPageTopNav()

    fun toHomeActivity(): NavDirections = myPageTopNav()

    fun toDirections(): NavDirections = myPageTopNav()

    fun toNavDirections(): NavDirections = myPageTopNav()

    fun createNavDirections(): NavDirections = myPageTopNav()

    fun createAction(): NavDirections = GraphDirections.keyShareByShare()

    fun getAction(): NavDirections = myPageTopNav()

    fun actionToCar(): NavDirections = myPageTopNav()

    fun actionCancelKeyRotation(): NavDirections = myPageTopNav()

    /**
     * キー再登録（ペアリング）へ遷移
     */
    fun keyRegisterDirection(
        keyInfoId: String,
        vin: String,
        ecuPairingFlag: Boolean,
        isFromDigitalKeyDetail: Boolean,
    ): NavDirections = GraphDirections.keyRotationPairingNav(keyInfoId, vin, ecuPairingFlag, isFromDigitalKeyDetail)

    /**
     * 操作禁止時間設定へ遷移
     */
    fun prohibitTimeNav(keyInfoId: String, fromKeySetting: Boolean): NavDirections =
        GraphDirections.prohibitTimeNav(keyInfoId, fromKeySetting)

    /**
     * シェアキー受領準備へ遷移
     */
    fun actionToKeyShareNavGraph(): NavDirections = KeyShareNavGraphDirections.keySharePreparationNav()

    object NavGraphDirections {
        /** スプラッシュへ遷移 */
        fun directions(): NavDirections = GraphDirections.splashNav()

        /** マイページTOPへ遷移 */
        fun openTopNav(): NavDirections = GraphDirections.myPageTopNav()
    }
}
