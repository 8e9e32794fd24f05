/*
 * Supplies one lead-list page per tab title to a view pager: each page is a new LeadListFragment
 * given the whole lead list as JSON plus its tab index, and each title is that tab's name followed
 * by its value in brackets, styled differently.
 */
package app.crm.leadlist

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.ui.model.NameValue
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadList
import com.google.gson.Gson

class LeadTabsAdapter(fm: FragmentManager,
                      private val context: Context,
                      private val leadList: LeadList,
                      private val tabTitles: List<NameValue>) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val fragment = LeadListFragment()
        val bundle = Bundle()
        val json = Gson().toJson(leadList)
        bundle.putString("leadList", json)
        bundle.putInt("tabPosition", position)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int = tabTitles.size

    override fun getPageTitle(position: Int): CharSequence? {
        val string = SpannableString(tabTitles[position].name + " (" + tabTitles[position].value + ")")
        val voucherColor = ContextCompat.getColor(context, R.color.colorGray)
        // Spans start one past the name, at the opening bracket: name "Open" with value "3" gives
        // "Open (3)", with "(3)" grayed from index 5 to 8. A null name throws here.
        string.setSpan(ForegroundColorSpan(voucherColor), tabTitles[position].name!!.length + 1, string.length, 0)
        string.setSpan(TextAppearanceSpan(context, R.style.RobotoRegular), tabTitles[position].name!!.length + 1, string.length, 0)
        return string
    }

    /**
     * Reporting every page as gone makes the pager rebuild all fragments on each data change.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

}
