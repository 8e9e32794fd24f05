/*
 * Click handler that ignores the tapped view and passes its stored client to the callback on every
 * tap.
 */
package app.invoice.ui2

import android.view.View

import co.evnero.bosscompany.data.response.InvoiceClientResponse

class ClientClickListener(
    private val listener: (InvoiceClientResponse) -> Unit,
    private val client: InvoiceClientResponse
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener(client)
    }
}
