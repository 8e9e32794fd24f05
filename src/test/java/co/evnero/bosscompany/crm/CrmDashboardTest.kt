/*
 * Robolectric tests of the CRM dashboard, each seeding rows straight into standIn.server.db and
 * then opening the screen through the main screen's tools card (openCrm). They cover status chips
 * with their lead counts, the latest-leads and recent-companies lists, a chip opening its
 * lead-list tab, pull-to-refresh reloading, the first-use tour and the help menu item. Lists are
 * passed through laidOut() before their rows are read, because rows only exist after layout.
 */
package co.evnero.bosscompany.crm

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.crm.CrmActivity
import co.evnero.bosscompany.module.crm.leadlist.LeadListActivity
import co.evnero.bosscompany.module.crm.leadstatus.LeadStatusActivity
import co.evnero.bosscompany.org.signedInCompany
import com.getkeepsafe.taptargetview.TapTargetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CrmDashboardTest {
    @get:Rule val standIn = StandInRule()

    @Test
    fun showsTheStatusesWithTheirLeadCountsAndTheLatestLeads() {
        // crmCompany has already stored one employee and the lead company Globex; the lead below
        // reuses the first rows of each through where { true }.first().
        val company = standIn.crmCompany()
        val status = standIn.server.db.insert("leadStatuses", "LeadStatusNo", mapOf("CompanyID" to company, "LeadStatusName" to "New", "HexColor" to "#3399FF", "OrderNo" to "1"))
        val globex = standIn.server.db.where("leadCompanies") { true }.first()
        val owner = standIn.server.db.where("employees") { true }.first()
        standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to "Rina", "Title" to "Buyer", "LeadStatusNo" to status["LeadStatusNo"],
            "LeadSourceNo" to "1", "EmployeeNo" to owner["EmployeeNo"], "LeadCompanyNo" to globex["LeadCompanyNo"], "LeadDate" to "2026-12-01"))

        val crm = standIn.openCrm()

        val chips = crm.findViewById<RecyclerView>(R.id.manageStatusRv).laidOut()
        // A chip reads "name (count)", so one New lead gives "New (1)".
        assertEquals("New (1)", chips.getChildAt(0).findViewById<TextView>(R.id.leadStatusNameTv).text.toString())
        val leads = crm.findViewById<RecyclerView>(R.id.latestLeadsRv).laidOut()
        assertEquals("Rina", leads.getChildAt(0).findViewById<TextView>(R.id.leadNameTv).text.toString())
        val companies = crm.findViewById<RecyclerView>(R.id.recentCompaniesRv).laidOut()
        // Globex's total counts its leads, which here is only Rina.
        assertEquals("1", companies.getChildAt(0).findViewById<TextView>(R.id.leadCompanyTotalTv).text.toString())
    }

    @Test
    fun aStatusChipOpensTheLeadListOnItsStatusTab() {
        standIn.crmCompany()
        // the statuses numbered by the stand-in: the recommended set, inserted from the status screen's menu
        val crm = standIn.openCrm()
        crm.findViewById<TextView>(R.id.manageStatusTv).performClick()
        shadowOf(standIn.nextActivity(crm, LeadStatusActivity::class.java).get()).clickMenuItem(R.id.itemHelp)
        standIn.confirmDialog()

        // A fresh dashboard is opened so it loads the statuses the menu just inserted; the first
        // instance still shows the list it loaded at start.
        val dashboard = standIn.openCrm()
        dashboard.findViewById<RecyclerView>(R.id.manageStatusRv).laidOut().getChildAt(0).performClick()
        val list = standIn.nextActivity(dashboard, LeadListActivity::class.java).get()
        val pager = list.findViewById<androidx.viewpager.widget.ViewPager>(R.id.leadListVp)
        // The expected title is read from the chip rather than written out, because the statuses
        // here are the set the server numbered.
        assertEquals(chip(dashboard), pager.adapter!!.getPageTitle(pager.currentItem).toString())
    }

    private fun chip(crm: CrmActivity) =
        crm.findViewById<RecyclerView>(R.id.manageStatusRv).laidOut().getChildAt(0).findViewById<TextView>(R.id.leadStatusNameTv).text.toString()

    @Test
    fun pullingDownReloadsTheDashboardAndStopsTheSpinner() {
        val company = standIn.crmCompany()
        val status = standIn.status(company, "New", 1)
        val crm = standIn.openCrm()
        // The dashboard loaded before the lead below was inserted, so the chip still counts zero.
        assertEquals("New (0)", chip(crm))
        standIn.server.db.insert("leads", "LeadNo", mapOf("CompanyID" to company, "LeadName" to "Rina", "LeadStatusNo" to status["LeadStatusNo"], "LeadDate" to "2026-12-01"))

        val srl = crm.findViewById<SwipeRefreshLayout>(R.id.crmRefreshSrl)
        // Down at y=100, then moves to 150 and 600, then up: a 500-pixel pull that leaves the
        // widget refreshing, as the next assertion checks.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f))
            srl.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        assertTrue(srl.isRefreshing)
        // The widget calls its listener when the spinner's view animation ends; Robolectric draws no frames to end it
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        standIn.settle()

        // After the reload the spinner is off and the chip counts the lead added after the first
        // load.
        assertFalse(srl.isRefreshing)
        assertEquals("New (1)", chip(crm))
    }

    /** Taps the tour step shown last, as its view hands the tap to its listener. */
    private fun tapTourStep(crm: CrmActivity) {
        // The two-second idle lets a delayed tour step attach to the decor view before it is
        // searched for. The last TapTargetView child is taken as the newest step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val step = (crm.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map { d.getChildAt(it) } }.filterIsInstance<TapTargetView>().last()
        (TapTargetView::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(step) as TapTargetView.Listener).onTargetClick(step)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /**
     * The dashboard built directly for a company signed in without a role: the tour's last step opens manage status only for a
     * user whose role isn't blank, and the stand-in's login (the app's path to the tools card) answers every account with a blank role.
     */
    private fun withoutRole() = Robolectric.buildActivity(CrmActivity::class.java).setup().get().also { standIn.settle() }

    @Test
    fun theFirstUseTourEndsOnManageStatusAndIsNotShownAgain() {
        standIn.signedInCompany()
        // The dashboard is built directly rather than through the tools card; withoutRole explains
        // why.
        val crm = withoutRole()

        // Three taps walk through every step; the last one starts the status screen, which
        // nextActivity then checks.
        repeat(3) { tapTourStep(crm) }

        standIn.nextActivity(crm, LeadStatusActivity::class.java)
        val again = withoutRole()
        // A second dashboard gets the same idle time, and no TapTargetView may appear, so the
        // finished tour must have been remembered between instances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val decor = again.window.decorView as ViewGroup
        assertEquals(0, (0 until decor.childCount).count { decor.getChildAt(it) is TapTargetView })
    }

    @Test
    fun helpOpensTheHelpPageTheServerNames() {
        standIn.crmCompany()
        val crm = standIn.openCrm()

        shadowOf(crm).clickMenuItem(R.id.itemHelp)

        val intent = shadowOf(crm).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(standIn.server.url() + "help/crm", intent.dataString)
    }
}
