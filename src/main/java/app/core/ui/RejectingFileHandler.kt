/*
 * Android log adapter that drops every message, whatever its priority or tag.
 */
package app.core.ui

import com.orhanobut.logger.AndroidLogAdapter

class RejectingFileHandler : AndroidLogAdapter() {


    override fun isLoggable(priority: Int, tag: String?): Boolean {
        return false
    }

}
