/*
 * Lists product names in the same one-line text row layout the client list uses, and passes the
 * tapped product to the caller's callback. Item count comes from the fixed product list. Each bind
 * sets the name and attaches a new ProductClickListener for that position's product, so a recycled
 * row reports its current product.
 */
package app.invoice.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceProductResponse

class ProductNameAdapter(
    private val products: List<InvoiceProductResponse>,
    private val listener: (InvoiceProductResponse) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ProductNameViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductNameViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_list_textonly, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ProductNameViewHolder.
        val h = holder as ProductNameViewHolder
        val item = products[position]
        val listen = listener

        h.view.findViewById<TextView>(R.id.itemTv).text = item.productName

        h.itemView.setOnClickListener(ProductClickListener(listen, item))
    }

}
