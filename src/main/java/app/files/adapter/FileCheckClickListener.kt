/*
 * Handles a tap on the checkbox by toggling the file's selection through the adapter's shared
 * toggleSelection.
 */
package app.files.adapter

import android.view.View
import co.evnero.bosscompany.data.response.FileDetails

class FileCheckClickListener(val adapter: FileAdapter, val file: FileDetails): View.OnClickListener {
    override fun onClick(view: View?) {
        FileAdapter.toggleSelection(adapter, file)
    }
}
