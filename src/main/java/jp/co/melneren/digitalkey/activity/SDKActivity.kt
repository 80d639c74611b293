/*
 * Launches MainActivity and turns BLE scanning off for as long as this activity lives. On
 * destruction it clears the view model's cache, reports a destruction that did not follow finish()
 * to analytics, turns scanning back on, and records its own destruction in the repository.
 */
package jp.co.melneren.digitalkey.activity

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import logger.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * Starts MainActivity on creation; on destroy clears the view model's cached state.
 */
class SDKActivity : AppCompatActivity() {

    private val viewModel: MainViewModel by stateViewModel()

    private val repository : DataRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.i("SDK終了処理のためにクリエイト")
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        // Scanning stays off until onDestroy turns it back on, and this activity is not finished
        // here, so it stays in the back stack under MainActivity.
        repository.setBleScanEnabled(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i("アプリ終了")
        viewModel.clearCachedProperties()
        // isFinishing is false when destruction did not follow a finish() call, for example a
        // system-driven teardown, and only that case is reported.
        if (!isFinishing) {
            val activityManager =
                getSystemService(ACTIVITY_SERVICE) as ActivityManager
            FirebaseAnalyticsHelper.sendUnexpectedOnDestroySdkActivity(activityManager)
        }
        repository.setBleScanEnabled(true)
        // The flag is stored before the MainActivity check below, so the repository already shows
        // this activity as destroyed when that decision is made.
        repository.setSdkActivityDestroyed(true)
        // MainActivityも破棄済みならアプリ終了: DKLibへ終了を通知する
        if (repository.isMainActivityDestroyed()) {
            DKLib.getInstance(this).destroyEventNotification()
        }
    }
}
