/*
 * Drives the category statistic screen from two replies. CategoryObserver rebuilds the activity's
 * income and expense category lists, fills an empty selection, then asks the activity to load the
 * statistic. StatisticObserver stores that reply on the activity and has it draw the pie chart and
 * the list, whose rows CategoryStatisticAdapter binds.
 */
package app.core.main.module.cashflow.statistic.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ui.ExportUtils
import app.network.api.Resource
import app.network.api.unWrap
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.data.response.CashFlowCategoryStatistic
import co.evnero.bosscompany.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity

/** The categories came: they join the "all" entries, then the statistic is loaded. */
class CategoryObserver(private val activity: CashFlowCategoryStatisticActivity) : Observer<Resource<CashFlowCategoryData>> {
    override fun onChanged(t: Resource<CashFlowCategoryData>?) {
        if (!t.unWrap(activity)) return
        // Keeps only the "-1" entries, so a repeated reply doesn't pile up copies: ["-1", "5",
        // "7"] becomes ["-1"] before the new categories are added.
        activity.incomeCategories.retainAll { it.cashFlowCategoryNo == "-1" }
        activity.incomeCategories.addAll(t?.data?.incomeList ?: emptyList())
        activity.expenseCategories.retainAll { it.cashFlowCategoryNo == "-1" }
        activity.expenseCategories.addAll(t?.data?.expenseList ?: emptyList())
        // Fills the selection only when nothing is chosen, so an earlier choice survives a later
        // category reply; this runs before loadStatistics is called.
        if (activity.selectedCategoryNos.isEmpty()) CashFlowCategoryStatisticActivity.updateSelectedCategoryNos(activity)
        activity.loadStatistics()
    }
}

/** The amounts by category came: the pie and the list show them. */
class StatisticObserver(private val activity: CashFlowCategoryStatisticActivity) : Observer<Resource<List<CashFlowCategoryStatistic>>> {
    override fun onChanged(t: Resource<List<CashFlowCategoryStatistic>>?) {
        // Stops the pull-to-refresh spinner before the unWrap check, so it also stops when the
        // reply is rejected.
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowCategoryStatsRefreshSrl).isRefreshing = false
        if (!t.unWrap(activity)) return
        // Null data stores an empty list instead of keeping the previous statistic.
        activity.statistics = ArrayList(t?.data ?: emptyList())
        activity.drawPieChart()
        activity.showStatisticList()
    }
}

/** Each category with its amount. */
class CategoryStatisticAdapter(
    private val context: Context,
    private val statistics: List<CashFlowCategoryStatistic>
) : RecyclerView.Adapter<CategoryStatisticAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val key: TextView = view.findViewById(R.id.cashFlowStatisticKeyTv)
        val value: TextView = view.findViewById(R.id.cashFlowStatisticValueTv)
    }

    override fun getItemCount() = statistics.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_cashflow_statistic, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.key.text = statistics[position].categoryName
        // formatAmount groups digits with US symbols and drops trailing zeros, so "1500000.50"
        // shows as "1,500,000.5"; text that isn't a number shows unchanged.
        holder.value.text = ExportUtils.formatAmount(context, statistics[position].amount)
    }
}
