/*
 * Shows one visiting record per row: the visiting employee's name, a sentence built from their
 * company and the visited branch, the formatted visit time and the remark. onCreateViewHolder
 * inflates the row layout and caches its views in VisitingViewHolder. onBindViewHolder fills them
 * from the list it was given, so a changed list needs a new adapter.
 */
package app.history.visiting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.VisitingResponse
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Locale

class VisitingHistoryAdapter(
    private val context: Context,
    private val items: List<VisitingResponse>,
    private val listener: VisitingItemListener
) : RecyclerView.Adapter<VisitingHistoryAdapter.VisitingViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VisitingViewHolder, position: Int) {
        val model = items[position]
        // Throws if logDate is null; the substrings below also throw if it is shorter than 16
        // characters.
        val logDate = model.logDate!!
        // date part (yyyy-MM-dd) and HH:mm part of the log timestamp
        val dateTime = arrayOf(logDate.substring(0, 10), logDate.substring(11, 16))
        holder.apply {
            nameText.text = model.incomingEmployeeName
            logTypeText.text = "${context.getString(R.string.employee)} ${context.getString(R.string.from)} ${model.incomingCompanyName} ${context.getString(R.string.company)} ${context.getString(R.string.come_to_visit_at)} ${model.visitedBranchName}"
            // The date part is parsed as yyyy-MM-dd and printed as dd MMM yyyy with US month
            // abbreviations, then joined to HH:mm, so a row reads like "dd MMM yyyy, HH:mm".
            dateText.text = StringBuilder().append(
                SimpleDateFormat("dd MMM yyyy", Locale.US).format(
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateTime[0])!!
                )
            ).append(", ").append(dateTime[1]).toString()
            // Both null and whitespace-only remarks show a dash.
            remarkText.text = if (model.remarks.isNullOrBlank()) "-" else model.remarks
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_visiting_history, parent, false)
        return VisitingViewHolder(view)
    }

    /**
     * Looks up each row view once when the holder is created, so binding does no further
     * findViewById calls.
     */
    class VisitingViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameText: TextView = v.findViewById(R.id.a_nameTv)
        val logTypeText: TextView = v.findViewById(R.id.logTypeTv)
        val dateText: TextView = v.findViewById(R.id.a_dateTv)
        val remarkText: TextView = v.findViewById(R.id.remarkTv)
        val visitingIcon: CircleImageView = v.findViewById(R.id.visitingIv)
        val itemContainer: RelativeLayout = v.findViewById(R.id.visitingLl)
    }
}
