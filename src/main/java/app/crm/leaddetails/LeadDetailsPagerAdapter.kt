/*
 * Supplies one page per entry in tabTitles, building each page fragment on demand with its own
 * JSON copy of the lead under the "leadDetails" argument. Position 0 maps to basic info, 1 to
 * notes and 2 to deals. Any other position falls back to basic info, so with four titles, page 3
 * shows basic info again.
 */
package app.crm.leaddetails

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.crm.leaddeals.ui.LeadDealsFragment
import app.crm.leaddetails2.LeadBasicInfoFragment
import app.crm.leadnotes.LeadNotesFragment
import co.evnero.bosscompany.data.response.Leads
import com.google.gson.Gson
import androidx.fragment.app.FragmentStatePagerAdapter

class LeadDetailsPagerAdapter(
    fm: FragmentManager,
    private val tabTitles: Array<String>,
    private val leadDetails: Leads
): FragmentStatePagerAdapter(fm) {

    /**
     * Gson serialises leadDetails each time a page is built, so every fragment parses its own
     * independent copy.
     */
    override fun getItem(position: Int): Fragment {

        val args = Bundle()
        args.putString("leadDetails", Gson().toJson(leadDetails))

        val fragment:Fragment?
        when (position) {
            0 -> fragment = LeadBasicInfoFragment()
            1 -> fragment = LeadNotesFragment()
            2 -> fragment = LeadDealsFragment()
            else -> fragment = LeadBasicInfoFragment()
        }
        fragment.arguments = args
        return fragment
    }

    override fun getCount() = tabTitles.size

    override fun getPageTitle(position: Int) = tabTitles[position]

    /**
     * Returning POSITION_NONE tells the pager that no existing page is still valid, so
     * notifyDataSetChanged destroys every page and rebuilds it through getItem.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE
}
