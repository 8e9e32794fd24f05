/*
 * Shows a fixed list of settlement bank records in a RecyclerView. It inflates one item layout per
 * row and fills in the bank name, account number, account name and remarks. Each bound row gets a
 * BankItemClickListener that hands that row's record to the callback given to the constructor.
 */
package app.settlement.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementBankData
import kotlinx.android.synthetic.main.layout_settlement_bank_item.view.*

class BankListAdapter(private val list: List<SettlementBankData>, private val listener: (SettlementBankData) -> Unit): RecyclerView.Adapter<BankListAdapter.BankViewHolder>() {

    class BankViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        return BankViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_settlement_bank_item, parent, false))
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val data = list[position]
        val listener = listener
        holder.v.apply {
            // bind data
            bankNameTv.text = data.bankName
            accountNoTv.text = data.bankAccountNo
            accountNameTv.text = data.bankAccountName
            // Null remarks show as a dash, while an empty string is shown as it is.
            descTv.text = data.remarks ?: "-"
            // A new listener is set on every bind, so a recycled row reports the record it now
            // shows rather than an earlier one.
            holder.itemView.setOnClickListener(BankItemClickListener(listener, data))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
