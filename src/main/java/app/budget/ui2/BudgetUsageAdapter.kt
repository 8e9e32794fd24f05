/*
 * Binds a list of budget usages to RecyclerView rows with date, description and amount, coloring
 * the icon by whether the usage has a media path. A BudgetUsageClickListener built at bind time
 * passes the tapped row's usage to the adapter's listener via onUsageLoaded.
 */
package app.budget.ui2

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.budget.callbacks.BudgetUsageHandler
import app.core.ui.ExportUtils
import app.network.api.contextColor
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetUsage
import de.hdodenhof.circleimageview.CircleImageView

class BudgetUsageAdapter(private val context: Context, private val usages: List<BudgetUsage>, val listener: BudgetUsageHandler)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each view is found once per holder. A missing id in the layout makes the !! throw when the
     * holder is created.
     */
    class BudgetUsageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText = itemView.findViewById<TextView>(R.id.a_dateTv)!!
        val descriptionText = itemView.findViewById<TextView>(R.id.remarkTv)!!
        val amountText = itemView.findViewById<TextView>(R.id.amountTv)!!
        val usageImage = itemView.findViewById<ImageView>(R.id.usageIv)!!
        val backgroundImage = itemView.findViewById<CircleImageView>(R.id.backgroundCiv)!!
        val rootLayout = itemView.findViewById<LinearLayout>(R.id.usageLl)!!
    }

    override fun getItemCount(): Int {
        return usages.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val currentViewHolder = viewHolder as BudgetUsageHolder

        val usage = usages[position]
        // forDate must be non-null or binding throws. An empty or null description shows "-".
        currentViewHolder.dateText.text = formatDateLong(usage.forDate!!)
        if (usage.description.isNullOrEmpty())
            currentViewHolder.descriptionText.text = "-"
        else
            currentViewHolder.descriptionText.text = usage.description
        // The amount is parsed into a BigDecimal and turned back into text before formatting, so
        // non-numeric text throws NumberFormatException. A null amount skips the parse and passes
        // the text "null" on.
        currentViewHolder.amountText.text = ExportUtils.formatAmount(context, usage.budgetAmount?.toBigDecimal().toString())

        // Recreated on each bind so a recycled row reports its current usage.
        currentViewHolder.rootLayout.setOnClickListener(BudgetUsageClickListener(this, usage))

        // Gray means no media path and primary colors mean one exists. Both views are set in each
        // branch so recycled rows don't keep stale colors.
        if (usage.fullMediaPath.isNullOrEmpty()) {
            currentViewHolder.usageImage.imageTintList = ColorStateList.valueOf(contextColor(context, R.color.colorLightGray))
            currentViewHolder.backgroundImage.setImageResource(R.color.colorBackgroundGray)
        } else {
            currentViewHolder.usageImage.imageTintList = ColorStateList.valueOf(contextColor(context, R.color.colorPrimary))
            currentViewHolder.backgroundImage.setImageResource(R.color.colorPrimaryLight)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BudgetUsageHolder(LayoutInflater.from(parent.context).inflate(co.evnero.bosscompany.R.layout.layout_budget_usage, parent, false))
    }
}
