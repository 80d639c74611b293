package unnamed

import android.content.pm.PackageManager
import android.os.Build
import java.io.File

/**
 * root化検知
 */
class RootCheckManager {

    /** suバイナリが置かれる代表的な場所 */
    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
        "/system/usr/we-need-root/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/su/bin/su", "/system/app/Superuser.apk"
    )

    /** root化ツールのパッケージ */
    private val rootPackages = listOf(
        "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser",
        "com.noshufou.android.su", "com.thirdparty.superuser", "com.yellowes.su", "com.kingroot.kinguser"
    )

    /**
     * root化されているか
     * @param packageManager インストール済みパッケージの確認に使う
     * @return テストキー署名のビルド、suバイナリ、root化ツールのいずれかがあればtrue
     */
    fun isRooted(packageManager: PackageManager): Boolean =
        Build.TAGS?.contains("test-keys") == true ||
            suPaths.any { File(it).exists() } ||
            rootPackages.any { isInstalled(packageManager, it) }

    private fun isInstalled(packageManager: PackageManager, name: String): Boolean = try {
        packageManager.getPackageInfo(name, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
