/*
 * Binds one list row per employee statistic, showing the name, the lead total with a singular or
 * plural unit, and a wrapping row of status chips. Each row's chips get their own StatusAdapter,
 * and taps on them go through a DetailsLeadSelectListener built with that row's item. The shared
 * listener therefore receives both the employee details and the chosen status.
 */
package app.crm.statistic.linechart

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatisticDetails
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.google.android.flexbox.FlexboxLayoutManager

class StatisticDetailsAdapter(
    private val context: Context,
    private val items: List<LeadStatisticDetails>,
    val listener: LeadSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val statusViewHolder = holder as DetailsViewHolder
        val item = items[position]

        statusViewHolder.nameView.text = item.employeeName

        val hexColor = item.hexColor

        // Rows without a hexColor fall back to black. A given value must be in a format
        // Color.parseColor accepts, such as #RRGGBB.
        if (hexColor != null)
            statusViewHolder.nameView.setTextColor(Color.parseColor(hexColor))
        else
            statusViewHolder.nameView.setTextColor(Color.BLACK)

        statusViewHolder.countView.text = item.total

        // The plural is used only above one: a total of "3" shows unit_leads, while "1" or "0"
        // shows unit_lead.
        statusViewHolder.unitView.text =
            if (item.total!!.toLong() > 1)
                context.getString(R.string.unit_leads)
            else
                context.getString(R.string.unit_lead)

        // A new flexbox manager on each bind lays the chips out left to right and wraps them onto
        // further lines.
        val flexboxLayoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START

        statusViewHolder.statusList.apply {
            layoutManager = flexboxLayoutManager
            adapter = StatusAdapter(
                context = this@StatisticDetailsAdapter.context,
                statuses = item.leadStatisticDetailsLeadlist!!,
                listener = DetailsLeadSelectListener(
                    adapter = this@StatisticDetailsAdapter,
                    details = item
                )
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val layout = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.layout_list_crm_statistic_linechart, parent, false
            )

        return DetailsViewHolder(layout)
    }

    class DetailsViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val nameView: TextView = v.findViewById(R.id.employeeNameTv)
        val countView: TextView = v.findViewById(R.id.leadsCountTv)
        val unitView: TextView = v.findViewById(R.id.leadsCountUnitTv)
        val statusList: RecyclerView = v.findViewById(R.id.crmStatsStatusRv)

    }

}
