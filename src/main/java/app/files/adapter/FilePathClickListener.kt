/*
 * Click handler for a breadcrumb name that passes the captured folder and its list position to the
 * path adapter's listener.
 */
package app.files.adapter

import android.view.View
import co.evnero.bosscompany.data.response.FileDetails

class FilePathClickListener(
        private val adapter: FilePathAdapter,
        private val file: FileDetails,
        private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener.onFilePositioned(file, position)
    }

}
