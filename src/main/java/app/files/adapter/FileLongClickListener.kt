/*
 * Long-press handler for file rows: it ignores items whose fileID is zero or less, otherwise calls
 * onFileMore with the adapter's current folder, and always consumes the event.
 */
package app.files.adapter

import android.view.View
import co.evnero.bosscompany.data.response.FileDetails

class FileLongClickListener(
        private val adapter: FileListAdapter,
        private val file: FileDetails,
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        if (file.fileID!!.toInt() <= "0".toInt()) return true
        adapter.listener.onFileMore(adapter.currentFolderDetails)
        return true
    }
}
