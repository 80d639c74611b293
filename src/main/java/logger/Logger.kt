package logger

import timber.log.Timber

/**
 * アプリ全体のログ出力窓口。Timber に委譲する。
 * 出力先は plant() で植えた Tree が決める (FileLogTree など)。
 */
object Logger {

    /** 植える木。既定の出力 (Logcat) に加え、サブクラスが独自の出力を足す。 */
    open class Tree : Timber.DebugTree()

    @JvmStatic
    fun plant(tree: Tree) = Timber.plant(tree)

    @JvmStatic
    fun withTag(tag: String): Timber.Tree = Timber.tag(tag)

    @JvmStatic
    fun v(message: String, vararg args: Any?) = Timber.v(message, *args)

    @JvmStatic
    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun i(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun w(throwable: Throwable?, message: String? = null) = Timber.w(throwable, message)

    @JvmStatic
    fun e(throwable: Throwable?, message: String? = null) = Timber.e(throwable, message)

    @JvmStatic
    fun e(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    /** 書式付きのログ (String.format の書式) */
    @JvmStatic
    fun log(format: String, vararg args: Any?) = Timber.d(format, *args)

    @JvmStatic
    fun logException(e: Throwable?, message: String?) = Timber.e(e, message)

    @JvmStatic
    fun logError(t: Throwable?) = Timber.e(t)
}
