/*
 * Binds each VisitedResponse to a row built from layout_visited_history. Each row shows the
 * employee name, a visit sentence made from string resources and the visiting company and branch
 * names, a reformatted log date and time, and the remarks. The constructor stores the context used
 * for the string lookups and the listener, but binding reads only the context.
 */
package app.history.company

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.VisitedResponse
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Recyclerview's Adapter & ViewHolder.
 */

class VisitedHistoryAdapter(val context: Context,
                            val visitedList: List<VisitedResponse>,
                            val listener: VisitedHistoryListener) :
    RecyclerView.Adapter<VisitedHistoryAdapter.VisitedHistoryViewHolder>() {

    override fun getItemCount(): Int = visitedList.size

    override fun onBindViewHolder(holder: VisitedHistoryViewHolder, position: Int) {
        val visitedHistory = visitedList[position]
        //Split full date to date & time
        val details = visitedHistory.logDate!!.let { arrayOf(it.substring(0, 10), it.substring(11, 16)) }
        holder.apply {
            employeeNameTv.text = visitedHistory.employeeName
            logTypeTv.text = "${context.getString(R.string.visited)} ${visitedHistory.visitingCompanyName} ${context.getString(R.string.company)} ${context.getString(R.string.at)} ${visitedHistory.visitingBranchName}"
            // The date part is parsed and then formatted again as "dd MMM yyyy". Locale.US keeps
            // the month abbreviation in English whatever the device language is. The time part is
            // then appended after a comma, unchanged.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(details[0])!!
            dateTv.text = StringBuilder().append(SimpleDateFormat("dd MMM yyyy", Locale.US).format(date)).append(", ").append(details[1])
                .toString()
            // A null, empty or whitespace-only remark is shown as "-".
            remarkTv.text = if (visitedHistory.remarks.isNullOrBlank()) "-" else visitedHistory.remarks
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitedHistoryViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_visited_history, parent, false)
        return VisitedHistoryViewHolder(v)
    }

    class VisitedHistoryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Each view is looked up once, when the holder is created. The !! makes creation throw if
         * the inflated layout lacks any of these ids.
         */
        val employeeNameTv: TextView = itemView.findViewById<TextView>(R.id.a_nameTv)!!
        val logTypeTv: TextView = itemView.findViewById<TextView>(R.id.logTypeTv)!!
        val dateTv: TextView = itemView.findViewById<TextView>(R.id.a_dateTv)!!
        val remarkTv: TextView = itemView.findViewById<TextView>(R.id.remarkTv)!!
        val visitedIv: CircleImageView = itemView.findViewById<CircleImageView>(R.id.visitedIv)!!
        val visitedLl: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.visitedLl)!!
    }
}
