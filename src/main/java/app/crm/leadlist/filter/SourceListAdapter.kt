/*
 * Shows lead sources as checkbox rows and keeps the shared list of chosen numbers in step with
 * taps. Each tap toggles one number and reports the whole list to the listener.
 */
package app.crm.leadlist.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadSource

/**
 * A checkbox list of lead sources, like [CompanyListAdapter]: selectedNos is the shared list of
 * chosen source numbers, changed in place by a tap on the box or the row.
 */
class SourceListAdapter(context: Context,
                        private val sources: List<LeadSource>,
                        val selectedNos: ArrayList<String>,
                        val listener: SelectionListener) :
    RecyclerView.Adapter<SourceListAdapter.SourceViewHolder>() {

    override fun getItemCount(): Int = sources.size

    override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
        val source = sources[position]
        holder.nameText.text = source.leadSourceName
        // The box is set again from selectedNos on each bind, so a recycled row never keeps
        // another source's tick.
        holder.checkBox.isChecked = selectedNos.contains(source.leadSourceNo)
        holder.checkBox.setOnClickListener { toggle(source) }
        holder.itemView.setOnClickListener {
            // A tap on the box flips the box by itself, but a tap elsewhere on the row must flip
            // it here.
            holder.checkBox.isChecked = !holder.checkBox.isChecked
            toggle(source)
        }
    }

    private fun toggle(source: LeadSource) {
        // remove returns false when the number wasn't chosen, and then it is added: with ["1",
        // "3"], source "3" gives ["1"] and source "2" gives ["1", "3", "2"].
        if (!selectedNos.remove(source.leadSourceNo)) selectedNos.add(source.leadSourceNo)
        listener.onSelectionChanged(selectedNos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
        return SourceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_filter_leads, parent, false))
    }

    class SourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.filterNameTv)
        val checkBox: CheckBox = view.findViewById(R.id.filterCheckBox)
    }
}
