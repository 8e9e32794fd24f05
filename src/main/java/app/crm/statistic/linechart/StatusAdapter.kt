/*
 * Binds the status chips inside one employee row, each showing a status name and count tinted with
 * the status's hexColor. Tapping a chip goes through StatusClickListener to this adapter's
 * listener. On the details screen that listener is a DetailsLeadSelectListener, which adds the
 * row's employee details.
 */
package app.crm.statistic.linechart

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatisticDetailsLeadlist

class StatusAdapter(
    context: Context,
    private val statuses: List<LeadStatisticDetailsLeadlist>,
    val listener: LeadSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = statuses.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val statusViewHolder = holder as StatusViewHolder
        val item = statuses[position]

        statusViewHolder.nameView.text = item.leadStatusName
        // hexColor is parsed three times per bind and must be in a format Color.parseColor
        // accepts.
        statusViewHolder.nameView.setTextColor(Color.parseColor(item.hexColor))

        statusViewHolder.countView.text = item.total
        statusViewHolder.countView.setTextColor(Color.parseColor(item.hexColor))

        statusViewHolder.cardView.setCardBackgroundColor(Color.parseColor(item.hexColor))

        // Views are recycled, so a new click listener on each bind ties the tap to the item
        // currently shown at this position.
        statusViewHolder.itemView.setOnClickListener(
            StatusClickListener(
                adapter = this,
                leadlist = item
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val layout = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.layout_list_crm_statistic_linechart_status, parent, false
            )

        return StatusViewHolder(
            layout
        )
    }

    class StatusViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val cardView: CardView = v.findViewById(R.id.statusLayout)
        val countView: TextView = v.findViewById(R.id.statusCountTv)
        val nameView: TextView = v.findViewById(R.id.statusNameTv)

    }

}
