/*
 * Keeps the activity in step with the banner pager: each page selection stores the position as
 * currentPage and asks the activity to set the adapter for that type, while scroll events are
 * ignored.
 */
package app.packages.billing

import androidx.viewpager.widget.ViewPager

import co.evnero.bosscompany.module.packages.PackagesActivity

class PackagePageChangeListener(
    val activity: PackagesActivity,
    adapter: PackageBannerAdapter,
    list: List<Any>
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        activity.currentPage = position
        activity.setAdapterForType(position)
    }
}
