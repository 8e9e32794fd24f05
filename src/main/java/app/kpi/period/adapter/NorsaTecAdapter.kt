/*
 * Shows KPI periods in a RecyclerView and keeps the list of selected period numbers that the row
 * click listeners share. Each bind fills a row's name and date range and attaches a fresh tap
 * listener and long-press listener. In selection mode each row's check icon reflects whether its
 * number is in the shared list. Taps change that list and the icon in place, then report the whole
 * list to the PeriodSelectionListener.
 */
package app.kpi.period.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.kpi.period.listener.PeriodSelectionListener
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec

/**
 * Lists KPI periods. In selection mode each row shows a check icon for whether its norsaTecNo is
 * in selectedPeriodNos.
 */
class NorsaTecAdapter(
    context: Context,
    private val periods: List<NorsaTec>,
    private val selectedNumbers: List<String>,
    val selectionMode: Boolean,
    val listener: PeriodSelectionListener
) : RecyclerView.Adapter<NorsaTecAdapter.PeriodViewHolder>() {

    /**
     * A mutable copy of the numbers passed in. PeriodClickListener and PeriodLongClickListener add
     * and remove entries here directly.
     */
    var selectedPeriodNos = ArrayList(selectedNumbers)

    override fun getItemCount(): Int = periods.size

    override fun onBindViewHolder(holder: PeriodViewHolder, position: Int) {
        val p = periods[position]
        holder.nameText.text = p.norsaTecName
        val startText = p.fromDate?.formatDateLong()
        val endText = p.toDate?.formatDateLong()
        // A null date becomes the text "null" through Kotlin's nullable string concatenation, so a
        // missing fromDate shows "null - <end>".
        holder.dateRangeText.text = startText + " - " + endText

        // A new listener is attached on every bind, and the long-press one keeps the position it
        // had at bind time.
        holder.itemView.setOnClickListener(PeriodClickListener(this, p, holder))
        holder.cardView.setOnLongClickListener(PeriodLongClickListener(this, position, p))

        // Outside selection mode the icon is removed from layout, not just hidden.
        if (!selectionMode) {
            holder.checkIcon.setGone()
        } else {
            holder.checkIcon.makeVisible()
            val selectedNumber = p.norsaTecNo
            if (selectedPeriodNos.contains(selectedNumber)) holder.checkIcon.setImageResource(R.drawable.ic_check)
            else holder.checkIcon.setImageResource(R.drawable.ic_unchecked)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeriodViewHolder =
        PeriodViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_kpi_periode, parent, false))

    /**
     * Each lookup uses !!, so the row layout must contain all four ids or the holder throws when
     * it is created.
     */
    class PeriodViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameText: TextView = v.findViewById<TextView>(R.id.norsaTecNameTv)!!
        val dateRangeText: TextView = v.findViewById<TextView>(R.id.fromToDateTv)!!
        val checkIcon: ImageView = v.findViewById<ImageView>(R.id.norsaTecCheckBoxIv)!!
        val cardView: CardView = v.findViewById<CardView>(R.id.norsaTecCv)!!
    }
}
