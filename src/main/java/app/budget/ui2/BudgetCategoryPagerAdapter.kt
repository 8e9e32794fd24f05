/*
 * Turns a list of budget entries into pager pages, each showing a category name, the remaining
 * amount over the total, the employee and the expiry month. An entry whose name equals a fixed
 * sentinel gets a narrower "view more" page instead, and tapping it reaches the constructor's
 * listener through ViewMoreClickListener. The page view itself is the key object the pager tracks:
 * instantiateItem adds and returns it, isViewFromObject matches it and destroyItem removes it.
 */
package app.budget.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.budget.callbacks.VoidCallback
import app.core.ui.ExportUtils
import co.evnero.bosscompany.data.response.BudgetList
import co.evnero.bosscompany.R
import java.math.BigDecimal
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BudgetCategoryPagerAdapter(private val context: Context, private val localizationActivity: com.akexorcist.localizationactivity.ui.LocalizationActivity,
                                 private val categories: List<BudgetList>,
                                 val listener: VoidCallback) : PagerAdapter() {

    /**
     * Both page kinds share one layout and show one of its two blocks. The view is inflated
     * unattached and added to the container only after it is filled.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.layout_budget_category, container, false)

        val category = categories[position]

        val numberFormat = NumberFormat.getInstance()
        numberFormat.isGroupingUsed = true

        // A sentinel entry shows the "view more" page instead of a budget category
        if (category.budgetName == "VIEW_MORE_BUDGET_LIST") {
            with(view.findViewById(R.id.enableLl) as LinearLayout) {
                visibility = View.GONE
            }

            with(view.findViewById(R.id.disableLl) as LinearLayout) {
                visibility = View.VISIBLE
            }
            // Tapping the visible "view more" block calls the adapter's listener via
            // ViewMoreClickListener.
            with(view.findViewById(R.id.disableLl) as LinearLayout) {
                setOnClickListener(ViewMoreClickListener(this@BudgetCategoryPagerAdapter))
            }
        } else {
            val disableLl = view.findViewById(R.id.disableLl) as LinearLayout
            disableLl.visibility = View.GONE

            val enableLL = view.findViewById(R.id.enableLl) as LinearLayout
            enableLL.visibility = View.VISIBLE

            val categoryTv = view.findViewById(R.id.budgetCategoryTv) as TextView
            categoryTv.text = category.budgetName

            // budgetAmount must be a non-null numeric string here: null throws, and non-numeric
            // text throws NumberFormatException. A null or blank usedAmount counts as zero.
            val totalAmount = category.budgetAmount!!.toBigDecimal()
            val usedAmount = if (category.usedAmount.isNullOrBlank())
                BigDecimal.valueOf(0)
            else
                category.usedAmount!!.toBigDecimal()
            // The value shown is total minus used. A budget of "500" with "120.50" used gives
            // 379.50, and overspending gives a negative value.
            val amountUsed = totalAmount.minus(usedAmount)
            val amountRemainingTv = view.findViewById(R.id.amountUsedTv) as TextView
            amountRemainingTv.text = ExportUtils.formatAmount(context, amountUsed.toString())

            val amountTv = view.findViewById(R.id.amountTv) as TextView
            amountTv.text = StringBuilder().append("/ ")
                .append(if (category.budgetAmount.isNullOrEmpty()) "0" else ExportUtils.formatAmount(context, category.budgetAmount!!))
                .toString()

            val employeeNameTv = view.findViewById(R.id.employeeNameTv) as TextView
            employeeNameTv.text = category.employeeName

            val expiredDateTv = view.findViewById(R.id.expiredDateTv) as TextView

            if (category.expiredDate.isNullOrBlank())
                expiredDateTv.text = localizationActivity.getString(R.string.never_expired)
            else {
                // Only characters 0-3 (year) and 5-6 (month) of expiredDate are read, so it needs
                // at least seven characters with digits there. Day 1 is set first so the lenient
                // Calendar cannot roll a day such as 31 into the following month. Month "03"
                // becomes field value 2, since Calendar months start at 0.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                val dateFormat = SimpleDateFormat("MM/yy", Locale.US)
                calendar.set(Calendar.YEAR, category.expiredDate?.substring(0, 4)!!.toInt())
                calendar.set(Calendar.MONTH, category.expiredDate?.substring(5, 7)!!.toInt().minus(1))
                expiredDateTv.text = dateFormat.format(calendar.time)
            }
        }

        container.addView(view)
        return view
    }

    /**
     * The sentinel page takes 60% of the pager width and other pages take 80%, leaving part of the
     * next page visible.
     */
    override fun getPageWidth(position: Int): Float {
        return if (categories[position].budgetName == "VIEW_MORE_BUDGET_LIST")
            0.6f
        else
            0.8f
    }

    override fun getCount(): Int {
        return categories.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
