/*
 * Recolors the claim tab strip when a tab is selected. The indicator and the selected tab's text
 * take that tab's color, while the text of unselected tabs stays gray.
 */
package app.claim.callbacks

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.claim.ClaimActivity
import app.network.api.contextColor
import com.google.android.material.tabs.TabLayout
import com.orhanobut.logger.Logger

class ClaimTabSelectedListener(private val activity: ClaimActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(p0: TabLayout.Tab?) {
        Logger.d("${activity.logTag} onTabSelected ${p0?.position}")

        // Positions follow the pager titles: 0 is pending in the primary color, 1 is approved in
        // green, and 2 or any higher position is rejected in red.
        when (p0!!.position) {
            0 -> {
                activity.findViewById<TabLayout>(R.id.tabLayout)
                    .setSelectedTabIndicatorColor(activity.contextColor(R.color.colorPrimary))
                // setTabTextColors takes the normal color first and the selected color second.
                activity.findViewById<TabLayout>(R.id.tabLayout)
                    .setTabTextColors(activity.contextColor(R.color.colorGray), activity.contextColor(R.color.colorPrimary))
            }
            1 -> {
                activity.findViewById<TabLayout>(R.id.tabLayout)
                    .setSelectedTabIndicatorColor(activity.contextColor(R.color.colorGreen))
                activity.findViewById<TabLayout>(R.id.tabLayout)
                    .setTabTextColors(activity.contextColor(R.color.colorGray), activity.contextColor(R.color.colorGreen))
            }
            else -> {
                activity.findViewById<TabLayout>(R.id.tabLayout)
                    .setSelectedTabIndicatorColor(activity.contextColor(R.color.colorRed))
                activity.findViewById<TabLayout>(R.id.tabLayout)
                    .setTabTextColors(activity.contextColor(R.color.colorGray), activity.contextColor(R.color.colorRed))
            }
        }
    }

    /**
     * The other two are empty; only onTabSelected changes the colors.
     */
    override fun onTabUnselected(p0: TabLayout.Tab?) {
    }

    override fun onTabReselected(p0: TabLayout.Tab?) {
    }
}
