/*
 * Renders settlement transactions as invoice rows. The order date is split into month name and
 * day, followed by the recipient, a trimmed reference id, the paid amount and an uppercased status
 * label. The status code picks the label's text color and tint. A TrxClickListener on each row
 * passes the bound transaction to the constructor callback.
 */
package app.settlement.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.network.api.convertToDayOfMonth
import app.network.api.convertToMonthName
import app.network.api.formatCurrency
import app.network.api.setTextColorAndTint
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementDataTrx
import kotlinx.android.synthetic.main.layout_invoice_item.view.*
import java.util.Locale

class InvoiceAdapter(private val list: List<SettlementDataTrx>, private val listener: (SettlementDataTrx) -> Unit): RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder>() {

    class InvoiceViewHolder(val v: View):RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        return InvoiceViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_invoice_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        val trx = list[position]
        val listener = listener

        holder.v.apply {
            monthTv.text = trx.tanggalOrder?.convertToMonthName()
            a_dateTv.text =trx.tanggalOrder?.convertToDayOfMonth()
            clientNameTv.text = trx.penerima
            // Removes every occurrence of "BPI-" from the reference, so "BPI-123" becomes "123"; a
            // null reference leaves the text empty.
            invoiceIdTv.text = trx.refId?.replace("BPI-", "")
            totalAmountTv.text = trx.terbayar?.formatCurrency(context)
            statusTv.text = trx.keteranganStatus?.uppercase(Locale.getDefault())

            // Only the codes "1", "2" and "3" set a color; any other value leaves the label's
            // color and tint as they already are.
            when(trx.status) {
                "1" ->{
                    statusTv.setTextColorAndTint(context, R.color.colorPrimary, "#33FA9917")
                }

                "2" ->{
                    statusTv.setTextColorAndTint(context, R.color.colorGreen, "#332AC940")
                }

                "3" ->{
                    statusTv.setTextColorAndTint(context, R.color.colorRed, "#33DD514A")
                }
            }

            // Set again on every bind so a click reports the transaction now shown in the recycled
            // row.
            holder.itemView.setOnClickListener(TrxClickListener(holder, listener, trx))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
