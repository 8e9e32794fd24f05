package app.util

import com.orhanobut.logger.Logger

/** The app's debug log. */
object AppLogger {
    @JvmStatic
    fun log(message: String) = Logger.d(message)
}
