/*
 * Builds the pages of a tabbed budget view with FragmentPagerAdapter: one BudgetListFragment per
 * tab, all sharing one listener, plus tab titles that show a grey count. The tab count comes from
 * tabTitles, but only position 0 gets different arguments from the rest.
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
import androidx.fragment.app.FragmentPagerAdapter

import app.budget.callbacks.BooleanCallback
import app.budget.ui.BudgetListFragment
import app.ui.model.NameValue

import co.evnero.bosscompany.R

class BudgetPagerAdapter(
    private val context: Context,
    fm: FragmentManager,
    private val tabTitles: List<NameValue>,
    private val listener: BooleanCallback
) :
        FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val f: BudgetListFragment
        val args = Bundle()
        // Position 0 passes IS_VOID "0" and every other position passes "1", so with more than two
        // tabs the later pages repeat the second one.
        when (position) {
            0 -> {
                f = BudgetListFragment()
                f.listener = listener
                args.putString("IS_VOID", "0")
                f.arguments = args
            }
            else -> {
                f = BudgetListFragment()
                f.listener = listener
                args.putString("IS_VOID", "1")
                f.arguments = args
            }
        }

        return f
    }

    override fun getCount() = tabTitles.size

    override fun getPageTitle(position: Int): CharSequence {
        val s = SpannableString(
            tabTitles[position].name + " (" + tabTitles[position].value + ")"
        )
        // Both spans run from the name length plus one to the end, which covers the bracketed
        // value. For name Active and value 3, indices 7 to 10 make "(3)" grey in RobotoRegular and
        // leave the name unstyled. A null name throws here.
        s.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorGray)),
            tabTitles[position].name!!.length + 1,
            s.length,
            0
        )
        s.setSpan(
            TextAppearanceSpan(context, R.style.RobotoRegular),
            tabTitles[position].name!!.length + 1,
            s.length,
            0
        )
        return s
    }
}
