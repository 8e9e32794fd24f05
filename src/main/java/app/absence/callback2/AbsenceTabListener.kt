package app.absence.callback2

import app.network.api.contextColor
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.absence.AbsenceActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_absence.*

class AbsenceTabListener(private val activity: AbsenceActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        // noop
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        j4.r.a.i.b("AbsenceActivity addOnTabSelectedListener() ${tab!!.position}")
        when (tab.position) {
            0 -> {
                activity.tabLayout.setSelectedTabIndicatorColor(
                    contextColor(
                        activity,
                        R.color.colorPrimary
                    )
                )
                activity.tabLayout.setTabTextColors(
                    contextColor(activity, R.color.colorGray),
                    contextColor(activity, R.color.colorPrimary)
                )
            }
            1 -> {
                activity.tabLayout.setSelectedTabIndicatorColor(
                    contextColor(
                        activity,
                        R.color.colorGreen
                    )
                )
                activity.tabLayout.setTabTextColors(
                    contextColor(activity, R.color.colorGray),
                    contextColor(activity, R.color.colorGreen)
                )
            }
            else -> {
                activity.tabLayout.setSelectedTabIndicatorColor(
                    contextColor(
                        activity,
                        R.color.colorRed
                    )
                )
                activity.tabLayout.setTabTextColors(
                    contextColor(activity, R.color.colorGray),
                    contextColor(activity, R.color.colorRed)
                )
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // noop
    }
}
