/*
 * Shows budget categories as RecyclerView rows, one row per list item, each with the category name
 * as its text. Tapping a row goes through CategoryClickListener, which reads the public listener
 * from this adapter and hands it that row's category.
 */
package app.budget.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.budget.callbacks.BudgetCategoriesCallback

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetCategories

class BudgetCategoryAdapter(
    val budgetCategories: List<BudgetCategories>,
    val listener: BudgetCategoriesCallback
) :
    RecyclerView.Adapter<BudgetCategoryAdapter.CategoryViewHolder>() {

    class CategoryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        internal val categoryName: TextView = v.findViewById(R.id.categoryNameTv)
        internal val categoryLayout: LinearLayout = v.findViewById(R.id.categoryLl)
    }

    override fun getItemCount() = budgetCategories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val categories = budgetCategories[position]
        holder.categoryName.text = categories.budgetCategoryName

        // A new listener is set on every bind, so a recycled row reports the category it is
        // showing now and not the one it held before.
        holder.categoryLayout.setOnClickListener(CategoryClickListener(this, categories))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_budget_category_list, parent, false)
        return CategoryViewHolder(v)
    }
}
