/*
 * Supplies the budget tabs. Each position gets a BudgetUsageFragment that shares one listener and
 * carries a STATUS argument. Each tab title shows a name followed by a count in parentheses,
 * styled apart from the name.
 */
package app.budget.ui2

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.budget.callbacks.BooleanCallback
import app.budget.ui.BudgetUsageFragment
import app.ui.model.NameValue
import co.evnero.bosscompany.R
import androidx.fragment.app.FragmentPagerAdapter

class BudgetTabsAdapter(private val context: Context, fm: FragmentManager, private val tabTitles: List<NameValue>, private val listener: BooleanCallback)
    : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return tabTitles.size
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position. Position
     * 0 maps to STATUS "1", position 1 to "2" and every other position to "3", so a list with more
     * than three titles gets several tabs with STATUS "3".
     */
    override fun getItem(position: Int): Fragment {
        lateinit var tabFragment: BudgetUsageFragment
        val bundle = Bundle()

        when (position) {
            0 -> {
                tabFragment = BudgetUsageFragment()
                tabFragment.listener = listener
                bundle.putString("STATUS", "1")
                tabFragment.arguments = bundle
            }
            1 -> {
                tabFragment = BudgetUsageFragment()
                tabFragment.listener = listener
                bundle.putString("STATUS", "2")
                tabFragment.arguments = bundle
            }
            else -> {
                tabFragment = BudgetUsageFragment()
                tabFragment.listener = listener
                bundle.putString("STATUS", "3")
                tabFragment.arguments = bundle
            }
        }

        return tabFragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        // The spans start at name length + 1, which skips the name and the following space. Name
        // "Pending" with value 3 gives "Pending (3)", and the gray Roboto style covers "(3)" from
        // index 8 to 11. name must be non-null or the !! throws.
        val tabTitleStr = StringBuilder().append(tabTitles[position].name).append(" (") .append(tabTitles[position].value).append(")").toString()
        val spannableString = SpannableString(tabTitleStr)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorGray)),
            tabTitles[position].name!!.length + 1, spannableString.length, 0)
        spannableString.setSpan(TextAppearanceSpan(context, R.style.RobotoRegular), tabTitles[position].name!!.length + 1, spannableString.length, 0)
        return spannableString
    }
}
