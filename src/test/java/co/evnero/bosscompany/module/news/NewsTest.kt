/*
 * Robolectric tests of the company news screens: the list, the detail, the publish dialog, the
 * editor and the preview, each reached by taps from the home screen. News rows are seeded straight
 * into `company_news` as a typed `Content` list, and assertions read the stored row maps. Those
 * maps are changed in place, so a row captured before an action shows its result after it.
 * Activities that a tap starts are not run by Robolectric; each test builds them itself from the
 * intent the shadow recorded. `standIn.confirm()` is called where a screen asks for confirmation,
 * and `settle` lets requests finish before the checks.
 */
package co.evnero.bosscompany.module.news

import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.main
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.answerPicker
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.giveStoragePackage
import co.evnero.bosscompany.module.absence.logInCompany
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import co.evnero.bosscompany.task.confirm

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    private fun storedNews(title: String, text: String) = db.insert("company_news", "CompanyNewsNo", mapOf(
        "CompanyID" to companyId, "CreatedOn" to "2026-12-13 08:00:00", "IsActive" to "0", "IsInAnnouncement" to "0",
        "Content" to listOf(mapOf("CompanyNewsContentTypeNo" to "1", "Message" to title), mapOf("CompanyNewsContentTypeNo" to "3", "Message" to text)),
    ))

    /**
     * The tools tab's news card, as the app opens the list, for a company whose setup is done (so the home asks for no branch);
     * the tour that the first start offers is taken, so the next start offers none.
     */
    private fun openList(): NewsActivity {
        // One row in each of these tables for the company; the null key column leaves the key to
        // the db.
        listOf("branches", "divisions", "departments", "positions").forEach { db.insert(it, null, mapOf("CompanyID" to companyId)) }
        val main = standIn.main()
        // If no intro sheet is showing, nothing is tapped and the list opens directly.
        main.supportFragmentManager.fragments.filterIsInstance<app.intro.IntroBottomSheet>().forEach { sheet ->
            sheet.requireView().findViewById<android.view.View>(R.id.startTourBt).performClick()
            standIn.settle()
            // The tour's overlay buttons are clicked in order, so the tour is taken and the news
            // card can be reached.
            listOf(R.id.overlayNavBarNextBt, R.id.overlayEmpPanelNextBt, R.id.overlaySettingsBt).forEach { main.window.decorView.findViewById<android.view.View>(it).performClick() }
        }
        return standIn.opened(main, NewsActivity::class.java) { main.findViewById<android.view.View>(R.id.newsRl).performClick() }
    }

    /**
     * `!!` fails if the RecyclerView has not bound that position yet.
     */
    private fun row(rv: RecyclerView, position: Int) = rv.findViewHolderForAdapterPosition(position)!!.itemView

    /** The list, then a tap on the news' row, as the list opens its detail. */
    private fun openDetail(): NewsDetailActivity {
        val list = openList()
        row(list.findViewById(R.id.newsRv), 0).performClick()
        // Robolectric only records the started intent, so the detail is built from it and taken
        // through `setup` (create, start, resume).
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        standIn.settle()
        return detail
    }

    /** The publish dialog, opened by the detail's toolbar button. */
    private fun publishDialog(detail: NewsDetailActivity): android.app.Dialog {
        detail.findViewById<Button>(R.id.toolbarPublishBt).performClick()
        standIn.settle(1)
        // `single()` asserts that exactly one dialog fragment is showing, the publish dialog.
        return detail.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!
    }

    private fun pick(position: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, position, 0) }
        standIn.settle(1)
    }

    @Test
    fun listsTheCompanyNewsNewestFirstAndOpensOne() {
        // Both rows share `CreatedOn`, so the order checked is the row inserted later coming
        // first.
        storedNews("Town hall", "Friday at nine")
        storedNews("New office", "We moved")
        val list = openList()
        val rv = list.findViewById<RecyclerView>(R.id.newsRv)
        assertEquals("New office", row(rv, 0).findViewById<TextView>(R.id.newsTitleTv).text)
        assertEquals("Town hall", row(rv, 1).findViewById<TextView>(R.id.newsTitleTv).text)

        row(rv, 1).performClick()
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("Town hall", detail.findViewById<TextView>(R.id.newsPreviewLine1).text)
        assertEquals("Friday at nine", detail.findViewById<TextView>(R.id.newsPreviewLine2).text)
        // With `IsActive` "0", the status reads "not published".
        assertEquals(detail.getString(R.string.not_published), detail.findViewById<TextView>(R.id.newsStatusTv).text)
    }

    @Test
    fun theThirdPreviewLineShowsItsText() {
        // Three entries, with a type "2" entry between title and text, so that the third preview
        // line has text.
        db.insert("company_news", "CompanyNewsNo", mapOf(
            "CompanyID" to companyId, "CreatedOn" to "2026-12-13 08:00:00", "IsActive" to "0", "IsInAnnouncement" to "0",
            "Content" to listOf(mapOf("CompanyNewsContentTypeNo" to "1", "Message" to "Town hall"),
                mapOf("CompanyNewsContentTypeNo" to "2", "Message" to "For everyone"), mapOf("CompanyNewsContentTypeNo" to "3", "Message" to "Friday at nine")),
        ))
        val line = openDetail().findViewById<TextView>(R.id.newsPreviewLine3)

        // The message puts the actual line limit in the failure output; a limit of 0 would hide
        // the line.
        assertTrue("its line limit is ${line.maxLines}", line.maxLines > 0)
    }

    @Test
    fun publishesToAChosenBranch() {
        val news = storedNews("Town hall", "Friday at nine")
        val branch = db.insert("branches", "BranchNo", mapOf("BranchName" to "Jakarta", "CompanyID" to companyId))["BranchNo"]
        val detail = openDetail()
        val dialog = publishDialog(detail)
        // The custom radio turns on target choice; the first source, then the first specific
        // entry, selects the only branch.
        dialog.findViewById<android.widget.RadioButton>(R.id.customRb).performClick()
        dialog.findViewById<TextView>(R.id.sourceTv).performClick()
        pick(0)
        dialog.findViewById<TextView>(R.id.specificTv).performClick()
        pick(0)
        assertEquals("Jakarta", dialog.findViewById<TextView>(R.id.specificTv).text.toString())
        dialog.findViewById<Button>(R.id.publishWithPushBt).performClick()
        standIn.settle()

        assertEquals("1", news["IsActive"])
        assertEquals("1", news["IsSendPush"])
        // The stored target names just the chosen branch's number.
        assertEquals(mapOf("BranchNo" to branch), news["Target"])
        // Confirms the success message; after that, the detail closes.
        standIn.confirm()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun publishesToEveryone() {
        val news = storedNews("Town hall", "Friday at nine")
        val detail = openDetail()
        publishDialog(detail).findViewById<Button>(R.id.publishWithoutPushBt).performClick()
        standIn.settle()

        assertEquals("1", news["IsActive"])
        assertEquals("0", news["IsSendPush"])
        // An empty target map is what "everyone" stores.
        assertEquals(emptyMap<String, Any>(), news["Target"])
        standIn.confirm()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun publishingToChosenTargetsWithoutOneIsRefused() {
        val news = storedNews("Town hall", "Friday at nine")
        val detail = openDetail()
        val dialog = publishDialog(detail)
        dialog.findViewById<android.widget.RadioButton>(R.id.customRb).performClick()
        // Custom targets are on but none is chosen, so the publish must be refused with a message
        // and the news stays unpublished.
        dialog.findViewById<Button>(R.id.publishWithoutPushBt).performClick()
        standIn.settle()

        assertEquals(detail.getString(R.string.please_select_a_specific_target),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("0", news["IsActive"])
    }

    @Test
    fun deletesTheNewsAfterConfirming() {
        storedNews("Town hall", "Friday at nine")
        val detail = openDetail()
        detail.findViewById<Button>(R.id.toolbarDeleteBt).performClick()
        standIn.confirm()

        // The confirmation must be answered before the row goes; the second `confirm` closes the
        // detail.
        assertTrue(db.table("company_news").isEmpty())
        standIn.confirm()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun writesNewsWithAnImageInTheEditorAndTheListShowsIt() {
        // The image upload needs storage, and this gives it.
        giveStoragePackage(standIn, companyId)
        val list = openList()
        list.findViewById<FloatingActionButton>(R.id.addFab).performClick()
        val editor = Robolectric.buildActivity(NewsManageActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        standIn.settle(1)
        val rv = editor.findViewById<RecyclerView>(R.id.newsEditorRv)
        row(rv, 0).findViewById<EditText>(R.id.editorEt).setText("Town hall")
        shadowOf(editor.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        editor.findViewById<ImageView>(R.id.newsFormatImage).performClick()
        // Item 1 of the source chooser, then `answerPicker` supplies the photo's bytes.
        pick(1)
        val photo = answerPicker(editor)
        standIn.settle(1)
        editor.findViewById<Button>(R.id.toolbarSaveBt).performClick()
        standIn.confirm()

        val saved = db.table("company_news").single()
        val media = db.table("media").single().also { assertArrayEquals(photo, it["bytes"] as ByteArray) }["MediaID"]
        // Each entry is written as "type:message:mediaID". The title is type 1, the image is type
        // 6 with an empty message and the uploaded media's ID, and a type 3 entry with an empty
        // message follows it.
        assertEquals(listOf("1:Town hall:null", "6::$media", "3::null"),
            (saved["Content"] as List<*>).map { (it as Map<*, *>).let { item -> "${item["CompanyNewsContentTypeNo"]}:${item["Message"]}:${item["MediaID"]}" } })
        // The list, still open under the editor, already shows the saved title.
        assertEquals("Town hall", row(list.findViewById(R.id.newsRv), 0).findViewById<TextView>(R.id.newsTitleTv).text)
    }

    @Test
    fun editsTheNewsFromItsDetail() {
        val news = storedNews("Town hall", "Friday at nine")
        val detail = openDetail()
        detail.findViewById<Button>(R.id.editNewsButton).performClick()
        // The edit button starts the editor for a result, so its intent comes from
        // `nextStartedActivityForResult`.
        val editor = Robolectric.buildActivity(NewsManageActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        standIn.settle(1)
        val rv = editor.findViewById<RecyclerView>(R.id.newsEditorRv)
        assertEquals("Friday at nine", row(rv, 1).findViewById<EditText>(R.id.editorEt).text.toString())
        row(rv, 1).findViewById<EditText>(R.id.editorEt).setText("Friday at ten")
        editor.findViewById<Button>(R.id.toolbarSaveBt).performClick()
        standIn.confirm()

        // The edit rewrote the existing row's text entry, and the table still has one row, so no
        // copy was made.
        assertEquals("Friday at ten", ((news["Content"] as List<*>)[1] as Map<*, *>)["Message"])
        assertEquals(1, db.table("company_news").size)
    }

    @Test
    fun previewShowsTheNewsWithItsCreator() {
        storedNews("Town hall", "Friday at nine")
        val detail = openDetail()
        detail.findViewById<Button>(R.id.previewButton).performClick()
        val preview = Robolectric.buildActivity(NewsPreviewActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        standIn.settle(1)
        val rv = preview.findViewById<RecyclerView>(R.id.previewNewsRv)
        assertEquals("Town hall", row(rv, 0).findViewById<TextView>(R.id.previewTv).text.toString())
        // The creator row sits between the title row and the text row.
        assertEquals("Acme", row(rv, 1).findViewById<TextView>(R.id.previewCreatorName).text.toString())
        assertEquals("Friday at nine", row(rv, 2).findViewById<TextView>(R.id.previewTv).text.toString())
    }

    @Test
    fun theEditorOpensAgainAfterASaveWithAnImage() {
        // Runs the whole save with an image first; a second editor must then open without closing
        // and without adding news.
        writesNewsWithAnImageInTheEditorAndTheListShowsIt()
        val list = openList()
        list.findViewById<FloatingActionButton>(R.id.addFab).performClick()
        val editor = Robolectric.buildActivity(NewsManageActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        standIn.settle(1)
        assertEquals(1, db.table("company_news").size)
        assertFalse(editor.isFinishing)
    }

    @Test
    fun aSaveRefusedForStorageLeavesNoNewsWhenTheEditorOpensAgain() {
        // No storage package here, so the save with an image is refused with the
        // not-enough-storage message.
        val list = openList()
        list.findViewById<FloatingActionButton>(R.id.addFab).performClick()
        val editor = Robolectric.buildActivity(NewsManageActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        standIn.settle(1)
        row(editor.findViewById(R.id.newsEditorRv), 0).findViewById<EditText>(R.id.editorEt).setText("Town hall")
        shadowOf(editor.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        editor.findViewById<ImageView>(R.id.newsFormatImage).performClick()
        pick(1)
        answerPicker(editor)
        standIn.settle(1)
        editor.findViewById<Button>(R.id.toolbarSaveBt).performClick()
        standIn.confirm()
        assertEquals(editor.getString(R.string.storage_notenough), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())

        list.findViewById<FloatingActionButton>(R.id.addFab).performClick()
        Robolectric.buildActivity(NewsManageActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        standIn.settle(1)
        // Reopening the editor after the refused save leaves the news table empty.
        assertTrue(db.table("company_news").isEmpty())
    }

    @Test
    fun anotherNewsOpensAfterOneIsDeleted() {
        // The deletion flow runs first; the next news must open normally, with no dialog left
        // showing.
        deletesTheNewsAfterConfirming()
        storedNews("New office", "We moved")
        assertEquals("New office", openDetail().findViewById<TextView>(R.id.newsPreviewLine1).text)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun deletingTheLastLetterOfARowKeepsTheRow() {
        // The text row holds a single letter, so one delete empties it.
        storedNews("Town hall", "F")
        val detail = openDetail()
        detail.findViewById<Button>(R.id.editNewsButton).performClick()
        val editor = Robolectric.buildActivity(NewsManageActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        standIn.settle(1)
        val field = row(editor.findViewById(R.id.newsEditorRv), 1).findViewById<EditText>(R.id.editorEt)
        // a tap in the row, the caret after its letter, and one press of delete
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        field.setSelection(1)
        // One key press of delete; the editor's contents must keep two entries, with the second
        // now empty.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) field.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_DEL))
        assertEquals(listOf("Town hall", ""), editor.adapter.contents.map { it.message })
    }
}
