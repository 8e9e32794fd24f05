/*
 * Checks what the packages screen shows for a company's active packages: the banner adapter's
 * leftText per entry and the list for one type. Packages are made active with buyPaid, which runs
 * the server's order, mark-paid and activate routes. Employees are inserted straight into the
 * server's table to test seat counting. PlayBillingStandIn is reset before and after each test.
 */
package co.evnero.bosscompany.packages

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.packages.billing.PackageBannerAdapter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.signedIn
import co.evnero.bosscompany.PlayBillingStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.routes.PackagesRoutes

@RunWith(RobolectricTestRunner::class)
class PackagesTest {
    @get:Rule val standIn = StandInRule()

    @Before @After
    fun forgetPlay() = PlayBillingStandIn.reset()

    /**
     * Measuring and laying out creates the child views; each row's packageNameTv text is then read
     * in order.
     */
    private fun rows(rv: RecyclerView): List<String> {
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.packageNameTv).text.toString() }
    }

    @Test
    fun showsTheCompanysActivePackagesWithQuotaAndDaysLeft() {
        val key = standIn.signedInOwner()
        val storage = PackagesRoutes.offer(standIn.server, PackagesRoutes.STORAGE, "Storage 1 GB", "storage_1gb", "1024", "30", "10")
        val crm = PackagesRoutes.offer(standIn.server, PackagesRoutes.CRM, "CRM monthly", "crm_month", "", "30", "15")
        // The kind "Storage" makes buyPaid post to buyStoragePackage and activateStoragePackage.
        standIn.buyPaid(key, "Storage", storage["PackageID"].toString())
        standIn.buyPaid(key, "Crm", crm["PackageID"].toString())

        val activity = standIn.packagesScreen()

        val banner = activity.findViewById<ViewPager>(R.id.packagesBannerVp).adapter as PackageBannerAdapter
        // The 1024 quota shows as "1024.00 MB remaining" and the 30-day CRM validity as "30 days
        // left"; the first entry is the employee package's seats, as the other test shows.
        assertEquals(listOf("0 quota remaining", "1024.00 MB remaining", "30 days left", "0 day left", "0 day left"),
            banner.data.map { it.leftText })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingRl).visibility)
        // Type 1 shows the storage list, which holds only the storage package.
        activity.setAdapterForType(1)
        assertEquals(listOf("Storage 1 GB"), rows(activity.findViewById(R.id.packagesRv)))
    }

    @Test
    fun inactiveEmployeesTakeNoSeatOfTheEmployeePackage() {
        val company = standIn.signedIn()
        val team = PackagesRoutes.offer(standIn.server, PackagesRoutes.EMPLOYEE, "Team 3", "team_3", "3", "30", "10")
        // An empty kind makes buyPaid post to buyPackage and activatePackage.
        standIn.buyPaid(company["apiKey"].toString(), "", team["PackageID"].toString())
        // One employee is inserted as active ("0") and one as inactive ("1").
        for (nonActive in listOf("0", "1")) standIn.server.db.insert("employees", "EmployeeNo",
            mapOf("CompanyID" to company["CompanyID"], "IsNonActive" to nonActive))

        val activity = standIn.packagesScreen()
        val banner = activity.findViewById<ViewPager>(R.id.packagesBannerVp).adapter as PackageBannerAdapter
        // Of the package's 3 seats, 2 remain, so the employee with IsNonActive "1" takes no seat.
        assertEquals("2 quota remaining", banner.data.first().leftText)
    }
}
