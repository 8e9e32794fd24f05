/*
 * Binds a list of claims to budget history rows. Each row shows the employee, amount, date,
 * category, remark and a colored status with an icon. Tapping a row sends its claim to the
 * listener given to the adapter, through a BudgetClaimClickListener made for that row.
 */
package app.budget.history.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.budget.history.listener.BudgetClaimListener
import app.core.ui.ExportUtils
import app.network.api.contextColor
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Claim

/**
 * The claims list is read by position and is never copied, so getItemCount and binding reflect
 * whatever list was passed in.
 */
class BudgetHistoryAdapter(
    val context: Context,
    val claims: List<Claim>,
    val listener: BudgetClaimListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return claims.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        with(holder as ViewHolder) {
            with(claims[position]) {
                // The id field is hidden on every bind. This matters because recycled rows could
                // otherwise keep an earlier state.
                idText.visibility = View.GONE
                nameText.text = employeeName
                amountText.text = ExportUtils.formatAmount(context, claimAmount?.toBigDecimal().toString())
                // claimDate must be non-null, or binding this row throws.
                dateText.text = formatDateLong(claimDate!!)
                categoryText.text = claimTypeName
                // A null, empty or whitespace-only description shows as a single dash.
                remarkText.text = if (description.isNullOrBlank()) "-" else description
                // "1" pending, "2" approved, "3" rejected
                when(requestStatusID) {
                    "1" -> {
                        statusText.text = context.getString(R.string.pending)
                        statusText.setTextColor(contextColor(context, R.color.colorGray))
                    }
                    "2" -> {
                        statusText.text = context.getString(R.string.approved)
                        statusText.setTextColor(contextColor(context, R.color.colorGreen))
                    }
                    "3" -> {
                        statusText.text = context.getString(R.string.rejected)
                        statusText.setTextColor(contextColor(context, R.color.colorRed))
                    }
                }

                // Status "1" and any unlisted value get the plain gavel icon, while "2" and "3"
                // get the green and red versions.
                val imageRes = when(requestStatusID) {
                    "2" -> R.drawable.ic_gavel_green
                    "3" -> R.drawable.ic_gavel_red
                    else -> R.drawable.ic_gavel
                }
                // The icon is placed on the left (start) of the status text, with no top, right or
                // bottom drawable.
                statusText.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0)

                // A new click listener is set on each bind, so a recycled row reports the claim it
                // currently shows and not the one it was first built for.
                budgetLayout.setOnClickListener(
                    BudgetClaimClickListener(
                        this@BudgetHistoryAdapter,
                        this
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = R.layout.layout_budget_history
        // The parent is passed to inflate for layout params, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    /**
     * Looks up each row view once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val idText: TextView = v.findViewById(R.id.idTv)
        val nameText: TextView = v.findViewById(R.id.a_nameTv)
        val amountText: TextView = v.findViewById(R.id.amountTv)
        val dateText: TextView = v.findViewById(R.id.a_dateTv)
        val categoryText: TextView = v.findViewById(R.id.categoryTv)
        val remarkText: TextView = v.findViewById(R.id.remarkTv)
        val statusText: TextView = v.findViewById(R.id.statusTv)
        val budgetLayout: LinearLayout = v.findViewById(R.id.budgetLl)
    }
}
