/*
 * Recolours the tab indicator and selected tab text of AbsenceActivity to match the selected tab,
 * leaving unselected tab text gray. Reselecting or leaving a tab does nothing.
 */
package app.absence.callback2

import app.network.api.contextColor
import com.orhanobut.logger.Logger
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.absence.AbsenceActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_absence.*

class AbsenceTabListener(private val activity: AbsenceActivity) : TabLayout.OnTabSelectedListener {
    // Reselection needs no recolouring, since the colours already match this tab.
    override fun onTabReselected(tab: TabLayout.Tab?) {
        // noop
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        Logger.d("AbsenceActivity addOnTabSelectedListener() ${tab!!.position}")
        // Position 0 uses the primary colour, 1 green, and any other position red; with the tabs
        // pending, approved and rejected, tab 2 gets red.
        when (tab.position) {
            0 -> {
                activity.tabLayout.setSelectedTabIndicatorColor(
                    activity.contextColor(R.color.colorPrimary)
                )
                // The first colour is for unselected tab text, the second for the selected one.
                activity.tabLayout.setTabTextColors(
                    activity.contextColor(R.color.colorGray),
                    activity.contextColor(R.color.colorPrimary)
                )
            }
            1 -> {
                activity.tabLayout.setSelectedTabIndicatorColor(
                    activity.contextColor(R.color.colorGreen)
                )
                activity.tabLayout.setTabTextColors(
                    activity.contextColor(R.color.colorGray),
                    activity.contextColor(R.color.colorGreen)
                )
            }
            else -> {
                activity.tabLayout.setSelectedTabIndicatorColor(
                    activity.contextColor(R.color.colorRed)
                )
                activity.tabLayout.setTabTextColors(
                    activity.contextColor(R.color.colorGray),
                    activity.contextColor(R.color.colorRed)
                )
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // noop
    }
}
