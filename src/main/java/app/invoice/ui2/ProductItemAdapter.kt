/*
 * Binds invoice line items into product rows showing name, code, description, quantity with unit
 * price, amount, discount, tax and total, and reports a tapped item through
 * ProductItemClickListener. Each bind writes every text first, then sets visibility from the
 * discount and tax fields. A recycled row therefore always gets both its text and its visibility
 * reset for the new item.
 */
package app.invoice.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.network.api.formatCurrency
import app.network.api.formatDecimal
import app.network.api.makeVisible
import app.network.api.setGone
import app.news.dto.InvoiceItem
import co.evnero.bosscompany.R

class ProductItemAdapter(
    private val items: List<InvoiceItem>,
    private val listener: (InvoiceItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the parent's context for string lookups and currency formatting during binding.
     */
    class ProductItemViewHolder(val context: Context, val view: View) :
        RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductItemViewHolder(
            parent.context,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_invoice_manage_product_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ProductItemViewHolder
        val item = items[position]
        val listen = listener
        val context = h.context

        h.view.findViewById<TextView>(R.id.productNameTv).text = item.productName
        h.view.findViewById<TextView>(R.id.productCodeTv).text = item.productCode
        h.view.findViewById<TextView>(R.id.productDecsTv).text = item.productDesc

        // The quantity is written directly before the formatted unit price, because the middle
        // append adds no characters.
        h.view.findViewById<TextView>(R.id.qtyXPriceTv).text = buildString {
            append(item.quantity)
            append("")
            append(item.unitPrice?.formatCurrency(h.context))
        }
        // Unlike the other amounts, this one is converted to BigDecimal and passed through
        // formatDecimal before currency formatting.
        h.view.findViewById<TextView>(R.id.priceTv).text =
            item.amount?.toBigDecimal().formatDecimal().formatCurrency(h.context)

        // The line is built as the discount label, ": ", the discount value, the percent symbol,
        // and the formatted discount amount in parentheses. The tax line below uses the same
        // shape.
        h.view.findViewById<TextView>(R.id.discountTv).text = buildString {
            append(context.getString(R.string.discount))
            append(": ")
            append(item.discount)
            append(context.getString(R.string.percent_symbol))
            append(" (")
            append(item.discountAmount?.formatCurrency(context))
            append(")")
        }
        h.view.findViewById<TextView>(R.id.taxTv).text = buildString {
            append(context.getString(R.string.tax))
            append(": ")
            append(item.tax)
            append(context.getString(R.string.percent_symbol))
            append(" (")
            append(item.taxAmount?.formatCurrency(context))
            append(")")
        }
        h.view.findViewById<TextView>(R.id.totalPriceTv).text = item.totalPrice?.formatCurrency(context)

        // --- Determines view visibility --- //
        if (item.discount.isNullOrBlank()) h.view.findViewById<TextView>(R.id.discountTv).setGone()
        else h.view.findViewById<TextView>(R.id.discountTv).makeVisible()
        // The tax line is hidden when the tax value is null or blank, matching the discount rule
        // just above.
        if (item.tax.isNullOrBlank()) h.view.findViewById<TextView>(R.id.taxTv).setGone()
        else h.view.findViewById<TextView>(R.id.taxTv).makeVisible()
        // The amount view is shown when at least one of discount or tax is present, and hidden
        // only when both are null or blank.
        if (item.discount.isNullOrBlank() && item.tax.isNullOrBlank())
            h.view.findViewById<TextView>(R.id.priceTv).setGone()
        else h.view.findViewById<TextView>(R.id.priceTv).makeVisible()

        // A new listener per bind ties the row to the item at this position.
        h.itemView.setOnClickListener(ProductItemClickListener(listen, item))
    }

}
