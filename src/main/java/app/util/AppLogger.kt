package app.util

import com.orhanobut.logger.Logger

/** The app's log lines, handed to the Logger (whose adapters, set up at start, write them out). */
object AppLogger {
    @JvmStatic
    fun log(message: String) = Logger.d(message)

    @JvmStatic
    fun log(tag: String, message: String) = Logger.d("$tag: $message")

    @JvmStatic
    fun debug(message: String) = Logger.d(message)

    @JvmStatic
    fun info(message: String) = Logger.i(message)

    @JvmStatic
    fun error(message: String) = Logger.e(message)
}
