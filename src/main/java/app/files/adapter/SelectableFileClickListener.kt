/*
 * Tap handler for selectable rows that reports the bound FileDetails to the adapter listener's
 * onFileSelected.
 */
package app.files.adapter

import android.view.View
import co.evnero.bosscompany.data.response.FileDetails

class SelectableFileClickListener(
        private val adapter: SelectableFileAdapter,
        private val file: FileDetails
        ): View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener.onFileSelected(file)
    }

}
