/*
 * Shows a list of InventoryLog records as RecyclerView rows. onCreateViewHolder inflates
 * layout_inventory_log into an InventoryLogViewHolder, and onBindViewHolder fills its four text
 * views from one log: a status label and color, a date line, the remarks, and a creator footer.
 */
package app.inventory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.ApiService
import app.network.api.contextColor
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InventoryLog
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The list is kept as passed in, and getItemCount reads its size on each call; no method here
 * replaces it.
 */
class InventoryLogAdapter(private val context: Context, private val list: List<InventoryLog>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Finds the four text views once per inflated row, so binding does not search the layout
     * again.
     */
    class InventoryLogViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val statusText: TextView = itemView.findViewById(R.id.statusTv)
        val dateText: TextView = itemView.findViewById(R.id.a_dateTv)
        val remarkText: TextView = itemView.findViewById(R.id.remarkTv)
        val createdByText: TextView = itemView.findViewById(R.id.createdByTv)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The cast holds because onCreateViewHolder only ever creates InventoryLogViewHolder
        // instances.
        val holderExecutor: InventoryLogViewHolder = holder as InventoryLogViewHolder
        val log = list[pos]
        // "1" shows return_text in green, "2" loan and "3" give in colorPrimaryDark, "4" set_void
        // in the warning color, "5" unset_void in green; any other value shows available in green.
        when (log.inventoryStatusNo) {
            "1" -> {
                holderExecutor.statusText.text = context.getString(R.string.return_text)
                holderExecutor.statusText.setTextColor(contextColor(context, R.color.colorGreen))
            }
            "2" -> {
                holderExecutor.statusText.text = context.getString(R.string.loan)
                holderExecutor.statusText.setTextColor(contextColor(context, R.color.colorPrimaryDark))
            }
            "3" -> {
                holderExecutor.statusText.text = context.getString(R.string.give)
                holderExecutor.statusText.setTextColor(contextColor(context, R.color.colorPrimaryDark))
            }
            "4" -> {
                holderExecutor.statusText.text = context.getString(R.string.set_void)
                holderExecutor.statusText.setTextColor(contextColor(context, R.color.colorWarning))
            }
            "5" -> {
                holderExecutor.statusText.text = context.getString(R.string.unset_void)
                holderExecutor.statusText.setTextColor(contextColor(context, R.color.colorGreen))
            }
            else -> {
                holderExecutor.statusText.text = context.getString(R.string.available)
                holderExecutor.statusText.setTextColor(contextColor(context, R.color.colorGreen))
            }
        }
        // Set for every branch, so all status labels show in capitals.
        holderExecutor.statusText.isAllCaps = true
        var inventoryStatus: String = ""
        // Only a non-blank employeeNo adds a name part: status "1" gives "<inventory_from>
        // <employeeName> ", any other status gives "<inventory_to> <employeeName> ".
        if (!log.employeeNo.isNullOrBlank()) {
            inventoryStatus = StringBuilder(if (log.inventoryStatusNo == "1")
                context.getString(R.string.inventory_from) + " "
            else
                context.getString(R.string.inventory_to) + " ").append(log.employeeName).append(" ").toString()
        }
        // The on string and the formatted date always follow, so status "2" with an employee reads
        // "<inventory_to> <employeeName> <on> <date>".
        inventoryStatus = StringBuilder(inventoryStatus).append(context.getString(R.string.on)).append(' ').append(log.date?.let { formatDateLong(it) }).toString()
        holderExecutor.dateText.text = inventoryStatus
        holderExecutor.remarkText.text = log.remarks ?: "-"

        // createdBy and createdOn must be non-null, and createdOn must parse as yyyy-MM-dd, or
        // this line throws; the day is then re-formatted as dd MMM yyyy with US month names.
        holderExecutor.createdByText.text = "${context.getString(R.string.created_by)} ${log.createdBy!!} ${
            context.getString(R.string.on)
        } ${
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(log.createdOn!!)!!
                .run { SimpleDateFormat("dd MMM yyyy", Locale.US).format(this) }
        }"
    }

    /**
     * The second parameter, named pos, is the view type and is ignored, so every row uses one
     * layout; attachToRoot is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        return InventoryLogViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_inventory_log, parent, false))
    }
}
