/*
 * Click handler that passes its stored SourceRef item to the callback on every tap.
 */
package app.invoice.ui2

import android.view.View

import app.news.dto.SourceRef

class ClientItemClickListener(
    private val listener: (SourceRef) -> Unit,
    private val item: SourceRef
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener(item)
    }
}
