package app.invoice.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.data.response.InvoiceResponse

/** A tap on an invoice card hands the invoice to the list's listener. */
class InvoiceClickListener(
    private val invoice: InvoiceResponse,
    private val holder: RecyclerView.ViewHolder,
    private val mode: Int,
    private val listener: (InvoiceResponse) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) = listener(invoice)
}
