/*
 * Shows Absence records as RecyclerView rows. Each holder looks up its views once; each bind fills
 * reason, employee, description and dates from the item and wires a click that reports that item
 * to the AbsenceListener given at construction.
 */
package app.absence.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.absence.listener.AbsenceListener
import app.network.api.daysBetweenDates
import app.network.api.formatDate
import app.network.api.getPluralString
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Absence

class AbsenceAdapter (
    val context:Context,
    val list:List<Absence>,
    val listener:AbsenceListener):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = AbsenceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_absence, parent, false))

    class AbsenceViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)
    {
        // Asserting non-null makes a layout missing any of these ids fail at holder creation, not
        // on bind.
        val reasonView = itemView.findViewById<TextView>(R.id.reasonTv)!!
        val nameView = itemView.findViewById<TextView>(R.id.a_nameTv)!!
        val descView = itemView.findViewById<TextView>(R.id.descTv)!!
        val dateView = itemView.findViewById<TextView>(R.id.a_dateTv)!!
        val absenceLayout  = itemView.findViewById<LinearLayout>(R.id.absenceLl)!!

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AbsenceViewHolder
        val absence = list[position]
        val fromDate = absence.fromDate!!
        val toDate = absence.toDate!!

        // The +1 counts the end date too: a difference of 2 yields 3 days.
        val totalDays = fromDate.daysBetweenDates(toDate) + 1
        // absences without a start time show their length in days
        if (totalDays >= 1 && (absence.fromTime.isNullOrBlank() || absence.fromTime == "")) {
            // The day word comes from getPluralString for totalDays, and the whole label, reason
            // included, is upper-cased.
            val reasonText = "${absence.absenceReasonName} ($totalDays ${context.getPluralString(
                totalDays,
                R.string.day,
                R.string.days
            )})".toUpperCase()
            holder.reasonView.text = reasonText
        } else {
            holder.reasonView.text = absence.absenceReasonName!!.toUpperCase()
        }

        holder.nameView.text = absence.employeeName

        val descText = if (absence.description.isNullOrEmpty()) {
            "-"
        } else {
            absence.description
        }
        holder.descView.text = descText

        val fromDates = fromDate.formatDate()!!
        val toDates = toDate.formatDate()!!
        // take(5) keeps the hours and minutes of a longer time string, e.g. 08:30:00 becomes
        // 08:30.
        val fromTimes = absence.fromTime?.take(5)
        val toTimes = absence.toTime?.take(5)
        // A whitespace-only fromTime counts as present here, though the reason label above treats
        // it as absent.
        if(absence.fromTime.isNullOrEmpty()){
            holder.dateView.text = "$fromDates - $toDates"
        }
        else{
            holder.dateView.text = "$fromDates ($fromTimes) - $toDates ($toTimes)"
        }
        // A new listener per bind captures this position's absence, so a recycled row reports the
        // item it currently shows.
        holder.absenceLayout.setOnClickListener(AbsenceClickListener(this, absence))
    }

}
