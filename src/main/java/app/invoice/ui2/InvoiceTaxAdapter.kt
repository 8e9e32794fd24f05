/*
 * Binds one row per payment in list order. key is shown as currency, title as the note, and the
 * part of value before its first space as a long date. A tap passes the payment to the listener.
 */
package app.invoice.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.core.feature.invoice.model.Payment
import app.network.api.formatCurrency
import app.network.api.formatDateLong
import co.evnero.bosscompany.R

/** The payments recorded against an invoice: amount, note and date a row; a tap hands the payment on. */
class InvoiceTaxAdapter(
    private val payments: List<Payment>,
    private val listener: (Payment) -> Unit
) : RecyclerView.Adapter<InvoiceTaxAdapter.PaymentViewHolder>() {

    class PaymentViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = payments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PaymentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_invoice_payment_item, parent, false))

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val payment = payments[position]
        // A null key is formatted as an empty string.
        holder.view.findViewById<TextView>(R.id.amountTv).text = payment.key.orEmpty().formatCurrency(holder.view.context)
        holder.view.findViewById<TextView>(R.id.noteTv).text = payment.title
        // Only the text before the first space goes to formatDateLong. A value with no space is
        // passed whole, and a null value becomes "".
        holder.view.findViewById<TextView>(R.id.dateTv).text = formatDateLong(payment.value.orEmpty().substringBefore(' '))
        holder.itemView.setOnClickListener { listener(payment) }
    }
}
