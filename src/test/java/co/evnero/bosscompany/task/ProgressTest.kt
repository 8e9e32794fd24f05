/*
 * Tests the task progress screen. A logged-in company gets one stored task with one card, then the
 * list, detail and progress screens are opened in turn from the intents the app starts. Progress
 * is recorded and edited through the TaskProgressFragment sheet, and photos come through the list
 * picker and answerPicker. Results are checked in the task_progress, media, task_cards and tasks
 * tables. openCard runs before each test and saves the card number every test depends on.
 */
package co.evnero.bosscompany.task

import co.evnero.bosscompany.tapRow
import co.evnero.bosscompany.answerPicker
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.task.ui.AddCardDialog
import app.task.ui.TaskProgressFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.giveStoragePackage
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.task.TaskActivity
import co.evnero.bosscompany.module.task.TaskDetailActivity
import co.evnero.bosscompany.module.task.TaskProgressActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgressTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    private lateinit var companyId: String
    /**
     * The AssessmentDetailNo of the single card openCard stores. It is typed Any because it is
     * compared against raw db values.
     */
    private lateinit var card: Any

    @Before
    fun openCard() {
        companyId = logInCompany(standIn)
        // logInCompany is expected to have added this employee; its EmployeeNo owns the task.
        val ana = db.find("employees", "EmployeeName", "Ana Putri")["EmployeeNo"]
        // day(2) puts the task in this month, the list's default range, so it appears as row 0.
        val no = standIn.storedTask(companyId, ana, "Stock count", day(2), "Aisle 1")
        card = db.find("task_cards", "AssessmentNo", no)["AssessmentDetailNo"]!!
    }

    /** The list, the task, then its card, each opened as the screen before opens it. */
    private fun openProgress(): TaskProgressActivity {
        // fromTools logs the company in through changePassword and taps the tools card.
        val list = standIn.fromTools(R.id.taskRl, TaskActivity::class.java)
        list.findViewById<RecyclerView>(R.id.taskRv).tapRow(0)
        // Building each screen from the intent the previous one started gives it exactly the
        // extras the app passed.
        val detail = Robolectric.buildActivity(TaskDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        standIn.settle()
        detail.findViewById<RecyclerView>(R.id.taskRv).tapRow(0)
        val progress = Robolectric.buildActivity(TaskProgressActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        standIn.settle()
        return progress
    }

    /**
     * last() takes the most recently added TaskProgressFragment when more than one is attached.
     */
    private fun sheet(activity: TaskProgressActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<TaskProgressFragment>().last().requireView()

    /**
     * Only the progress entries for this test's card.
     */
    private fun entries() = db.where("task_progress") { it["AssessmentDetailNo"] == card }

    /** The sheet's image button, then [source] (0 the camera, 1 the gallery), which the picker asks for a photo. */
    private fun pickPhoto(activity: TaskProgressActivity, source: Int): ByteArray {
        // Granted on the application each time, so both the camera and the gallery path start with
        // the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        sheet(activity).findViewById<View>(R.id.addImageTaskIv).performClick()
        pick(source)
        // also returns the bytes the picker answered with, while settle lets the upload's call
        // come back.
        return answerPicker(activity).also { standIn.settle() }
    }

    @Test
    fun recordsProgressWithAPhotoThenEditsIt() {
        // Only this test gives the company a storage package. aPhotoIsRefusedWithoutStorageLeft
        // leaves it out and expects a refusal.
        giveStoragePackage(standIn, companyId)
        val activity = openProgress()
        assertEquals("Aisle 1", activity.findViewById<TextView>(R.id.titleDetailTv).text.toString())
        activity.findViewById<View>(R.id.updateProgressBt).performClick()
        standIn.settle(1)
        // 1 picks the gallery.
        val photo = pickPhoto(activity, 1)
        sheet(activity).findViewById<EditText>(R.id.percentEt).setText("40")
        sheet(activity).findViewById<EditText>(R.id.remarkXEt).setText("Half the shelves")
        sheet(activity).findViewById<View>(R.id.saveTv).performClick()
        standIn.settle()

        val entry = entries().single()
        assertEquals("40", entry["Progress"])
        assertEquals("Half the shelves", entry["Remarks"])
        // The entry's single image must point at the single media row by its MediaID, and that
        // row's bytes must equal the picked photo.
        assertEquals(db.table("media").single()["MediaID"], ((entry["Images"] as List<*>).single() as Map<*, *>)["IconID"])
        assertArrayEquals(photo, db.table("media").single()["bytes"] as ByteArray)
        val shown = activity.findViewById<RecyclerView>(R.id.progressRv)
        assertEquals(1, shown.adapter!!.itemCount)

        // Tapping the shown entry reopens the sheet filled with its values. Saving then changes
        // that entry.
        shown.tapRow(0)
        standIn.settle(1)
        assertEquals("40", sheet(activity).findViewById<EditText>(R.id.percentEt).text.toString())
        sheet(activity).findViewById<EditText>(R.id.percentEt).setText("100")
        sheet(activity).findViewById<View>(R.id.saveTv).performClick()
        standIn.settle()

        // single() confirms the edit did not add a second entry.
        assertEquals("100", entries().single()["Progress"])
        // At 100 the card is marked finished. The task's own Progress becomes 100 as well, and
        // this task has only this one card.
        assertEquals("1", db.find("task_cards", "AssessmentDetailNo", card)["IsFinished"])
        assertEquals("100", db.find("tasks", "AssessmentNo", entry["AssessmentNo"])["Progress"])
    }

    @Test
    fun aPhotoIsRefusedWithoutStorageLeft() {
        val activity = openProgress()
        activity.findViewById<View>(R.id.updateProgressBt).performClick()
        standIn.settle(1)
        // 0 picks the camera. No storage package was given, so the photo must be refused.
        pickPhoto(activity, 0)

        assertEquals(activity.getString(R.string.storage_notenough),
            latestAlert().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Nothing reaches the media table when storage is short.
        assertEquals(0, db.table("media").size)
    }

    @Test
    fun deletesTheCard() {
        val activity = openProgress()
        // The delete menu item removes the card on the server and finishes the screen.
        shadowOf(activity).clickMenuItem(R.id.itemDelete)
        standIn.settle()

        assertEquals(null, db.find("task_cards", "AssessmentDetailNo", card))
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun aProgressOverAHundredIsRefused() {
        val activity = openProgress()
        activity.findViewById<View>(R.id.updateProgressBt).performClick()
        standIn.settle(1)
        // 140 is outside 0..100, so nothing is saved and an alert explains the range.
        sheet(activity).findViewById<EditText>(R.id.percentEt).setText("140")
        sheet(activity).findViewById<View>(R.id.saveTv).performClick()
        standIn.settle()

        assertEquals(0, entries().size)
        assertEquals("The progress must be a number from 0 to 100.",
            latestAlert().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun renamesTheCard() {
        val activity = openProgress()
        shadowOf(activity).clickMenuItem(R.id.itemEdit)
        standIn.settle(1)
        // The edit menu item opens an AddCardDialog for the card's name.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AddCardDialog>().single()
        dialog.requireView().findViewById<XEditText>(R.id.titleXet).setText("Aisle one")
        dialog.requireView().findViewById<View>(R.id.saveTv).performClick()
        standIn.settle()

        assertEquals("Aisle one", db.find("task_cards", "AssessmentDetailNo", card)["AssessmentName"])
        // Both the card's stored name and the screen's title pick up the new name.
        assertEquals("Aisle one", activity.findViewById<TextView>(R.id.titleDetailTv).text.toString())
    }
}
