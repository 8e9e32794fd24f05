/*
 * Tests the task list, form and detail screens after logInCompany. Tasks are seeded through
 * storedTask, and results are checked in the tasks and task_cards tables. openList opens
 * TaskActivity from the tools tab. openDetail taps the list's first row and builds
 * TaskDetailActivity from the intent that tap started. detailDialog opens the detail menu's
 * dialog, whose buttons edit, delete or close the task. logIn runs before each test and sets
 * companyId and ana, which the seeding calls need.
 */
package co.evnero.bosscompany.task

import co.evnero.bosscompany.tapRow
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.task.ui.AddCardDialog
import app.task.ui.AddTaskFragment
import app.task.ui.TaskDetailDialog
import app.ui.filter.InputDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.task.TaskActivity
import co.evnero.bosscompany.module.task.TaskDetailActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    private lateinit var companyId: String
    /**
     * The EmployeeNo of the employee looked up in logIn. The !! fails early if logInCompany did
     * not add that employee.
     */
    private lateinit var ana: Any

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
        ana = db.find("employees", "EmployeeName", "Ana Putri")["EmployeeNo"]!!
    }

    /** The tools tab's task card opens this screen. */
    private fun openList() = standIn.fromTools(R.id.taskRl, TaskActivity::class.java)

    /**
     * The taskRv adapter; its itemCount is the rows currently shown after any filter.
     */
    private fun shown(activity: TaskActivity) = activity.findViewById<RecyclerView>(R.id.taskRv).adapter!!

    private fun openDetail(): TaskDetailActivity {
        val list = openList()
        // Row 0 is the first task the list shows; in the detail tests that is the one task stored.
        list.findViewById<RecyclerView>(R.id.taskRv).tapRow(0)
        val detail = Robolectric.buildActivity(TaskDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        standIn.settle()
        return detail
    }

    private fun task(no: String) = db.find("tasks", "AssessmentNo", no)

    @Test
    fun listsThisMonthsTasksAndSearchesThem() {
        // Two tasks fall in this month and one two months back. Only the first two are expected,
        // because the list's default range is this month.
        standIn.storedTask(companyId, ana, "Stock count", day(2))
        standIn.storedTask(companyId, ana, "Paint the hall", day(3))
        standIn.storedTask(companyId, ana, "Old audit", day(3, months = -2))
        val activity = openList()
        assertEquals(2, shown(activity).itemCount)

        // Rebuilding the menu and settling fills optionsMenu, so itemSearch can be found.
        activity.invalidateOptionsMenu()
        standIn.settle(1)
        (shadowOf(activity).optionsMenu.findItem(R.id.itemSearch).actionView as SearchView).setQuery("paint", false)
        // "paint" matches "Paint the hall" despite the capital P, leaving one row.
        assertEquals(1, shown(activity).itemCount)
        assertEquals("Paint the hall", (shown(activity) as app.task.adapter.TaskAdapter).list[0].assessmentTitle)
    }

    @Test
    fun theNewTaskFavouriteOpensTheForm() {
        // fromFavourite puts the new-task feature into home's favourites and taps the first
        // favourite slot. The form must be open on arrival.
        val activity = standIn.fromFavourite(R.string.new_task, TaskActivity::class.java)

        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<AddTaskFragment>().size)
    }

    @Test
    fun createsATaskWithAnExtraEmployee() {
        // A second employee in the company, so the extra-employee list has someone besides the
        // main employee.
        db.insert("employees", "EmployeeNo", mapOf("EmployeeName" to "Budi Santoso", "CompanyID" to companyId))
        val activity = openList()
        activity.findViewById<View>(R.id.addFab).performClick()
        standIn.settle()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<AddTaskFragment>().single()
        val view = form.requireView()
        view.findViewById<View>(R.id.employeeTv).performClick()
        // pick(0) takes the first entry of the employee list dialog as the main employee.
        pick(0)
        view.findViewById<View>(R.id.additionalEmployeeTv).performClick()
        // Item 1 of the extra-employee dialog is clicked, and the positive button confirms it. The
        // assertions expect it to be the employee inserted above.
        latestAlert().listView.performItemClick(null, 1, 1)
        yes()
        view.findViewById<View>(R.id.startDateTv).performClick()
        // DatePicker months count from 0, so month 11 is stored as month 12 in the yyyy-MM-dd
        // value.
        standIn.setDate(2026, 11, 14)
        view.findViewById<View>(R.id.finishDateTv).performClick()
        standIn.setDate(2026, 11, 18)
        // Save stays disabled while the title is empty.
        assertFalse("an empty title keeps save off", view.findViewById<View>(R.id.saveTv).isEnabled)
        // Typed with spaces on both sides; the stored title must come out trimmed.
        view.findViewById<XEditText>(R.id.titleXet).setText(" Stock count ")
        view.findViewById<XEditText>(R.id.remarkXet).setText("Aisle 4")
        view.findViewById<View>(R.id.saveTv).performClick()
        standIn.settle()

        val stored = db.where("tasks") { it["CompanyID"] == companyId }.single()
        assertEquals("Stock count", stored["AssessmentTitle"])
        assertEquals("2026-12-14", stored["AssessmentDate"])
        assertEquals("2026-12-18", stored["TargetDate"])
        assertEquals("Aisle 4", stored["Remarks"])
        assertEquals("Ana Putri", stored["EmployeeName"])
        assertEquals(listOf("Budi Santoso"), (stored["AdditionalEmployees"] as List<Map<String, Any?>>).map { it["EmployeeName"] })
        // After saving, the form fragment is removed and the list shows the new task.
        assertFalse(form.isAdded)
        assertEquals(1, shown(activity).itemCount)
    }

    @Test
    fun showsATasksCards() {
        standIn.storedTask(companyId, ana, "Stock count", day(2), "Aisle 1", "Aisle 2")
        val detail = openDetail()

        assertEquals("Stock count", detail.findViewById<TextView>(R.id.titleTv).text.toString())
        assertEquals("Ana Putri", detail.findViewById<TextView>(R.id.a_nameTv).text.toString())
        // One row per stored card.
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.taskRv).adapter!!.itemCount)
    }

    @Test
    fun addsCards() {
        val no = standIn.storedTask(companyId, ana, "Stock count", day(2))
        val detail = openDetail()
        detail.findViewById<View>(R.id.addFab).performClick()
        standIn.settle()
        val dialog = detail.supportFragmentManager.fragments.filterIsInstance<AddCardDialog>().single()
        // addCardBt adds each name to the dialog. Nothing is sent until saveTv, after which both
        // cards are stored in that order.
        for (name in listOf("Aisle 1", "Aisle 2")) {
            dialog.requireView().findViewById<XEditText>(R.id.titleXet).setText(name)
            dialog.requireView().findViewById<View>(R.id.addCardBt).performClick()
        }
        dialog.requireView().findViewById<View>(R.id.saveTv).performClick()
        standIn.settle()

        assertEquals(listOf("Aisle 1", "Aisle 2"), db.where("task_cards") { it["AssessmentNo"] == no }.map { it["AssessmentName"] })
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.taskRv).adapter!!.itemCount)
    }

    @Test
    fun aClosedTaskTakesNoNewCards() {
        val no = standIn.storedTask(companyId, ana, "Stock count", day(2))
        // The stored row is changed in the db before the screen opens, so the app loads the task
        // as closed.
        task(no)["IsClosed"] = "1"
        val detail = openDetail()
        detail.findViewById<View>(R.id.addFab).performClick()
        standIn.settle()
        val dialog = detail.supportFragmentManager.fragments.filterIsInstance<AddCardDialog>().single()
        dialog.requireView().findViewById<XEditText>(R.id.titleXet).setText("Aisle 1")
        dialog.requireView().findViewById<View>(R.id.addCardBt).performClick()
        dialog.requireView().findViewById<View>(R.id.saveTv).performClick()
        standIn.settle()

        // The save is refused: no card is stored and an alert explains why.
        assertTrue(db.where("task_cards") { it["AssessmentNo"] == no }.isEmpty())
        assertEquals("This task is closed.", latestAlert().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    private fun detailDialog(detail: TaskDetailActivity): TaskDetailDialog {
        // The detail menu item opens the TaskDetailDialog, and single() requires exactly one to be
        // attached.
        shadowOf(detail).clickMenuItem(R.id.itemDetail)
        standIn.settle(1)
        return detail.supportFragmentManager.fragments.filterIsInstance<TaskDetailDialog>().single()
    }

    @Test
    fun editsATask() {
        val no = standIn.storedTask(companyId, ana, "Stock count", day(2))
        val detail = openDetail()
        // editBt opens AddTaskFragment for the task, and saving sends the changed title.
        detailDialog(detail).requireView().findViewById<View>(R.id.editBt).performClick()
        standIn.settle()
        val form = detail.supportFragmentManager.fragments.filterIsInstance<AddTaskFragment>().single()
        form.requireView().findViewById<XEditText>(R.id.titleXet).setText("Count the stock")
        form.requireView().findViewById<View>(R.id.saveTv).performClick()
        standIn.settle()

        assertEquals("Count the stock", task(no)["AssessmentTitle"])
        // The detail screen's title shows the new name without being reopened.
        assertEquals("Count the stock", detail.findViewById<TextView>(R.id.titleTv).text.toString())
    }

    @Test
    fun deletesATask() {
        val no = standIn.storedTask(companyId, ana, "Stock count", day(2))
        val detail = openDetail()
        detailDialog(detail).requireView().findViewById<View>(R.id.deleteBt).performClick()
        // Deleting asks for confirmation. yes() answers it before settle lets the call come back.
        yes()
        standIn.settle()

        assertNull(task(no))
        assertTrue(detail.isFinishing)
    }

    @Test
    fun closesATaskWithARemark() {
        val no = standIn.storedTask(companyId, ana, "Stock count", day(2))
        val detail = openDetail()
        detailDialog(detail).requireView().findViewById<View>(R.id.closeBt).performClick()
        // Closing asks for confirmation, then an InputDialog for the remark. Its fields are found
        // on its dialog window, not through requireView.
        yes()
        standIn.settle(1)
        val input = detail.supportFragmentManager.fragments.filterIsInstance<InputDialog>().single()
        input.dialog!!.findViewById<XEditText>(R.id.inputXet).setText("Done early")
        input.dialog!!.findViewById<View>(R.id.saveBt).performClick()
        standIn.settle()

        assertEquals("1", task(no)["IsClosed"])
        assertEquals("Done early", task(no)["CloseRemarks"])
        // ClosedBy is the login name that fromTools signs in with through changePassword.
        assertEquals("boss", task(no)["ClosedBy"])
    }
}
