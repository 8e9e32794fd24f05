package co.evnero.bosscompany.history

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.history.absence.AbsenceHistoryActivity
import co.evnero.bosscompany.module.history.filter.ClockingFilterActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AbsenceHistoryTest {
    @get:Rule
    val standIn = StandInRule()

    private fun absence(companyId: String, no: String, name: String, createdOn: String) = standIn.store(
        "absence_requests", companyId, "AbsenceRequestNo" to no, "EmployeeNo" to no, "UserName" to name.lowercase(),
        "EmployeeName" to name, "AbsenceReasonName" to "Sick", "FromDate" to today, "ToDate" to today,
        "FromTime" to "", "ToTime" to "", "Description" to "", "RequestStatusID" to "2", "CreatedOn" to createdOn
    )

    private fun names(activity: Activity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.absenceHistoryRv)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until (list.adapter?.itemCount ?: 0)).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.a_nameTv).text.toString()
        }
    }

    @Test
    fun listsTodaysAbsencesOfTheCompany() {
        absence(standIn.signIn("other", "Other"), "3", "Cid", "$today 09:00:00")
        val companyId = standIn.signIn()
        absence(companyId, "1", "Ann", "$today 08:00:00")
        absence(companyId, "2", "Bob", "2020-01-01 08:00:00")

        val activity = Robolectric.buildActivity(AbsenceHistoryActivity::class.java).setup().get()
        standIn.settle()

        assertEquals(listOf("Ann"), names(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingRl).visibility)
    }

    @Test
    fun filterByEmployeeNarrowsTheList() {
        val companyId = standIn.signIn()
        absence(companyId, "1", "Ann", "$today 08:00:00")
        absence(companyId, "2", "Bob", "$today 09:00:00")
        val activity = Robolectric.buildActivity(AbsenceHistoryActivity::class.java).setup().get()
        standIn.settle()
        assertEquals(listOf("Bob", "Ann"), names(activity))

        activity.findViewById<View>(R.id.absenceFab).performClick()
        val filter = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ClockingFilterActivity::class.java.name, filter.intent.component!!.className)
        shadowOf(activity).receiveResult(
            filter.intent, 1, Intent().putExtra("FROM_DATE", today).putExtra("TO_DATE", today)
                .putStringArrayListExtra("EMPLOYEE_NO_LIST", arrayListOf("bob"))
        )
        standIn.settle()

        assertEquals(listOf("Bob"), names(activity))
    }

    @Test
    fun anUnknownKeyShowsTheRequestError() {
        standIn.signIn()
        standIn.server.db.table("companies").clear()
        Robolectric.buildActivity(AbsenceHistoryActivity::class.java).setup()
        standIn.settle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(true, dialog.isShowing)
    }
}
