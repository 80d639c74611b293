package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.os.Bundle

/**
 * スプラッシュからの遷移イベント(遷移先名と引数)
 */
internal object SplashTransition {
    /** ログイン画面 */
    fun login(): Pair<String, Bundle?> = Pair("login", null)

    /** ホーム画面 */
    fun home(): Pair<String, Bundle?> = Pair("home", null)

    /** 規約同意 */
    fun terms(): Pair<String, Bundle?> = Pair("terms", null)

    /** エラー */
    fun error(): Pair<String, Bundle?> = Pair("error", null)
}
