/*
 * Checks the package history screen, LandaNixActivity. Packages are inserted straight into the
 * server's company_packages table. The screen, opened from HistoryFragment, lists only the
 * packages whose expiry date has passed. Each ViewPager page stands for one package type and
 * selects what the RecyclerView shows.
 */
package co.evnero.bosscompany.trips

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.history.signIn
import co.evnero.bosscompany.module.history.landanix.LandaNixActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import co.evnero.bosscompany.history.tapped
import app.history.HistoryFragment

/** Package history: the company's packages whose time ran out, one kind a banner page. */
@RunWith(RobolectricTestRunner::class)
class ExpiredPackagesTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Inserts with CompanyPackageID as the key column; every package is activated on the same
     * date, so only the expiry date and the type vary between rows.
     */
    private fun own(companyId: String, type: String, name: String, expired: String) {
        standIn.server.db.insert("company_packages", "CompanyPackageID", mapOf("companyId" to companyId, "type" to type,
            "PackageName" to name, "PackageActivatedDate" to "2021-01-01 00:00:00", "PackageExpiredDate" to expired))
    }

    @Test
    fun listsExpiredPackagesByKind() {
        val companyId = standIn.signIn()
        own(companyId, "1", "Ten employees", "2021-02-01 00:00:00")
        // Expires in 2999, still in the future, so this package is expected on no page.
        own(companyId, "1", "Fifty employees", "2999-01-01 00:00:00")
        own(companyId, "2", "Five gigabytes", "2021-03-01 00:00:00")

        val activity = standIn.tapped(HistoryFragment::class.java, R.id.historyPackageIv, LandaNixActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.packagesRv)
        // Measures and lays out again on each call, so the rows bound after a page change are the
        // ones read.
        fun names(): List<String> {
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            return (0 until list.adapter!!.itemCount).map {
                list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.packageNameTv).text.toString()
            }
        }
        // Page 0 shows type "1": only the expired "Ten employees" package.
        assertEquals(listOf("Ten employees"), names())

        activity.findViewById<ViewPager>(R.id.packagesBannerVp).currentItem = 1
        // Idling the main looper lets the page change be handled before the list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Page 1 shows type "2": "Five gigabytes", expired in March 2021.
        assertEquals(listOf("Five gigabytes"), names())
    }
}
