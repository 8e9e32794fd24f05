/*
 * Renders invoice rows in one of three layouts chosen by the adapter's mode, and forwards the
 * tapped row's invoice through InvoiceClickListener. Every bind first fills all fields: the ID,
 * the paid status label, the client name, the total, an item count and a day count. The mode
 * branch then picks the date label and date source, decides which of these views are visible, and
 * sets the bottom block's margin. All rows in one adapter share the same mode, because it is fixed
 * at construction.
 */
package app.invoice.ui2

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.network.api.applyMargins
import app.network.api.contextColor
import app.network.api.formatCurrency
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.daysFromToday
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceResponse

class InvoiceAdapter(
    private val mode: Int,      // 0: creation date, 1: due date, 2: due date with day count and overdue price
    private val invoices: List<InvoiceResponse>,
    private val listener: (InvoiceResponse) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps the parent's context so binding can look up strings and colors and format currency
     * without reaching through the view.
     */
    class InvoiceViewHolder(val context: Context, val view: View) :
        RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = invoices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return InvoiceViewHolder(
            parent.context,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_invoice_item_dashboard, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as InvoiceViewHolder
        val item = invoices[position]
        val listen = listener
        val context = h.context
        val mode = this.mode

        h.view.findViewById<TextView>(R.id.invIdTv).text = item.invoiceID

        // The status label is shown only when isPaid is non-blank. Mode 0 below forces it visible
        // again, and modes 1 and 2 hide it.
        if (item.isPaid.isNullOrBlank()) h.view.findViewById<TextView>(R.id.invStatusTv).setGone()
        else h.view.findViewById<TextView>(R.id.invStatusTv).makeVisible()
        h.view.findViewById<TextView>(R.id.invStatusTv).text =
            context.getString(if (item.isPaid == "") R.string.paid else R.string.unpaid)
        h.view.findViewById<TextView>(R.id.invStatusTv).backgroundTintList = ColorStateList.valueOf(
            context.contextColor(if (item.isPaid == "") R.color.colorGreenSolid else R.color.colorRedLight))
        h.view.findViewById<TextView>(R.id.invStatusTv).setTextColor(
            context.contextColor(if (item.isPaid == "") R.color.colorGreen else R.color.colorRed))

        h.view.findViewById<TextView>(R.id.companyNameTv).text = item.companyClientName
        // A null total leaves the price text null, which a TextView shows as empty.
        h.view.findViewById<TextView>(R.id.priceTv).text = item.totalAmount?.formatCurrency(context)

        h.view.findViewById<TextView>(R.id.amountTv).text =
            buildString {
                append(item.invoiceProductList?.size.toString())
                append(" ")
                // A product list of size 0 or 1, or a missing list, uses the singular string, so 1
                // gives "1 item" and 3 gives "3 items".
                append(context.getString(
                    if ((item.invoiceProductList?.size ?: 0) < 2) R.string.item else R.string.items))
            }
        if (!item.dueDate.isNullOrBlank()) {
            h.view.findViewById<TextView>(R.id.amountDateTv).text =
                buildString {
                    // The minus sign is stripped so dates before and after today both show a plain
                    // count: a result of -5 reads "5 days", the same as 5.
                    append((item.dueDate ?: return).daysFromToday().toString().removePrefix("-"))
                    append(" ")
                    append(context.getString(R.string.days))
            }
        } else h.view.findViewById<TextView>(R.id.amountDateTv).text = ""
        // The same total also goes to the overdue price view, and the mode decides which of the
        // two price views is visible.
        h.view.findViewById<TextView>(R.id.priceOverdueTv).text =
            item.totalAmount?.formatCurrency(context)

        // A mode other than 0, 1 or 2 matches no branch. The date label, the date and most
        // visibilities then stay as the layout or the row's previous binding left them.
        when (mode) {
            // Creation-date mode shows the total and the status label, hides the item and day
            // counts and the overdue price, and takes its date from createdOn.
            0 -> {
                h.view.findViewById<TextView>(R.id.labelDateTv).text =
                    context.getString(R.string.created_on)
                h.view.findViewById<TextView>(R.id.priceTv).makeVisible()
                h.view.findViewById<TextView>(R.id.amountDateTv).setGone()
                h.view.findViewById<TextView>(R.id.amountTv).setGone()
                h.view.findViewById<TextView>(R.id.invStatusTv).makeVisible()
                h.view.findViewById<TextView>(R.id.priceOverdueTv).setGone()
                // The second argument is 28 in modes 0 and 1 and 14 in the overdue mode.
                h.view.findViewById<LinearLayout>(R.id.bottomLl).applyMargins(0, 28, 0, 0)
                h.view.findViewById<TextView>(R.id.a_dateTv).text = item.createdOn?.formatDateLong()
            }
            // Due-date mode shows the total and the item count, hides the status label, and takes
            // its date from dueDate.
            1 -> {
                h.view.findViewById<TextView>(R.id.labelDateTv).text =
                    context.getString(R.string.due_date)
                h.view.findViewById<TextView>(R.id.priceTv).makeVisible()
                h.view.findViewById<TextView>(R.id.amountDateTv).setGone()
                h.view.findViewById<TextView>(R.id.amountTv).makeVisible()
                h.view.findViewById<TextView>(R.id.invStatusTv).setGone()
                h.view.findViewById<TextView>(R.id.priceOverdueTv).setGone()
                h.view.findViewById<LinearLayout>(R.id.bottomLl).applyMargins(0, 28, 0, 0)
                h.view.findViewById<TextView>(R.id.a_dateTv).text = item.dueDate?.formatDateLong()
            }
            // Overdue mode swaps the regular price for the overdue price and shows the day count
            // in place of the item count.
            2 -> {  //  Overdue
                h.view.findViewById<TextView>(R.id.labelDateTv).text =
                    context.getString(R.string.due_date)
                h.view.findViewById<TextView>(R.id.priceTv).setGone()
                h.view.findViewById<TextView>(R.id.amountDateTv).makeVisible()
                h.view.findViewById<TextView>(R.id.amountTv).setGone()
                h.view.findViewById<TextView>(R.id.invStatusTv).setGone()
                h.view.findViewById<TextView>(R.id.priceOverdueTv).makeVisible()
                h.view.findViewById<LinearLayout>(R.id.bottomLl).applyMargins(0, 14, 0, 0)
                h.view.findViewById<TextView>(R.id.a_dateTv).text = item.dueDate?.formatDateLong()
            }
        }

        // A fresh listener is attached on every bind, so a recycled row never reports an earlier
        // invoice. It also receives the holder and the mode.
        h.itemView.setOnClickListener(InvoiceClickListener(item, h, mode, listen))
    }

}
