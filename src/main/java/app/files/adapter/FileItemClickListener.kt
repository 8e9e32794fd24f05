/*
 * Row tap handler for FileListAdapter that hands the tapped file and its holder's icon view to the
 * adapter listener's onFileIconLoad.
 */
package app.files.adapter

import android.view.View
import co.evnero.bosscompany.data.response.FileDetails

class FileItemClickListener(private val adapter: FileListAdapter,
                            private val file:FileDetails,
                            private val fileViewHolder: FileListAdapter.FileViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener.onFileIconLoad(file, fileViewHolder.icon)

    }

}
