/*
 * Each row gets a name and then either a check box or a delete icon, decided once for the whole
 * adapter by hideMode. In hide mode a box is checked when its category number is in
 * selectedCategoryNos, and the check box and the row each get a CashFlowCategoryCheckListener
 * built with this adapter, the holder and the category. selectionListener passes any reported
 * selection to the screen's onHiddenListChanged. Outside hide mode, taps go straight to the action
 * listener.
 */
package app.core.common.module.cashflow.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowCategory
import unnamed.CashFlowCategoryCheckListener

/**
 * The categories of one type. In hide mode each row has a check box that marks the category
 * hidden; otherwise a tap edits the category and the bin deletes it.
 */
class CashFlowCategoryAdapter(
    private val categories: List<CashFlowCategory>,
    private val hideMode: Boolean,
    @JvmField val selectedCategoryNos: ArrayList<String>,
    private val listener: CashFlowCategoryActionListener
) : RecyclerView.Adapter<CashFlowCategoryAdapter.CategoryViewHolder>() {

    /**
     * A plain field for Java callers; each selection reported through it goes unchanged to
     * onHiddenListChanged.
     */
    @JvmField
    val selectionListener = object : SelectionListener {
        override fun onSelectionChanged(selected: ArrayList<String>) = listener.onHiddenListChanged(selected)
    }

    interface SelectionListener {
        fun onSelectionChanged(selected: ArrayList<String>)
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val name: TextView = view.findViewById(R.id.categoryNameTv)
        @JvmField val checkBox: CheckBox = view.findViewById(R.id.categoryHiddenCb)
        @JvmField val delete: ImageView = view.findViewById(R.id.categoryDeleteIv)
    }

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_list_cashflow_category, parent, false)
    )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.name.text = category.categoryName
        // Rows are recycled, so each branch sets the visibility of both the check box and the
        // delete icon, and the check state is reset on every bind; otherwise a reused row could
        // show another category's state.
        if (hideMode) {
            holder.delete.setGone()
            holder.checkBox.makeVisible()
            holder.checkBox.isChecked = selectedCategoryNos.contains(category.cashFlowCategoryNo)
            // The two listeners are told apart by the leading 1 or 0 and by the order of holder
            // and category.
            holder.checkBox.setOnClickListener(CashFlowCategoryCheckListener(1, this, holder, category))
            holder.itemView.setOnClickListener(CashFlowCategoryCheckListener(0, this, category, holder))
        } else {
            holder.checkBox.setGone()
            holder.delete.makeVisible()
            // These lambdas capture this position's category, so a recycled holder acts on the
            // category it was last bound to.
            holder.delete.setOnClickListener { listener.onDeleteClicked(category) }
            holder.itemView.setOnClickListener { listener.onCategoryClicked(category) }
        }
    }
}
