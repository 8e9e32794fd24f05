/*
 * Renders one section card per evaluator, labelled by its position and highlighted when its
 * Boolean flag is true. Clicks go to the supplied lambda through HolderClickListener as the
 * holder's current position. The caller then decides which section becomes selected and refreshes
 * the flags.
 */
package app.kpi.evaluator.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R

internal class EvaluatorSectionAdapter(private val evaluatorList: List<Boolean>, private val listener: (Int) -> Unit) :
    RecyclerView.Adapter<EvaluatorSectionAdapter.SectionHolder>() {

    override fun getItemCount(): Int {
        return evaluatorList.size
    }

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        val item = evaluatorList[position]
        // The label is the adapter position plus one, so the first row reads Evaluator 1.
        holder.root.findViewById<TextView>(R.id.notifSectionTv).text = "Evaluator ${holder.adapterPosition + 1}"
        val colorPrimary = ContextCompat.getColor(holder.root.context, R.color.colorPrimary)
        val colorWhite = ContextCompat.getColor(holder.root.context, R.color.colorWhite)
        val colorPrimaryLight = ContextCompat.getColor(holder.root.context, R.color.colorPrimaryLight)
        // Selected sections get primary-colored cards with white text, and others get light cards
        // with primary text. Both branches set all three views because recycled holders keep the
        // colors of the row they last showed.
        if (item) {
            holder.root.findViewById<CardView>(R.id.notifSectionBorderCv).setCardBackgroundColor(colorPrimary)
            holder.root.findViewById<CardView>(R.id.notifSectionCv).setCardBackgroundColor(colorPrimary)
            holder.root.findViewById<TextView>(R.id.notifSectionTv).setTextColor(colorWhite)
        } else {
            holder.root.findViewById<CardView>(R.id.notifSectionCv).setCardBackgroundColor(colorPrimaryLight)
            holder.root.findViewById<CardView>(R.id.notifSectionBorderCv).setCardBackgroundColor(colorPrimaryLight)
            holder.root.findViewById<TextView>(R.id.notifSectionTv).setTextColor(colorPrimary)
        }
        // A fresh listener is attached on every bind; it reads the position at click time, not the
        // position of this bind.
        holder.itemView.setOnClickListener(HolderClickListener(holder, listener))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_notifications_section, parent, false)
        return SectionHolder(view)
    }

    class SectionHolder(val root: View) : RecyclerView.ViewHolder(root)
}
