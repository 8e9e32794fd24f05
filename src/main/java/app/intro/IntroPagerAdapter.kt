package app.intro

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import i4.n.b.v

class IntroPagerAdapter(fm: FragmentManager, private val fragmentList: List<Fragment>) : v(fm) {

    override fun a(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size


}
