/*
 * Click handler that ignores the tapped view and passes its stored product to the callback on
 * every tap.
 */
package app.invoice.ui2

import android.view.View

import co.evnero.bosscompany.data.response.InvoiceProductResponse

class ProductClickListener(
    private val listener: (InvoiceProductResponse) -> Unit,
    private val product: InvoiceProductResponse
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener(product)
    }
}
