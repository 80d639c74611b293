/*
 * Gates messages on a minimum Koin Level fixed at construction: debug, info and error hand the
 * message to the subclass's display only when their level passes isLoggable.
 */
package logging

import org.koin.core.logger.Level

abstract class AbstractLogger(
    private var level: Level
) {

    abstract fun display(level: Level, msg: String)

    private fun log(level: Level, msg: String) {
        if (isLoggable(level)) {
            display(level, msg)
        }
    }

    private fun isLoggable(lvl: Level): Boolean = level <= lvl

    fun isEnabled(lvl: Level): Boolean = level <= lvl

    fun debug(msg: String) {
        log(Level.DEBUG, msg)
    }

    fun error(msg: String) {
        log(Level.ERROR, msg)
    }

    fun info(msg: String) {
        log(Level.INFO, msg)
    }
}
