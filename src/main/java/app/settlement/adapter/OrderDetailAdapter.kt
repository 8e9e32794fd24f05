/*
 * Lists the order lines of a settlement detail with no click handling. Each row shows the product
 * name, a price line and a description.
 */
package app.settlement.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.network.api.formatCurrency
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementDetailOrder
import kotlinx.android.synthetic.main.layout_settlement_order_detail_item.view.*

class OrderDetailAdapter(private val list: List<SettlementDetailOrder>): RecyclerView.Adapter<OrderDetailAdapter.OrderDetailViewHolder>() {

    class OrderDetailViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderDetailViewHolder {
        return OrderDetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_settlement_order_detail_item, parent, false))
    }

    override fun onBindViewHolder(holder: OrderDetailViewHolder, position: Int) {
        val data = list[position]
        holder.v.apply {
            // bind data
            productNameTv.text = data.productName
            // Builds text such as "<price> x 2 = <total>" from the formatted price, the quantity
            // and the record's own total, which is not computed here. A null part is appended by
            // StringBuilder as the text "null".
            priceTv.text = StringBuilder().append(data.price?.formatCurrency(context))
                .append(" x ").append(data.quantity).append(" = ")
                .append(data.total?.formatCurrency(context)).toString()
            // A null, empty or whitespace-only description shows as a dash.
            descTv.text = if(data.description.isNullOrBlank()) "-" else data.description
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
