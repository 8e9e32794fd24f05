/*
 * Handles a tap on the whole row: flips the checkbox by hand, then toggles the file's ID in the
 * adapter's selection list.
 */
package app.files.adapter

import android.view.View
import co.evnero.bosscompany.data.response.FileDetails

class FileItemClickListener2(val adapter: FileAdapter, val holder: FileAdapter.FileViewHolder, val file: FileDetails): View.OnClickListener {
    override fun onClick(view: View?) {
        with(holder.checkBox) { isChecked = !isChecked }
        FileAdapter.toggleSelection(adapter, file)
    }
}
