package app.absence.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.absence.callback2.AbsenceListFragment
import app.absence.listener.RefreshListener
import i4.n.b.q
import i4.n.b.v

class AbsencePagerAdapter(
    fm: q,
    val tabTitles: Array<String>,
    val listener: RefreshListener):v(fm){

    override fun a(position: Int): Fragment {
        val args = Bundle()
        return when(position)
        {
            0-> AbsenceListFragment().also {
                it.setListener(listener)
                args.putString("requestStatusID","1")
                it.arguments = args
            }
            1-> AbsenceListFragment().also {
                it.setListener(listener)
                args.putString("requestStatusID","2")
                it.arguments = args
            }
            else-> AbsenceListFragment().also {
                it.setListener(listener)
                args.putString("requestStatusID","3")
                it.arguments = args
            }
        }
    }

    override fun getCount() = tabTitles.size

    override fun getPageTitle(position:Int):CharSequence?
    {
        return tabTitles[position]
    }
}
