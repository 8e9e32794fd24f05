/*
 * Click handler that passes its stored invoice item to the callback on every tap.
 */
package app.invoice.ui2

import android.view.View

import app.news.dto.InvoiceItem

class ProductItemClickListener(
    private val listener: (InvoiceItem) -> Unit,
    private val item: InvoiceItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener(item)
    }
}
