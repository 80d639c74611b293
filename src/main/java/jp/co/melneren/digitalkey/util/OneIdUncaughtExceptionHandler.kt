/*
 * Handles uncaught exceptions. A OneIdException is wrapped in a "need_login_oneid_error" dialog
 * carrying its data and passed to the optional callback. Any other throwable goes to the handler
 * that was the default when this object was created.
 */
package jp.co.melneren.digitalkey.util

import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.util.error.OneIdException
import logger.Logger

class OneIdUncaughtExceptionHandler(private var onOneIdError: ((MessageDialog.DialogData) -> Unit)?) : Thread.UncaughtExceptionHandler {

    init {
        Logger.d("CustomUncaughtExceptionHandler Create onOneIdError is ---> ${onOneIdError?.toString()}")
    }

    // デフォルトのハンドラ。throwableを他のハンドラに伝搬させるために使う
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Handler Method. The above Handler will receive the exception object that didn't catched.
     */
    override fun uncaughtException(thread: Thread?, ex: Throwable) {
        Logger.e(ex, "Crash Point")
        when (ex) {
            // OneIdException以外は、他のハンドラに伝達する
            is OneIdException -> {
                val dialog = MessageDialog.DialogData("need_login_oneid_error", ex.data)
                // When the callback is null, the OneIdException is only logged and is not passed
                // on to the default handler.
                onOneIdError?.invoke(dialog)
            }
            else -> defaultHandler.uncaughtException(thread, ex)
        }
    }

    /**
     * 本ハンドラが持つcallback自体の参照を消す
     */
    fun clearCallback() {
        // After this call, later OneIdExceptions are only logged.
        onOneIdError = null
    }

}
