/*
 * Robolectric tests of the company bulletin screens: publishing and stopping the current bulletin,
 * composing and editing it in the editor, uploading an image against the storage quota, and
 * previewing it. Before each test a company is logged in. Each test then seeds rows straight into
 * the db of the rule's server and drives the app through view clicks and the dialogs Robolectric
 * records. Finally it reads the rows back to check what the app wrote. The helpers open each
 * screen the way the app does: they click the settings row or a button, then build the next
 * activity from the intent the previous one started. Tests therefore call them in that order and
 * settle after each step before asserting.
 */
package co.evnero.bosscompany.module.bulletin

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.PositionApi
import co.evnero.bosscompany.R
import co.evnero.bosscompany.main
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.answerPicker
import co.evnero.bosscompany.module.base.MainActivity
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.giveStoragePackage
import co.evnero.bosscompany.module.absence.logInCompany
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class BulletinTest {
    /**
     * The rule supplies the server whose db these tests seed and read, and the settle() calls each
     * step waits on before it checks screens or rows.
     */
    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter, so each use reads the db of the rule's server at that moment rather than one
     * captured when the test class is constructed.
     */
    private val db get() = standIn.server.db
    /**
     * Set by logIn before every test; the seeded bulletins and the savedContent filter both key on
     * it.
     */
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    /**
     * Inserts one inactive bulletin with no end date for the logged-in company, keyed by
     * BulletinNo, and returns the inserted row. Each pair becomes one content item: the type
     * number first, then the message, e.g. "1" to "Town hall". The publish test reads this same
     * returned row after the app acts and expects the app's changes to show in it.
     */
    private fun storedBulletin(vararg items: Pair<String, String>) = db.insert("bulletins", "BulletinNo", mapOf(
        "CompanyID" to companyId, "CreatedOn" to "2026-12-13 08:00:00", "UntilDate" to null, "IsActive" to "0",
        "Content" to items.map { mapOf("BulletinContentTypeNo" to it.first, "Message" to it.second) },
    ))

    /** The settings tab's bulletin row, after the app's own login, as the app opens the bulletin. */
    private fun openBulletinFromSettings(): BulletinActivity {
        // Calls the PositionApi from Koin's global context with these values before MainActivity
        // is built, so the main screen starts from that call's result; openBulletin instead goes
        // through the rule's main().
        GlobalContext.get().get<PositionApi>().changePassword("boss", "secret", "device-1")
        standIn.settle()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        standIn.settle()
        main.findViewById<View>(R.id.bulletinRl).performClick()
        // The bulletin activity is built from the intent the row click started, as Robolectric
        // recorded it, so it receives the extras the app itself sends.
        val activity = Robolectric.buildActivity(BulletinActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        standIn.settle()
        return activity
    }

    /** The settings tab's bulletin row, as the app opens the bulletin. */
    private fun openBulletin(): BulletinActivity = standIn.main().let { main ->
        standIn.opened(main, BulletinActivity::class.java) { main.findViewById<View>(R.id.bulletinRl).performClick() }
    }

    @Test
    fun publishesTheCurrentBulletinUntilTheChosenDateAndStopsIt() {
        // The seeded bulletin starts with IsActive "0", so the status first reads not_published.
        val row = storedBulletin("1" to "Town hall", "3" to "Friday at nine")
        val activity = openBulletinFromSettings()
        val status = activity.findViewById<TextView>(R.id.bulletinStatusTv)
        assertEquals(activity.getString(R.string.not_published), status.text)

        // Three days after today, so the chosen end date lies in the future.
        val until = LocalDate.now().plusDays(3)
        activity.findViewById<TextView>(R.id.bulletinDateTv).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePickerDialog months are zero-based, hence monthValue - 1; a date in March, month
            // 3, is set as 2.
            updateDate(until.year, until.monthValue - 1, until.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        activity.findViewById<Button>(R.id.toolbarPublishBt).performClick()
        // The publish click shows a DialogFragment to choose how to publish; single() fails if
        // none or more than one is attached.
        standIn.settle(1)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // Choosing publish with push should store IsSendPush "1" along with the chosen UntilDate.
        dialog.dialog!!.findViewById<Button>(R.id.publishWithPushBt).performClick()
        standIn.settle()

        assertEquals("1", row["IsActive"])
        assertEquals(until.toString(), row["UntilDate"])
        assertEquals("1", row["IsSendPush"])
        assertEquals(activity.getString(R.string.publishing), status.text)
        assertEquals(activity.getString(R.string.stop_publishing), activity.findViewById<Button>(R.id.toolbarPublishBt).text)

        // A second click on the same toolbar button, now labelled stop_publishing, sets the row
        // back to IsActive "0".
        activity.findViewById<Button>(R.id.toolbarPublishBt).performClick()
        standIn.settle()
        assertEquals("0", row["IsActive"])
        assertEquals(activity.getString(R.string.not_published), status.text)
    }

    /** Opens the editor as the bulletin screen's button does (new, or edit of the current bulletin). */
    private fun openEditor(button: Int): BulletinEditorActivity {
        // The editor is reached through the bulletin screen: first the settings row, then the
        // given button, whose started intent builds the editor.
        val bulletin = openBulletin()
        bulletin.findViewById<Button>(button).performClick()
        val intent = shadowOf(bulletin).nextStartedActivity
        val editor = Robolectric.buildActivity(BulletinEditorActivity::class.java, intent).setup().get()
        standIn.settle(1)
        return editor
    }

    /**
     * Returns the EditText of the editor row at position; a view holder exists only for rows
     * already laid out, and the !! throws otherwise.
     */
    private fun item(editor: BulletinEditorActivity, position: Int) =
        editor.findViewById<RecyclerView>(R.id.bulletinEditorRv).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<EditText>(R.id.editorEt)

    /** The image button, then the gallery, which the picker asks for an image. */
    private fun pickImage(editor: BulletinEditorActivity): ByteArray {
        // Storage write permission is granted before the click, so the test does not stop on a
        // permission request.
        shadowOf(editor.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        editor.findViewById<ImageView>(R.id.bulletinFormatImage).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        // answerPicker hands an image to the editor and returns its bytes; the compose test
        // compares them with the stored media bytes.
        return answerPicker(editor).also { standIn.settle(1) }
    }

    private fun save(editor: BulletinEditorActivity) {
        // Save first asks for confirmation; only the positive button of that AlertDialog goes on
        // to store the bulletin.
        editor.findViewById<Button>(R.id.toolbarSaveBt).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
    }

    /**
     * Flattens each of the company's bulletin rows into "type:message:mediaId" strings, and a
     * missing key prints as null. A text item gives "1:Town hall:null" and an image item with
     * MediaID 42 gives "6::42". The outer list has one entry per stored bulletin, so an edit that
     * stores a new row shows up as a second entry.
     */
    private fun savedContent() = db.where("bulletins") { it["CompanyID"] == companyId }.map { row ->
        (row["Content"] as List<*>).map { (it as Map<*, *>).let { item -> "${item["BulletinContentTypeNo"]}:${item["Message"]}:${item["MediaID"]}" } }
    }

    @Test
    fun composesANewBulletinWithAnImageAndSavesIt() {
        // Gives the company storage room so the image can be uploaded; the test below skips this
        // call and gets the storage error.
        giveStoragePackage(standIn, companyId)
        val editor = openEditor(R.id.newBulletinButton)
        // Text goes at position 0, the picked image takes position 1, and the text after it sits
        // at 2, so position 2 is only filled after pickImage.
        item(editor, 0).setText("Town hall")
        val photo = pickImage(editor)
        item(editor, 2).setText("Friday at nine")
        save(editor)

        // Exactly one media row must exist and hold the very bytes the picker returned; its
        // MediaID must then appear in the image item.
        val mediaId = db.table("media").single().also { assertArrayEquals(photo, it["bytes"] as ByteArray) }["MediaID"]
        // Image items carry an empty message and the MediaID, while text items have no MediaID.
        assertEquals(listOf(listOf("1:Town hall:null", "6::$mediaId", "3:Friday at nine:null")), savedContent())
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(editor.getString(R.string.bulletin_saved), done.findViewById<TextView>(android.R.id.message)!!.text.toString())
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle(1)
        // Accepting the bulletin_saved dialog closes the editor.
        assertTrue(editor.isFinishing)
    }

    @Test
    fun anImageLargerThanTheStorageLeftIsNotUploaded() {
        // No giveStoragePackage call here, so the company has no storage left for the picked
        // image.
        val editor = openEditor(R.id.newBulletinButton)
        item(editor, 0).setText("Town hall")
        pickImage(editor)
        save(editor)

        assertEquals(editor.getString(R.string.storage_notenough), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Neither the media nor the bulletin is stored when the storage check fails.
        assertTrue(db.table("media").isEmpty())
        assertTrue(savedContent().isEmpty())
    }

    @Test
    fun editingKeepsTheStoredImageWithoutUploadingItAgain() {
        // A stored ten-byte media row, and a bulletin whose image item carries that MediaID and a
        // FullMediaPath on the rule's server.
        val media = db.insert("media", "MediaID", mapOf("bytes" to ByteArray(10)))["MediaID"]
        db.insert("bulletins", "BulletinNo", mapOf("CompanyID" to companyId, "CreatedOn" to "2026-12-13 08:00:00", "IsActive" to "0",
            "Content" to listOf(mapOf("BulletinContentTypeNo" to "1", "Message" to "Town hall"),
                mapOf("BulletinContentTypeNo" to "6", "Message" to "", "MediaID" to media, "FullMediaPath" to "${standIn.server.url()}media/$media"))))
        val editor = openEditor(R.id.editBulletinButton)
        assertEquals("Town hall", item(editor, 0).text.toString())
        item(editor, 0).setText("Town hall moved")
        save(editor)

        // Entry [0] is the original bulletin, still unchanged. Entry [1] is the edited one, so a
        // save writes a new row rather than updating the old one.
        assertEquals(listOf("1:Town hall:null", "6::$media"), savedContent()[0])
        assertEquals(listOf("1:Town hall moved:null", "6::$media"), savedContent()[1])
        // Still one media row: the edited bulletin points at the existing image instead of
        // uploading it again.
        assertEquals(1, db.table("media").size)
    }

    @Test
    fun previewShowsTheCurrentBulletinWithItsCreatorOrASampleWhenThereIsNone() {
        // With no bulletin stored, the preview shows the app's sample text, read at position 1.
        val empty = openBulletin()
        empty.findViewById<Button>(R.id.previewButton).performClick()
        val sample = Robolectric.buildActivity(PreviewBulletinActivity::class.java, shadowOf(empty).nextStartedActivity).setup().get()
        assertEquals(sample.getString(R.string.new_office_located_in_jakarta), previewText(sample, 1))

        storedBulletin("1" to "Town hall", "3" to "Friday at nine")
        // Once a bulletin exists, the main screen's bulletinFab opens the preview directly.
        val preview = standIn.main().let { main ->
            standIn.opened(main, PreviewBulletinActivity::class.java) { main.findViewById<View>(R.id.bulletinFab).performClick() }
        }
        assertEquals("Town hall", previewText(preview, 0))
        // Position 1 holds the creator row with the company name, between the two content items at
        // positions 0 and 2.
        assertEquals("Acme", preview.findViewById<RecyclerView>(R.id.previewBulletinRv).findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<TextView>(R.id.previewCreatorName).text)
        assertEquals("Friday at nine", previewText(preview, 2))
    }

    private fun previewText(preview: PreviewBulletinActivity, position: Int): String {
        // Settles before every read, so the list has its rows before a holder is looked up.
        standIn.settle(1)
        val holder = preview.findViewById<RecyclerView>(R.id.previewBulletinRv).findViewHolderForAdapterPosition(position)
        assertNotNull(holder)
        return holder!!.itemView.findViewById<TextView>(R.id.previewTv).text.toString()
    }

    @Test
    fun theEditorOpensAgainAfterAnImageUpload() {
        // Runs the full compose-and-save test first, which finishes its editor; a new editor must
        // then open empty and stay open.
        composesANewBulletinWithAnImageAndSavesIt()
        val editor = openEditor(R.id.newBulletinButton)
        assertEquals("", item(editor, 0).text.toString())
        assertFalse(editor.isFinishing)
    }

    @Test
    fun aBulletinWithAnItemOfAnUnknownKindIsStillEditedAndSaved() {
        // Item type "0" sits between two text items. The editor still opens, the third item is
        // reached at position 1, and the save drops the type "0" item.
        storedBulletin("1" to "Town hall", "0" to "", "3" to "Friday at nine")
        val editor = openEditor(R.id.editBulletinButton)
        item(editor, 1).setText("Friday at ten")
        save(editor)
        assertEquals(listOf("1:Town hall:null", "3:Friday at ten:null"), savedContent()[1])
    }
}
