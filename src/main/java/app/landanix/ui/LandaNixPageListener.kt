/*
 * Keeps the activity's package list in step with the selected banner. onPageSelected maps page
 * index 0 to 4 to one of the five categories of the stored response and passes that list to
 * updatePackages.
 */
package app.landanix.ui

import androidx.viewpager.widget.ViewPager
import co.evnero.bosscompany.data.response.HistoryPackageResponse
import co.evnero.bosscompany.module.history.landanix.LandaNixActivity
import app.landanix.ui.adapter.PackageBannerAdapter

/**
 * Page positions must follow the order in which LandaNixObserver adds banners: employee,
 * storage, CRM, KPI, invoice.
 */
class LandaNixPageListener(
   private val  activity: LandaNixActivity,
    adapter: PackageBannerAdapter,
    private val  response: HistoryPackageResponse
) :
    ViewPager.OnPageChangeListener {
    /**
     * Only selection matters here, so scroll state and offsets are ignored.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * A null category becomes an empty list through orEmpty, and any position outside 0 to 4
     * leaves the list unchanged.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                activity.updatePackages(response.employee.orEmpty())
            }
            1 -> {
                activity.updatePackages(response.storage.orEmpty())
            }
            2 -> {
                activity.updatePackages(response.cRM.orEmpty())
            }
            3 -> {
                activity.updatePackages(response.kPI.orEmpty())
            }
            4 -> {
                activity.updatePackages(response.invoice.orEmpty())
            }
        }
    }
}
