/*
 * Disk log adapter built from the given format strategy; it accepts every log call, whatever its
 * priority or tag.
 */
package app.core.ui

import com.orhanobut.logger.DiskLogAdapter
import com.orhanobut.logger.FormatStrategy
import java.io.File

class AcceptingFileHandler(file: File, handler: FormatStrategy) : DiskLogAdapter(handler) {

    override fun isLoggable(priority: Int, tag: String?): Boolean {
        return true
    }


}
