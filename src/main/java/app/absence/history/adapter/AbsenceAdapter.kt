/*
 * Binds Absence records into the budget history row layout, hiding its ID and amount views and
 * showing the absence section. Each bind formats the creation, from and to dates with
 * formatDateLong and maps the status ID to a label, color and gavel icon. It also attaches an
 * AbsenceItemClickListener that forwards taps to the adapter's listener.
 */
package app.absence.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Absence

import app.network.api.contextColor
import app.network.api.formatDateLong
import app.absence.history.AbsenceListener

/**
 * listener is public so that AbsenceItemClickListener can reach it through the adapter.
 */
class AbsenceAdapter(private val context: Context, private val absences: List<Absence>, val listener: AbsenceListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = absences.size

    class AbsenceViewHolder(v: View):
        RecyclerView.ViewHolder(v) {
        val idText: TextView = itemView.findViewById(R.id.idTv)
        val nameText: TextView = itemView.findViewById(R.id.a_nameTv)
        val amountText: TextView = itemView.findViewById(R.id.amountTv)
        val dateText: TextView = itemView.findViewById(R.id.a_dateTv)
        val categoryText: TextView = itemView.findViewById(R.id.categoryTv)
        val remarkText: TextView = itemView.findViewById(R.id.remarkTv)
        val statusText: TextView = itemView.findViewById(R.id.statusTv)
        val fromDateText: TextView = itemView.findViewById(R.id.fromDateTv)
        val toDateText: TextView = itemView.findViewById(R.id.toDateTv)
        val budgetLayout: LinearLayout = itemView.findViewById(R.id.budgetLl)
        val absenceLayout: LinearLayout = itemView.findViewById(R.id.absenceLl)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates AbsenceViewHolder instances.
        val viewHolder = holder as AbsenceViewHolder
        val absence = absences[position]

        // Split "yyyy-MM-dd HH:mm..." into its date and time parts
        val createdOn = absence.createdOn!!
        // Characters 0 to 9 hold the date and 11 to 15 the time, skipping the separator at index
        // 10.
        val dates = arrayOfNulls<String>(2)
        dates[0] = createdOn.substring(0, 10)
        dates[1] = createdOn.substring(11, 16)

        // Visibility is set on every bind because recycled rows are reused across positions.
        viewHolder.idText.visibility = View.GONE
        viewHolder.amountText.visibility = View.GONE
        viewHolder.absenceLayout.visibility = View.VISIBLE

        viewHolder.nameText.text = absence.employeeName
        viewHolder.dateText.text = formatDateLong(dates[0]!!) + ", " + dates[1]
        viewHolder.categoryText.text = absence.absenceReasonName

        // Null and empty descriptions both show a dash.
        viewHolder.remarkText.text = when (absence.description) {
            null -> "-"
            "" -> "-"
            else -> absence.description
        }

        // When fromTime has text, its first five characters (HH:mm taken from HH:mm:ss) are
        // appended in parentheses after the formatted date.
        viewHolder.fromDateText.text = when {
            absence.fromTime.isNullOrBlank() -> formatDateLong(absence.fromDate!!)
            absence.fromTime == "" -> formatDateLong(absence.fromDate!!)
            else -> formatDateLong(absence.fromDate!!) + " (" + absence.fromTime!!.substring(0, 5) + ")"
        }

        // The end date follows the same rule, using toTime.
        viewHolder.toDateText.text = when {
            absence.toTime.isNullOrBlank() -> formatDateLong(absence.toDate!!)
            absence.toTime == "" -> formatDateLong(absence.toDate!!)
            else -> formatDateLong(absence.toDate!!) + " (" + absence.toTime!!.substring(0, 5) + ")"
        }

        // Status 1 shows pending in gray, 2 approved in green and 3 rejected in red; any other
        // value sets neither text nor color here.
        when (absence.requestStatusID) {
            "1" -> {
                viewHolder.statusText.text = context.getString(R.string.pending)
                viewHolder.statusText.setTextColor(contextColor(context, R.color.colorGray))
            }
            "2" -> {
                viewHolder.statusText.text = context.getString(R.string.approved)
                viewHolder.statusText.setTextColor(contextColor(context, R.color.colorGreen))
            }
            "3" -> {
                viewHolder.statusText.text = context.getString(R.string.rejected)
                viewHolder.statusText.setTextColor(contextColor(context, R.color.colorRed))
            }
        }

        // The icon falls back to the plain gavel for pending and every other status.
        viewHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(when(absence.requestStatusID) {
            "2" -> R.drawable.ic_gavel_green
            "3" -> R.drawable.ic_gavel_red
            else -> R.drawable.ic_gavel
        }, 0, 0, 0)

        // A new click listener is created on each bind, tying the tap to this row's absence.
        viewHolder.budgetLayout.setOnClickListener(
            AbsenceItemClickListener(this, absence)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_budget_history, parent, false)
        return AbsenceViewHolder(view)
    }
}
