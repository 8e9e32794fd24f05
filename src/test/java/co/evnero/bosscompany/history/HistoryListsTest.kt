/*
 * Checks each history screen that the history tab opens: claims, budgets, visiting and visited
 * logs, tasks, clocking requests and working time. Each test stores rows for the signed-in company
 * with store, opens the screen with open (a tap on HistoryFragment), and reads one text view per
 * row with texts. Rows dated on another day are expected to be left out. Two tests export through
 * the download sheet and read the CSV file written. One test recreates the activity to check that
 * the sheet does not stay shown.
 */
package co.evnero.bosscompany.history

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.history.budget.BudgetHistoryActivity
import co.evnero.bosscompany.module.history.claim.ClaimHistoryActivity
import co.evnero.bosscompany.module.history.raldaria.RaldaRiaHistoryActivity
import co.evnero.bosscompany.module.history.task.TaskHistoryActivity
import co.evnero.bosscompany.module.history.working.SybeRoActivity
import android.widget.ExpandableListView
import com.google.android.material.bottomsheet.BottomSheetDialog
import co.evnero.bosscompany.module.history.visited.VisitedHistoryActivity
import co.evnero.bosscompany.module.history.visiting.VisitingHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.history.HistoryFragment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** Each history screen lists today's rows of the signed-in company that the stand-in holds. */
@RunWith(RobolectricTestRunner::class)
class HistoryListsTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Returns one string per adapter item, read from the [textId] view of each bound row; a
     * missing adapter counts as zero items.
     */
    private fun texts(activity: Activity, listId: Int, textId: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(listId)
        // The 4000-pixel height lets every row in these tests bind, so no view holder is null.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return (0 until (list.adapter?.itemCount ?: 0)).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(textId).text.toString()
        }
    }

    /** The history screen that the history tab's [icon] opens. */
    private fun <T : Activity> open(type: Class<T>, icon: Int): T = standIn.tapped(HistoryFragment::class.java, icon, type)

    @Test
    fun claimHistory() {
        val companyId = standIn.signIn()
        standIn.store("claims", companyId, "ClaimRequestNo" to "1", "EmployeeName" to "Ann", "ClaimTypeName" to "Fuel",
            "ClaimAmount" to "150000", "ClaimDate" to today, "RequestStatusID" to "1")
        // Bob's claim is dated on another day, so only Ann's row is expected; her amount 150000 is
        // shown grouped as "150,000".
        standIn.store("claims", companyId, "ClaimRequestNo" to "2", "EmployeeName" to "Bob", "ClaimTypeName" to "Meal",
            "ClaimAmount" to "20000", "ClaimDate" to "2021-03-01", "RequestStatusID" to "2")

        val activity = open(ClaimHistoryActivity::class.java, R.id.claimIv)

        assertEquals(listOf("Ann"), texts(activity, R.id.claimRv, R.id.a_nameTv))
        assertEquals(listOf("150,000"), texts(activity, R.id.claimRv, R.id.amountTv))
    }

    @Test
    fun budgetHistory() {
        val companyId = standIn.signIn()
        standIn.store("budget_usages", companyId, "BudgetRequestNo" to "1", "BudgetID" to "B-7", "BudgetName" to "Trip",
            "EmployeeName" to "Ann", "BudgetAmount" to "99000", "ForDate" to today, "RequestStatusID" to "3")

        val activity = open(BudgetHistoryActivity::class.java, R.id.budgetIv)

        // The budget ID is shown with a "#" prefix, and RequestStatusID "3" is expected to read
        // "Rejected".
        assertEquals(listOf("#B-7"), texts(activity, R.id.budgetRv, R.id.idTv))
        assertEquals(listOf("Rejected"), texts(activity, R.id.budgetRv, R.id.statusTv))
    }

    @Test
    fun visitingAndVisitedHistory() {
        val companyId = standIn.signIn()
        // The remark is empty here, and the visiting list is checked on the incoming employee's
        // name.
        standIn.store("visitings", companyId, "IncomingEmployeeName" to "Guest", "IncomingCompanyName" to "Beta",
            "VisitedBranchName" to "HQ", "LogDate" to "$today 10:15:00", "Remarks" to "")
        standIn.store("visits", companyId, "EmployeeName" to "Ann", "VisitingCompanyName" to "Gamma",
            "VisitingBranchName" to "North", "LogDate" to "$today 11:00:00", "Remarks" to "Demo")

        val visiting = open(VisitingHistoryActivity::class.java, R.id.historyVisitingClockIv)
        assertEquals(listOf("Guest"), texts(visiting, R.id.visitingRv, R.id.a_nameTv))

        val visited = open(VisitedHistoryActivity::class.java, R.id.historyVisitedClockIv)
        // The visited list is checked on its remark text, "Demo".
        assertEquals(listOf("Demo"), texts(visited, R.id.visitedRv, R.id.remarkTv))
    }

    @Test
    fun taskHistory() {
        val companyId = standIn.signIn()
        // An empty Details list still gives the task a row.
        standIn.store("tasks", companyId, "AssessmentNo" to "1", "AssessmentTitle" to "Stock count", "EmployeeName" to "Ann",
            "AssessmentDate" to today, "TargetDate" to today, "Remarks" to "", "Details" to listOf<Any>())

        val activity = open(TaskHistoryActivity::class.java, R.id.taskIv)

        assertEquals(listOf("Stock count"), texts(activity, R.id.taskRv, R.id.titleTv))
    }

    @Test
    fun clockingRequestHistory() {
        val companyId = standIn.signIn()
        standIn.store("raldaria", companyId, "RaldaRiaID" to "1", "EmployeeName" to "Ann", "LogTypeName" to "Check in",
            "DateTime" to "$today 07:58:00", "TimeZone" to "+7", "RequestStatusID" to "2",
            "UpdateBy" to "Boss", "UpdateOn" to today, "UpdateRemarks" to "ok")

        val activity = open(RaldaRiaHistoryActivity::class.java, R.id.raldaRiaIv)

        // RequestStatusID "2" is expected to read "Approved".
        assertEquals(listOf("Approved"), texts(activity, R.id.raldaRiaRv, R.id.statusTv))
    }

    @Test
    fun workingHistoryGroupsTheDaysEmployees() {
        val companyId = standIn.signIn()
        // Three stays share today's date: Ann has two and Bob one. The expected result is one
        // group holding two children, so Ann's two rows count as one employee.
        for ((name, type) in listOf("Ann" to "Work", "Ann" to "Break", "Bob" to "Work")) {
            standIn.store("stays", companyId, "Date" to today, "EmployeeName" to name, "LogTypeName" to type, "Duration" to "60",
                "BranchName" to "HQ", "DateStart" to "$today 08:00:00", "StartDateTime" to "$today 08:00:00",
                "DateEnd" to "$today 09:00:00", "TimeZone" to "+7", "IsOfflineIn" to "0", "IsOfflineOut" to "0")
        }

        val activity = open(SybeRoActivity::class.java, R.id.workingIv)

        val list = activity.findViewById<ExpandableListView>(R.id.workingElv).expandableListAdapter
        assertEquals(1, list.groupCount)
        assertEquals(2, list.getChildrenCount(0))
    }

    @Test
    fun visitingCsvQuotesNamesAndTakesARecordWithoutRemark() {
        val companyId = standIn.signIn()
        // The name holds a comma, and the row has no Remarks key at all.
        standIn.store("visitings", companyId, "IncomingEmployeeName" to "Guest, Jr", "IncomingCompanyName" to "Beta",
            "VisitedBranchName" to "HQ", "LogDate" to "$today 10:15:00")
        val activity = open(VisitingHistoryActivity::class.java, R.id.historyVisitingClockIv)

        standIn.export(activity, R.id.saveCsvTv)

        // Index 3 is the first record line, so three header lines come before it. The
        // comma-holding name is quoted, and the missing remark is written as "-".
        assertEquals("1,\"Guest, Jr\",\"Beta\",$today 10:15:00,\"HQ\",\"-\"", csvRows("Visiting Company History")[3])
    }

    @Test
    fun theDownloadSheetThatARotationRecreatedIsClosed() {
        val companyId = standIn.signIn()
        standIn.store("visitings", companyId, "IncomingEmployeeName" to "Guest", "IncomingCompanyName" to "Beta",
            "VisitedBranchName" to "HQ", "LogDate" to "$today 10:15:00")
        val activity = open(VisitingHistoryActivity::class.java, R.id.historyVisitingClockIv)
        // The menu item opens the download sheet; settle lets it show before the check.
        shadowOf(activity).clickMenuItem(R.id.itemDownload)
        standIn.settle()
        assertTrue(ShadowDialog.getLatestDialog() is BottomSheetDialog)

        // recreate destroys and rebuilds the activity, as a rotation does.
        activity.recreate()
        standIn.settle()

        // a sheet recreated without its screen's listener is not left open with dead options
        assertTrue(ShadowDialog.getShownDialogs().none { it.ownerActivity is VisitingHistoryActivity && it.isShowing })
    }

    @Test
    fun taskCsvTakesAWholeNumberValue() {
        val companyId = standIn.signIn()
        // The task has one detail row, finished, with value "85" and no detail remark.
        standIn.store("tasks", companyId, "AssessmentNo" to "1", "AssessmentTitle" to "Stock count", "EmployeeID" to "E-1",
            "EmployeeName" to "Ann", "AssessmentDate" to today, "TargetDate" to today, "Remarks" to "",
            "Details" to listOf(mapOf("AssessmentName" to "Shelves", "IsFinished" to "1", "AssessmentValue" to "85", "FinishDate" to today)))
        val activity = open(TaskHistoryActivity::class.java, R.id.taskIv)

        standIn.export(activity, R.id.saveCsvTv)

        // The only detail of task 1 is numbered 1.1, its missing fields are written "-", and the
        // value is written as the whole number 85.
        assertEquals("1.1,\"Stock count\",\"E-1\",\"Ann\",$today,$today,-,\"Shelves\",-,$today,85", csvRows("Task History")[3])
    }
}
