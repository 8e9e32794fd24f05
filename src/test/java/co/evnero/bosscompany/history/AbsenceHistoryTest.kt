/*
 * Drives the absence history screen, opened from the history tab, against rows put on standIn's
 * server. It checks three things: only the signed-in company's rows created today are listed, the
 * clocking filter's employee pick narrows the list, and a missing company record brings up an
 * error dialog. Rows are stored through absence, and screens open through tapped and opened.
 * Robolectric does not return results between activities on its own, so each filter screen's
 * result is passed back to the screen below it with receiveResult.
 */
package co.evnero.bosscompany.history

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.main
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.tapRow
import co.evnero.bosscompany.module.history.absence.AbsenceHistoryActivity
import co.evnero.bosscompany.module.history.filter.ClockingFilterActivity
import co.evnero.bosscompany.module.history.filter.ClockingFilterComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AbsenceHistoryTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Stores one "absence_requests" row. The number serves as both request and employee number,
     * UserName is the lowercased name (Bob becomes "bob"), and both dates are today, so only the
     * company and CreatedOn differ between calls.
     */
    private fun absence(companyId: String, no: String, name: String, createdOn: String) = standIn.store(
        "absence_requests", companyId, "AbsenceRequestNo" to no, "EmployeeNo" to no, "UserName" to name.lowercase(),
        "EmployeeName" to name, "AbsenceReasonName" to "Sick", "FromDate" to today, "ToDate" to today,
        "FromTime" to "", "ToTime" to "", "Description" to "", "RequestStatusID" to "2", "CreatedOn" to createdOn
    )

    private fun names(activity: Activity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.absenceHistoryRv)
        // The 1000x2000 layout pass makes the RecyclerView bind its view holders; without it
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until (list.adapter?.itemCount ?: 0)).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.a_nameTv).text.toString()
        }
    }

    /** The absence history, opened from the history tab. */
    private fun open() = standIn.tapped(HistoryFragment::class.java, R.id.absenceIv, AbsenceHistoryActivity::class.java)

    @Test
    fun listsTodaysAbsencesOfTheCompany() {
        // A row of another company, also created today, is stored first; the second signIn then
        // switches to Acme, so Cid must not show.
        absence(standIn.signIn("other", "Other"), "3", "Cid", "$today 09:00:00")
        val companyId = standIn.signIn()
        absence(companyId, "1", "Ann", "$today 08:00:00")
        // Bob's row was created in 2020, not today, and is expected to be left out.
        absence(companyId, "2", "Bob", "2020-01-01 08:00:00")

        val activity = open()

        assertEquals(listOf("Ann"), names(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingRl).visibility)
    }

    @Test
    fun filterByEmployeeNarrowsTheList() {
        val companyId = standIn.signIn()
        absence(companyId, "1", "Ann", "$today 08:00:00")
        absence(companyId, "2", "Bob", "$today 09:00:00")
        val activity = open()
        // Newest first: Bob at 09:00 comes before Ann at 08:00.
        assertEquals(listOf("Bob", "Ann"), names(activity))

        // This employee's UserName "bob" matches Bob's absence row, so the picker has one row to
        // tap.
        standIn.store("employees", companyId, "UserName" to "bob", "EmployeeName" to "Bob")
        val filter = standIn.opened(activity, ClockingFilterActivity::class.java) { activity.findViewById<View>(R.id.absenceFab).performClick() }
        assertEquals(ClockingFilterActivity::class.java.name, filter.intent.component!!.className)
        val pick = standIn.opened(filter, ClockingFilterComponentActivity::class.java) { filter.findViewById<View>(R.id.employeeRl).performClick() }
        pick.findViewById<RecyclerView>(R.id.moduleRv).tapRow(0)
        pick.findViewById<View>(R.id.saveBt).performClick()
        // Hands the picker's result to the filter screen and then the filter's result to the
        // history screen, in the order a real back stack would return them.
        shadowOf(filter).receiveResult(pick.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        filter.findViewById<View>(R.id.filterBt).performClick()
        shadowOf(activity).receiveResult(filter.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        // settle lets the reload that the filter result starts finish before the list is read.
        standIn.settle()

        assertEquals(listOf("Bob"), names(activity))
    }

    @Test
    fun anUnknownKeyShowsTheRequestError() {
        standIn.signIn()
        val main = standIn.main()
        // The companies table is emptied after sign-in, so the key the app holds no longer matches
        // a company.
        standIn.server.db.table("companies").clear()
        standIn.opened(main, AbsenceHistoryActivity::class.java) {
            main.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single().requireView().findViewById<View>(R.id.absenceIv).performClick()
        }

        // getLatestDialog returns the most recently shown dialog, so this is the one the failed
        // request raised.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(true, dialog.isShowing)
    }
}
