/*
 * Handler for a row's more-actions icon that passes the row's file to the adapter listener's
 * onFileLongPress.
 */
package app.files.adapter

import android.view.View
import co.evnero.bosscompany.data.response.FileDetails

class FileMoreClickListener(
        private val adapter: FileListAdapter,
        private val file: FileDetails,
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener.onFileLongPress(file)
    }
}
