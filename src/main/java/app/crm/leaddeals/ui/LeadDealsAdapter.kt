/*
 * Binds a fixed list of lead deals into RecyclerView rows, inflating one row layout per holder and
 * routing row taps to the supplied OnDealClickListener through a DealClickListener.
 */
package app.crm.leaddeals.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.ExportUtils.formatAmount
import app.crm.listener.OnDealClickListener
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadDeals

class LeadDealsAdapter(
    private val context: Context,
    private val dealList: List<LeadDeals>,
    val listener: OnDealClickListener
) :
    RecyclerView.Adapter<LeadDealsAdapter.LeadDealsViewHolder>() {

    override fun getItemCount(): Int = dealList.size

    override fun onBindViewHolder(holder: LeadDealsViewHolder, position: Int) {
        with(holder) {
            with(dealList[position]) {
                // createdOn and dealAmount must be non-null, because the !! operators throw
                // NullPointerException for a deal that lacks either.
                dealDateTv.text = context.getString(R.string.created_on) + " " + createdOn!!.formatDateLong()
                dealNameTv.text = dealName
                // Blank or null remarks show as a dash, so the remarks cell never renders empty.
                remarksTv.text = if(remarks.isNullOrBlank()) "-" else remarks
                amountTv.text = formatAmount(context, dealAmount!!)

                // A fresh listener is set on each bind because holders are recycled across
                // positions; inside this block, this refers to the bound deal.
                itemView.setOnClickListener(DealClickListener(this@LeadDealsAdapter, this))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeadDealsViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_deals, parent, false)
        return LeadDealsViewHolder(itemView)
    }

    class LeadDealsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! on each lookup makes holder creation fail at once if the row layout lacks one of
         * these ids.
         */
        val dealDateTv = view.findViewById<TextView>(R.id.leadDealsDateTv)!!
        val dealNameTv = view.findViewById<TextView>(R.id.leadDealsNameTv)!!
        val remarksTv = view.findViewById<TextView>(R.id.leadDealsRemarksTv)!!
        val amountTv = view.findViewById<TextView>(R.id.leadDealsAmountTv)!!
    }
}
