/*
 * Builds one ClaimListFragment per tab title, each sharing the FAB listener and told its status
 * through the requestStatusID argument.
 */
package app.claim.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.claim.callbacks.ClaimListFragment
import app.claim.listener.FabVisibilityListener

/** The claim tabs, in order pending ("1"), approved ("2"), rejected ("3"). */
class ClaimPagerAdapter(fm: FragmentManager, val tabTitles: Array<String>, val listener: FabVisibilityListener) :
    FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = ClaimListFragment().also {
        it.listener = listener
        // Position 0 gives "1", 1 gives "2", 2 gives "3"; each call builds a new fragment.
        it.arguments = Bundle().apply { putString("requestStatusID", (position + 1).toString()) }
    }

    /**
     * The tab count follows tabTitles.
     */
    override fun getCount() = tabTitles.size

    override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
}
