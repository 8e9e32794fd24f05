/*
 * Supplies the tab pages: position 1 is the company list, while position 0 or any other position
 * builds a new LeadsContactFragment. The page count and titles both come from tabTitles, so its
 * size sets how many pages exist.
 */
package app.leads.contact.adapter

import androidx.fragment.app.Fragment
import app.crm.broadcast.LeadCompanyListFragment
import app.crm.broadcast.LeadsContactFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TabPagerAdapter(fm: FragmentManager, private val tabTitles: Array<String>) :
    FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> LeadsContactFragment()
            1 -> LeadCompanyListFragment()
            else -> LeadsContactFragment()
        }
    }

    override fun getCount() = tabTitles.size

    override fun getPageTitle(position: Int) = tabTitles[position]

    /**
     * Helps to force to refresh the contents of fragment
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE
}
