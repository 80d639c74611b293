/*
 * Watches every activity's lifecycle to judge whether the app is in the foreground, to persist an
 * app-state value on pauses and resumes, and to start Koin dependency injection when the process
 * starts. Resume and pause callbacks bump two counters and queue repository writes.
 * checkForeground compares only those counters, while isInForeground also needs
 * setInForeground(true) with no pause since that call.
 */
package jp.co.melneren.digitalkey.application

import android.app.Activity
import android.os.Bundle
import debug.DebugTools
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import logger.Logger
import app.logging.FileLogTree
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class Application : android.app.Application(), android.app.Application.ActivityLifecycleCallbacks {
    var appFlag = false

    // The app counts as in the foreground while resumes outnumber pauses
    private var pauseCount = 0
    private var resumeCount = 0
    private val repository : DataRepository by inject()
    // Writes of the app state run one at a time in the order they were requested
    private val appStateDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    fun checkForeground(): Boolean {
        // Equal counts mean every resumed activity has since paused; e.g. 3 resumes and 2 pauses
        // gives true, 3 and 3 gives false.
        val isApplicationInForeground = resumeCount > pauseCount
        Logger.d("activityResumeCount:$resumeCount activityPauseCount:$pauseCount isApplicationInForeground:$isApplicationInForeground")
        return isApplicationInForeground
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.i("onActivityPaused : $activity")
        pauseCount++
        if(resumeCount >= pauseCount)
            // The current time is written only while pauses do not exceed resumes after this
            // increment; with 2 resumes, the second pause writes and a third pause would not.
            GlobalScope.launch(appStateDispatcher) {
                try {
                    repository.saveAppState(System.currentTimeMillis())
                }catch (error: Throwable) {
                    Logger.e(error)
                }
            }
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.i("onActivityResumed : $activity")
        resumeCount++
        GlobalScope.launch(appStateDispatcher) {
            try {
                // Each resume resets the stored state to 0L instead of a time, with no counter
                // condition attached.
                repository.saveAppState(0L)
            }catch (error: Throwable){
                Logger.e(error)
            }
        }
    }

    override fun onCreate() {
        Logger.i("onCreate")
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        if ("production" != "production") {
            Logger.plant(FileLogTree(applicationContext))
            DebugTools.initialize(this)
        }
        Logger.i("Application onCreate")

        startKoin {
            androidContext(this@Application)
            // The repository field is resolved lazily on first use, so this startKoin call must
            // run before any callback reads it.
            modules(dataModule, domainModule)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.i("onActivityCreated : $activity")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.i("onActivityDestroyed : $activity")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger.i("onActivitySaveInstanceState : $activity")
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.i("onActivityStarted : $activity")
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.i("onActivityStopped : $activity")
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    // md102
    /** フォアグラウンド復帰処理を済ませたときの一時停止回数(次の一時停止まで有効) */
    private var foregroundPauseCount = -1

    /**
     * フォアグラウンド復帰処理が済んでいるか。
     * setInForeground(true)の後、いずれかのActivityが一時停止するまでtrueを返す。
     */
    fun isInForeground(): Boolean = appFlag && foregroundPauseCount == pauseCount

    /** フォアグラウンド復帰処理済みを記録する */
    fun setInForeground(inForeground: Boolean) {
        appFlag = inForeground
        // Taking a snapshot of pauseCount here makes any later pause break the equality in
        // isInForeground; e.g. set at pauseCount 4, it reads true until a pause makes it 5, and
        // before the first call the initial -1 never matches.
        foregroundPauseCount = pauseCount
    }
}
