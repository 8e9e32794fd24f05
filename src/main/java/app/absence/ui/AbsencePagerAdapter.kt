/*
 * Supplies one AbsenceListFragment per tab, each sharing the same RefreshListener and told which
 * request status to load through its arguments. The number of pages and their titles both come
 * from tabTitles, so the two stay aligned.
 */
package app.absence.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.absence.callback2.AbsenceListFragment
import app.absence.listener.RefreshListener
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class AbsencePagerAdapter(
    fm: FragmentManager,
    val tabTitles: Array<String>,
    val listener: RefreshListener):FragmentStatePagerAdapter(fm){

    /**
     * Each call builds a fresh fragment and Bundle: position 0 gets requestStatusID "1", position
     * 1 gets "2", and every other position gets "3", so extra titles beyond three all load status
     * "3".
     */
    override fun getItem(position: Int): Fragment {
        val args = Bundle()
        return when(position)
        {
            0-> AbsenceListFragment().also {
                it.listener = listener
                args.putString("requestStatusID","1")
                it.arguments = args
            }
            1-> AbsenceListFragment().also {
                it.listener = listener
                args.putString("requestStatusID","2")
                it.arguments = args
            }
            else-> AbsenceListFragment().also {
                it.listener = listener
                args.putString("requestStatusID","3")
                it.arguments = args
            }
        }
    }

    /**
     * Must match tabTitles, since getPageTitle indexes the same array.
     */
    override fun getCount() = tabTitles.size

    override fun getPageTitle(position:Int):CharSequence?
    {
        return tabTitles[position]
    }
}
