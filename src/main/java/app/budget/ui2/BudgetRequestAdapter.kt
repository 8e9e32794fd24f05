/*
 * Binds a list of budget usages to RecyclerView rows showing date, employee, category, amount and
 * remark, with an icon colored by whether the usage has a media path. A BudgetRequestClickListener
 * made at bind time hands the tapped row's usage to the adapter's listener through
 * onUsageReceived.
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
import app.budget.callbacks.BudgetUsageCallback
import app.core.ui.ExportUtils
import app.network.api.contextColor
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetUsage
import de.hdodenhof.circleimageview.CircleImageView

class BudgetRequestAdapter(private val context: Context, private val usages: List<BudgetUsage>,
                           val listener: BudgetUsageCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Looks up every row view once per holder. The layout must contain all these ids, otherwise
     * the !! throws when the holder is created.
     */
    class BudgetRequestHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText = itemView.findViewById<TextView>(R.id.a_dateTv)!!
        val employeeNameText = itemView.findViewById<TextView>(R.id.employeeNameTv)!!
        val categoryNameText = itemView.findViewById<TextView>(R.id.categoryNameTv)!!
        val amountText = itemView.findViewById<TextView>(R.id.amountTv)!!
        val remarkText = itemView.findViewById<TextView>(R.id.remarkTv)!!
        val budgetImage = itemView.findViewById<ImageView>(R.id.budgetIv)!!
        val backgroundImage = itemView.findViewById<CircleImageView>(R.id.backgroundCiv)!!
        val rootLayout = itemView.findViewById<LinearLayout>(R.id.budgetRequestLl)!!
    }

    override fun getItemCount(): Int {
        return usages.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only BudgetRequestHolder.
        val currentViewHolder = viewHolder as BudgetRequestHolder

        val usage = usages[position]
        // forDate and budgetAmount must be non-null here or binding throws. A usage without
        // budgetInfo shows an empty category.
        currentViewHolder.dateText.text = formatDateLong(usage.forDate!!)
        currentViewHolder.employeeNameText.text = usage.employeeName
        val budgetCategory = usage.budgetInfo
        val categoryName = budgetCategory?.budgetName
        currentViewHolder.categoryNameText.text = categoryName
        currentViewHolder.amountText.text = ExportUtils.formatAmount(context, usage.budgetAmount!!)

        if (usage.description.isNullOrEmpty())
            currentViewHolder.remarkText.text = "-"
        else
            currentViewHolder.remarkText.text = usage.description

        // Gray tint and background mark a usage with no media path, and primary colors mark one
        // that has it. Both branches set both views, so a recycled row never keeps the previous
        // usage's colors.
        if (usage.fullMediaPath.isNullOrEmpty()) {
            currentViewHolder.budgetImage.imageTintList = ColorStateList.valueOf(contextColor(context, R.color.colorLightGray))
            currentViewHolder.backgroundImage.setImageResource(R.color.colorBackgroundGray)
        } else {
            currentViewHolder.budgetImage.imageTintList = ColorStateList.valueOf(contextColor(context, R.color.colorPrimary))
            currentViewHolder.backgroundImage.setImageResource(R.color.colorPrimaryLight)
        }

        // A new listener is created on every bind so it captures the usage at the current
        // position, not one from a recycled row.
        currentViewHolder.rootLayout.setOnClickListener(BudgetRequestClickListener(this, usage))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return BudgetRequestHolder(LayoutInflater.from(parent.context).inflate(co.evnero.bosscompany.R.layout.layout_budget_request, parent, false))
    }
}
