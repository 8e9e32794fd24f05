/*
 * Robolectric tests of the notification list that the home toolbar opens. Before each test, the
 * setup signs in, clears the role, seeds two employees and submits two RaldaRia requests through
 * `HomeRoutes`. The second request is then marked APPROVED, so only the first should still be
 * waiting. The tests check the pending row and the intent it starts, and that switching to another
 * section shows none of these requests.
 */
package co.evnero.bosscompany.module.notifications

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SharedPrefsStore
import co.evnero.bosscompany.R
import co.evnero.bosscompany.main
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.signedIn
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.module.clockingrequest.RaldaRiaDetailActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.routes.HomeRoutes

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    private lateinit var companyId: String

    @Before
    fun logIn() {
        // `signedIn` returns the signed-in row, and its `CompanyID` ties the seeded employees and
        // requests to the company.
        companyId = standIn.signedIn()["CompanyID"].toString()
        SharedPrefsStore(RuntimeEnvironment.getApplication()).userRole = ""
        db.insert("employees", "EmployeeNo", mapOf("EmployeeName" to "Ana Putri", "UserName" to "ana", "CompanyID" to companyId))
        db.insert("employees", "EmployeeNo", mapOf("EmployeeName" to "Budi", "UserName" to "budi", "CompanyID" to companyId))
        HomeRoutes.submitRaldaRia(standIn.server, companyId, "Ana Putri", "1", "Check in", "2026-12-14 08:05:00", "Forgot my phone")
        // `put` changes the returned request in place, so the server holds it as approved and it
        // is no longer pending.
        HomeRoutes.submitRaldaRia(standIn.server, companyId, "Budi", "2", "Check out", "2026-12-14 17:00:00", "Left early")
            .put("RequestStatusID", HomeRoutes.APPROVED)
    }

    /** The home toolbar's notification item, as the app opens the list. */
    private fun openNotifications(): NotificationActivity = standIn.main().let { main ->
        standIn.opened(main, NotificationActivity::class.java) {
            // Runs the menu item's action as a tap would, without laying out the toolbar.
            main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.homeToolbarTb).menu.performIdentifierAction(R.id.itemNotifications, 0)
        }
    }

    /**
     * Measured and laid out so the view holders exist for `findViewHolderForAdapterPosition`.
     */
    private fun rows(activity: NotificationActivity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.notifListRv).apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    /** Only what still waits is listed; a clocking request opens its detail. */
    @Test
    fun pendingRequestsAreListedAndOpenTheirDetail() {
        val activity = openNotifications()

        val list = rows(activity)
        // One row: the approved request is left out.
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ana Putri", row.findViewById<TextView>(R.id.employeeNameTv).text.toString())
        assertEquals("Check in", row.findViewById<TextView>(R.id.notifReasonTv).text.toString())

        row.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(RaldaRiaDetailActivity::class.java.name, opened.component!!.className)
        // The detail receives the request as Gson JSON under "raldaRiaData", so this decodes it
        // back and checks the employee.
        assertEquals("Ana Putri", Gson().fromJson(opened.getStringExtra("raldaRiaData"), RaldaRia::class.java).employeeName)
    }

    /** A section shows only its own requests: no absence waits here. */
    @Test
    fun theAbsenceSectionHasNoClockingRequests() {
        val activity = openNotifications()
        // A wide layout, so the section at position 1 is bound and can be tapped.
        val sections = activity.findViewById<RecyclerView>(R.id.notifSectionRv).apply { measure(0, 0); layout(0, 0, 2000, 200) }
        sections.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Runs the work the tap posted, so the list has switched before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(0, rows(activity).adapter!!.itemCount)
        // With no rows, the empty image is shown.
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.emptyImageCl).visibility)
    }
}
