package app.util

import com.orhanobut.logger.Logger

/** The app's log lines, handed to the Logger (whose adapters, set up at start, write them out). */
object AppLogger {
    fun debug(message: String) = Logger.d(message)

    fun info(message: String) = Logger.i(message)

    fun error(message: String) = Logger.e(message)

    @JvmStatic
    fun log(message: String) = Logger.d(message)
}
