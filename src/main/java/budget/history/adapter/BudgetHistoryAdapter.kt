/*
 * Shows a fixed list of Budget records in a RecyclerView, one inflated layout_budget_history row
 * per item. onCreateViewHolder inflates a row and its holder looks up the child views once;
 * onBindViewHolder fills them from the budget at that position and turns the status ID into a
 * label, color and icon. Each bind attaches a new BudgetClickHandler holding this adapter and the
 * budget, so a click reaches the public listener with the right record.
 */
package budget.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core.ui.ExportUtils
import app.network.api.contextColor
import app.network.api.formatDate

import budget.history.listener.BudgetItemListener

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Budget

import java.math.BigDecimal

class BudgetHistoryAdapter(
    private val context: Context,
    private val list: List<Budget>,
    val listener: BudgetItemListener
) : RecyclerView.Adapter<BudgetHistoryAdapter.BudgetViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BudgetViewHolder, position: Int) {
        val budget = list[position]
        holder.budgetNameTv.text = budget.budgetName
        // Prefixes the ID with a hash, e.g. a budgetID of 42 is shown as "#42".
        holder.idTv.text = StringBuilder().append("#").append(budget.budgetID).toString()
        holder.employeeNameTv.text = budget.employeeName
        // Converts budgetAmount through BigDecimal and hands its string form to
        // ExportUtils.formatAmount together with the context.
        holder.amountTv.text = ExportUtils.formatAmount(context, budget.budgetAmount?.let { BigDecimal(it) }.toString())
        // forDate must be non-null here; the !! throws otherwise and binding this row fails.
        holder.dateTv.text = budget.forDate!!.formatDate()
        holder.categoryTv.text = budget.budgetCategoryName
        // A null or empty description is shown as a single dash.
        holder.remarkTv.text = if (budget.description.isNullOrEmpty()) "-" else budget.description

        val statusText: String?
        val statusColor: Int
        val statusIcon: Int

        // Status "1", "2" and "3" map to pending in gray, approved in green and rejected in red;
        // any other value, null included, shows the raw ID in gray with the plain gavel icon.
        when (budget.requestStatusID) {
            "1" -> {
                statusText = context.getString(R.string.pending)
                statusColor = contextColor(context, R.color.colorGray)
                statusIcon = R.drawable.ic_gavel
            }
            "2" -> {
                statusText = context.getString(R.string.approved)
                statusColor = contextColor(context, R.color.colorGreen)
                statusIcon = R.drawable.ic_gavel_green
            }
            "3" -> {
                statusText = context.getString(R.string.rejected)
                statusColor = contextColor(context, R.color.colorRed)
                statusIcon = R.drawable.ic_gavel_red
            }
            else -> {
                statusText = budget.requestStatusID
                statusColor = contextColor(context, R.color.colorGray)
                statusIcon = R.drawable.ic_gavel
            }
        }

        holder.statusTv.text = statusText
        holder.statusTv.setTextColor(statusColor)
        // Puts the status icon at the left of the text; the three zeros leave the top, right and
        // bottom without a drawable.
        holder.statusTv.setCompoundDrawablesWithIntrinsicBounds(statusIcon, 0, 0, 0)
        // Set on every bind so a recycled row replaces the handler of its previous item and
        // reports the budget it now shows.
        holder.budgetLl.setOnClickListener(
            BudgetClickHandler(
                this,
                budget
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BudgetViewHolder {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_budget_history, parent, false)
        return BudgetViewHolder(view)
    }

    /**
     * Looks up every row view once per holder, so binding only assigns values and never searches
     * the hierarchy.
     */
    class BudgetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val budgetNameTv: TextView = itemView.findViewById(R.id.budgetNameTv)
        val idTv: TextView = itemView.findViewById(R.id.idTv)
        val employeeNameTv: TextView = itemView.findViewById(R.id.a_nameTv)
        val amountTv: TextView = itemView.findViewById(R.id.amountTv)
        val dateTv: TextView = itemView.findViewById(R.id.a_dateTv)
        val categoryTv: TextView = itemView.findViewById(R.id.categoryTv)
        val remarkTv: TextView = itemView.findViewById(R.id.remarkTv)
        val statusTv: TextView = itemView.findViewById(R.id.statusTv)
        val budgetLl: LinearLayout = itemView.findViewById(R.id.budgetLl)
    }
}
