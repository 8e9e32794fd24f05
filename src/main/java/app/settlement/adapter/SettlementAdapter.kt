/*
 * Shows withdrawal records in the same invoice item layout that InvoiceAdapter uses. It fills that
 * layout with the withdrawal date, account holder, account number and bank, amount and status.
 * Status codes color the label the same way as the other settlement views. Each row's click hands
 * the bound record to the constructor callback through SettlementClickListener.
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
import co.evnero.bosscompany.data.response.SettlementData
import kotlinx.android.synthetic.main.layout_invoice_item.view.*
import java.util.Locale

class SettlementAdapter(private val list: List<SettlementData>, private val listener: (SettlementData) -> Unit): RecyclerView.Adapter<SettlementAdapter.SettlementViewHolder>() {

    class SettlementViewHolder(val v: View): RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettlementViewHolder {
        return SettlementViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_invoice_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SettlementViewHolder, position: Int) {
        val data = list[position]
        val listener = listener

        holder.v.apply {
            // Both date fields come from the withdrawal date, and a null date leaves them empty.
            monthTv.text = data.tanggalPenarikan?.convertToMonthName()
            a_dateTv.text =data.tanggalPenarikan?.convertToDayOfMonth()
            clientNameTv.text = data.atasNama
            // buildString appends nulls as "null", so a missing account number gives text like
            // "null - <bank>".
            invoiceIdTv.text = buildString {
                append(data.noRek)
                append(" - ")
                append(data.bank)
            }
            totalAmountTv.text = data.nominal?.formatCurrency(context)
            statusTv.text = data.keteranganStatus?.uppercase(Locale.getDefault())

            // Codes other than "1" to "3" leave the label's color and tint untouched.
            when(data.status) {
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

            // Set on each bind so the recycled row reports the record it currently shows.
            holder.itemView.setOnClickListener(SettlementClickListener(holder, listener, data))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
