package co.evnero.bosscompany.module.filesharing

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SharedPrefsStore
import co.evnero.bosscompany.R
import co.evnero.bosscompany.main
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.laidOut
import co.evnero.bosscompany.module.absence.giveStoragePackage
import co.evnero.bosscompany.module.absence.logInCompany
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FileSharingTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    /**
     * Set in logIn; seeded rows are stamped with it, and root() filters by it.
     */
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    /** The tools tab's file card, as the app opens the files. */
    private fun open(): FileActivity = standIn.main().let { main ->
        standIn.opened(main, FileActivity::class.java) { main.findViewById<android.view.View>(R.id.fileRl).performClick() }
    }

    /** The names the open folder lists. */
    private fun names(activity: FileActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.fileRv)
        // Measuring and laying out at 1080 by 1920 gives the list children to read; only rows that
        // fit that size become children.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.fileNameTv).text.toString() }
    }

    /**
     * The company's root is its one row without a ParentFileID; single fails if there are none or
     * several.
     */
    private fun root() = db.where("files") { it["CompanyID"] == companyId && it["ParentFileID"] == null }.single()

    @Test
    fun theRootFolderListsTheSystemFolderAndANewFolderIsCreatedInIt() {
        val activity = open()
        // A new company's root lists only the system folder.
        assertEquals(listOf("BOSS Pintar"), names(activity))

        newFolder(activity, "Reports")

        val folder = db.find("files", "FileName", "Reports")
        // ParentFileID is stored as text, so the root's id is compared as a string; IsDirectory 1
        // marks a folder.
        assertEquals(root()["FileID"].toString(), folder["ParentFileID"])
        assertEquals("1", folder["IsDirectory"])
        assertEquals(listOf("BOSS Pintar", "Reports"), names(activity))
    }

    /** Taps new folder and saves [name] in the name dialog. */
    private fun newFolder(activity: FileActivity, name: String) {
        activity.findViewById<android.view.View>(R.id.newFolderFab).performClick()
        standIn.settle()
        saveName(name)
    }

    /** Checks that the name dialog shown last stays open, and saves [name] in it. */
    private fun saveName(name: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Checked first, because the rename and second-folder tests depend on the last dialog
        // still being open when the name is typed.
        assertTrue(dialog.isShowing)
        dialog.findViewById<XEditText>(R.id.inputXet)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
    }

    @Test
    fun aSecondNewFolderAndThenARenameKeepTheirDialogsOpen() {
        val activity = open()
        newFolder(activity, "Reports")
        newFolder(activity, "Drafts")
        // Drafts is renamed to Archive and then to Old, each through a freshly opened dialog.
        act(activity, "Drafts", R.id.fileRenameLl)
        saveName("Archive")
        act(activity, "Archive", R.id.fileRenameLl)
        saveName("Old")

        assertEquals(listOf("BOSS Pintar", "Old", "Reports"), names(activity))
    }

    @Test
    fun buyStorageOpensThePackagesScreen() {
        val activity = open()
        activity.findViewById<android.view.View>(R.id.buyPackageBt).performClick()
        // Only the started intent's target is checked.
        assertEquals(co.evnero.bosscompany.module.packages.PackagesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPickedFileIsUploadedIntoTheOpenFolderAndTakesStorage() {
        giveStoragePackage(standIn, companyId)
        val activity = open()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.findViewById<android.view.View>(R.id.uploadFileFab).performClick()
        // The upload button starts a GET_CONTENT request for a result, which the test answers
        // itself.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)

        val uri = Uri.parse("content://co.evnero.test/docs/report.pdf")
        // The uri serves the five bytes of hello, and the result hands that uri back as if the
        // user had chosen it.
        shadowOf(activity.contentResolver).registerInputStream(uri, "hello".byteInputStream())
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        standIn.settle()

        val file = db.find("files", "FileName", "report.pdf")
        assertEquals(root()["FileID"].toString(), file["ParentFileID"])
        // FileSize is the byte count read from the stream, 5, and the name comes from the uri's
        // last segment.
        assertEquals("5", file["FileSize"])
        assertTrue(names(activity).contains("report.pdf"))
    }

    /** A folder or file in [parent] as the server keeps one made by the app. */
    private fun entry(parent: Map<String, Any?>, name: String, isDirectory: String = "1", createdOn: String = "2026-12-01 08:00:00"): String {
        // Stores a row as the app would: FilePath is the parent's path plus the name, folders get
        // no FileSize and files get 2048. Returns the new FileID as text; createdOn lets the sort
        // test give two files different ages.
        val row = db.insert("files", "FileID", mapOf(
            "FileName" to name, "ParentFileID" to parent["FileID"].toString(), "IsDirectory" to isDirectory,
            "FilePath" to "${parent["FilePath"]}/$name", "CreatedBy" to "boss", "CreatedOn" to createdOn, "CompanyID" to companyId,
            "FileSize" to if (isDirectory == "1") null else "2048",
        ))
        return row["FileID"].toString()
    }

    /** The row of [name] in the open folder's list. */
    private fun row(activity: FileActivity, name: String) = rowIn(activity, R.id.fileRv, name)

    /** The row of [name] in the list [id] of [screen], laid out. */
    private fun rowIn(screen: Activity, id: Int, name: String): android.view.View {
        val list = screen.findViewById<RecyclerView>(id).laidOut()
        // Matches rows by their visible name; single fails if no row or several rows show it.
        return (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.fileNameTv).text == name }
    }

    /** Opens the action sheet of [name] and taps [action] in it. */
    private fun act(activity: FileActivity, name: String, action: Int) {
        row(activity, name).findViewById<android.view.View>(R.id.moreActionsIv).performClick()
        standIn.settle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(action).performClick()
        standIn.settle()
    }

    @Test
    fun aFilesActionsRenameDownloadAndDeleteIt() {
        val activity = open()
        entry(root(), "Old")
        val reportId = entry(root(), "report.pdf", "0")
        // The rows were added behind the open screen, so the list has to be reloaded before they
        // appear.
        activity.refreshList()
        standIn.settle()

        act(activity, "Old", R.id.fileRenameLl)
        saveName("Archive")
        // Renaming rebuilds FilePath from the root path boss and the new name.
        assertEquals("boss/Archive", db.find("files", "FileName", "Archive")["FilePath"])
        assertTrue(names(activity).containsAll(listOf("Archive", "report.pdf")))

        row(activity, "report.pdf").performClick()
        val preview = shadowOf(activity).nextStartedActivity
        // Tapping a file row starts ACTION_VIEW on the server's file address followed by the
        // FileID.
        assertEquals(Intent.ACTION_VIEW to standIn.server.url() + "file/" + reportId, preview.action to preview.dataString)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        act(activity, "report.pdf", R.id.fileDownloadLl)
        val downloads = shadowOf(activity.getSystemService(android.app.DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        // Request ids 0 and 1 are both probed, and exactly one request must exist, pointing at the
        // same file address.
        assertEquals(standIn.server.url() + "file/" + reportId, (0L..1L).mapNotNull { downloads.getRequest(it) }.map { shadowOf(it).uri.toString() }.single())

        act(activity, "Archive", R.id.fileDeleteLl)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals(null, db.find("files", "FileName", "Archive"))
        // After the confirmed delete, Archive is gone from both the table and the list.
        assertEquals(listOf("BOSS Pintar", "report.pdf"), names(activity))
    }

    @Test
    fun aDownloadWhereTheFolderGivesEditButNotCreateRightsIsRefused() {
        SharedPrefsStore(RuntimeEnvironment.getApplication()).userRole = ""
        val employeeNo = db.find("employees", "EmployeeName", "Ana Putri")["EmployeeNo"].toString()
        // Inserted before the browser opens, so root() below finds this as the only root row. It
        // grants AllowUpdate to the employee but sets no AllowCreate.
        db.insert("files", "FileID", mapOf("FileName" to "boss", "ParentFileID" to null, "IsDirectory" to "1", "FilePath" to "boss",
            "CreatedBy" to "boss", "CreatedOn" to "2026-12-01 08:00:00", "CompanyID" to companyId, "AllowUpdate" to employeeNo))
        entry(root(), "report.pdf", "0")
        val activity = open()

        act(activity, "report.pdf", R.id.fileDownloadLl)
        // The download is refused with the create-permission message.
        assertEquals(activity.getString(R.string.not_allowed_create_new_folder_by_current_permission),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun aFoldersRightsAreGivenToAnEmployee() {
        val activity = open()
        val folderId = entry(root(), "Team")
        activity.refreshList()
        standIn.settle()
        act(activity, "Team", R.id.filePermissionLl)
        // The rights screen is built from the intent the permission action started.
        val rights = Robolectric.buildActivity(FilePermissionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        standIn.settle()

        rights.findViewById<android.view.View>(R.id.createAccessRl).performClick()
        standIn.settle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Row 1 of the multi-choice list is the employee whose number is asserted below.
        picker.listView.performItemClick(null, 1, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
        // The count label reads 1 followed by the unit string.
        assertEquals("1 ${rights.getString(R.string.unit_employee)}", rights.findViewById<TextView>(R.id.createAccessCountTv).text.toString())
        rights.findViewById<android.view.View>(R.id.permissionSaveBt).performClick()
        standIn.settle()

        val employeeNo = db.find("employees", "EmployeeName", "Ana Putri")["EmployeeNo"].toString()
        // The row is looked up by an Int id. The create right holds the employee number, while
        // AllowRead stays null.
        assertEquals(employeeNo, db.find("files", "FileID", folderId.toInt())["AllowCreate"])
        assertEquals(null, db.find("files", "FileID", folderId.toInt())["AllowRead"])
        assertTrue(rights.isFinishing)
    }

    @Test
    fun selectedFilesArePastedIntoTheChosenFolder() {
        val activity = open()
        val fromId = entry(root(), "Drafts")
        val intoId = entry(root(), "Done")
        activity.refreshList()
        standIn.settle()
        val move = standIn.opened(activity, MoveFileActivity::class.java) { act(activity, "Drafts", R.id.fileMoveLl) }
        rowIn(move, R.id.moveFileRv, "Done").performClick()
        standIn.settle()

        move.findViewById<android.view.View>(R.id.pasteFileBt).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
        // The moved folder's parent becomes Done's id, and its path is rebuilt under Done.
        assertEquals(intoId, db.find("files", "FileID", fromId.toInt())["ParentFileID"])
        assertEquals("boss/Done/Drafts", db.find("files", "FileID", fromId.toInt())["FilePath"])
        assertTrue(move.isFinishing)
    }

    @Test
    fun theSystemFolderListsTheModulesAndAModuleItsFiles() {
        val (activity, photo) = openWithAnInventoryPhoto()
        row(activity, "BOSS Pintar").performClick()
        standIn.settle()
        // The system folder lists one folder per module.
        assertEquals(listOf("Absence", "Budget", "Bulletin", "Claim", "Clocking", "Employee", "Inventory", "Invoice", "Task"), names(activity))

        row(activity, "Inventory").performClick()
        standIn.settle()
        assertEquals(listOf(photo), names(activity))
    }

    /** An inventory item with a photo, and the browser opened; the photo's name in the system folder's Inventory module. */
    private fun openWithAnInventoryPhoto(): Pair<FileActivity, String> {
        // One media row referenced by an inventory item; the browser names that photo from the
        // InventoryID, a dash and the MediaID, ending in .jpg.
        val media = db.insert("media", "MediaID", mapOf("bytes" to ByteArray(3)))["MediaID"].toString()
        db.insert("inventories", "InventoryNo", mapOf("InventoryID" to "INV-1", "InventoryName" to "Laptop", "MediaIDs" to mutableListOf(media),
            "CreatedBy" to "boss", "CreatedOn" to "2026-12-01 08:00:00", "CompanyID" to companyId))
        return open() to "INV-1-$media.jpg"
    }

    /** Opens the system folder's Inventory module in the browser. */
    private fun openInventoryModule(activity: FileActivity) = listOf("BOSS Pintar", "Inventory").forEach { row(activity, it).performClick(); standIn.settle() }

    @Test
    fun selectedFilesAreDeletedTogether() {
        val activity = open()
        val oldId = entry(root(), "old.txt", "0")
        entry(root(), "keep.txt", "0")
        val select = standIn.opened(activity, MultiSelectFileActivity::class.java) { shadowOf(activity).clickMenuItem(R.id.itemSelect) }
        rowIn(select, R.id.multiSelectFileRv, "old.txt").performClick()
        // Tapping a row adds its FileID string to the selection.
        assertEquals(arrayListOf(oldId), select.selectedFileIds)

        // RoboMenuItem passes the delete id straight to the menu handler.
        select.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.itemDelete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals(null, db.find("files", "FileID", oldId))
        assertTrue(select.isFinishing)
    }

    @Test
    fun anUploadBeyondTheStorageLeftIsRefused() {
        val activity = open()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.findViewById<android.view.View>(R.id.uploadFileFab).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val uri = Uri.parse("content://co.evnero.test/docs/big.zip")
        shadowOf(activity.contentResolver).registerInputStream(uri, "hello".byteInputStream())
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        standIn.settle()

        // No storage package was given here, so even a five-byte upload is refused and no row is
        // written.
        assertEquals(null, db.find("files", "FileName", "big.zip"))
        assertEquals("Not enough storage", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun theListIsSortedByTheChosenOrderAndAFilesInfoShowsItsRights() {
        val activity = open()
        entry(root(), "a.txt", "0", "2026-12-02 08:00:00")
        entry(root(), "b.txt", "0", "2026-12-01 08:00:00")
        activity.refreshList()
        standIn.settle()
        // The system folder stays first in both orders.
        assertEquals(listOf("BOSS Pintar", "a.txt", "b.txt"), names(activity))

        activity.findViewById<android.view.View>(R.id.sortLl).performClick()
        standIn.settle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.sortLastModifiedRb).performClick()
        standIn.settle()
        // Under last-modified, b.txt, whose CreatedOn is a day earlier, moves ahead of a.txt.
        assertEquals(listOf("BOSS Pintar", "b.txt", "a.txt"), names(activity))
        assertEquals(activity.getString(R.string.last_modified), activity.findViewById<TextView>(R.id.sortTv).text)

        act(activity, "a.txt", R.id.fileInfoIv)
        val info = Robolectric.buildActivity(FileInfoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        standIn.settle()
        // The info screen names the type from the .txt extension.
        assertEquals("TXT File (.txt)", info.findViewById<TextView>(R.id.fileTypeTv).text.toString())
    }

    /** Pastes into Done on the move (or copy) screen that [action] on the row of [name] opened, which waits for it; then the screen is left. */
    private fun pasteIntoDone(browser: FileActivity, name: String, action: Int) {
        act(browser, name, action)
        val move = Robolectric.buildActivity(MoveFileActivity::class.java, shadowOf(browser).nextStartedActivity).setup()
        standIn.settle()
        // The move screen must still be open before the paste, so it does not close on its own
        // when earlier pastes end.
        assertFalse(move.get().isFinishing)
        rowIn(move.get(), R.id.moveFileRv, "Done").performClick()
        standIn.settle()
        move.get().findViewById<android.view.View>(R.id.pasteFileBt).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
        // Destroyed so that the next round starts a new move screen.
        move.pause().stop().destroy()
    }

    @Test
    fun aMoveAfterEarlierPastesWaitsForItsOwn() {
        val (modules, photo) = openWithAnInventoryPhoto()
        val doneId = entry(root(), "Done")
        val movedIds = listOf("Drafts", "Notes").map { entry(root(), it) }
        openInventoryModule(modules)
        // A copy out of the Inventory module from one browser comes first, then two moves from a
        // second browser.
        pasteIntoDone(modules, photo, R.id.fileCopyLl)
        val activity = open()
        for (name in listOf("Drafts", "Notes")) pasteIntoDone(activity, name, R.id.fileMoveLl)
        assertEquals(listOf(doneId, doneId), movedIds.map { db.find("files", "FileID", it.toInt())["ParentFileID"] })
        // The copy of the photo also lands in Done.
        assertEquals(doneId, db.find("files", "FileName", photo)["ParentFileID"])
    }

    @Test
    fun aSelectionAfterEarlierDeletesWaitsForItsOwn() {
        val (modules, photo) = openWithAnInventoryPhoto()
        val ids = listOf("a.txt", "b.txt").map { entry(root(), it, "0") }
        openInventoryModule(modules)
        act(modules, photo, R.id.fileDeleteLl)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
        // After the confirmed delete, the module lists nothing.
        assertEquals(emptyList<String>(), names(modules))
        val activity = open()
        for (name in listOf("a.txt", "b.txt")) {
            activity.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.itemSelect))
            val select = Robolectric.buildActivity(MultiSelectFileActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            standIn.settle()
            // The new selection screen must still be open before its own delete.
            assertFalse(select.get().isFinishing)
            rowIn(select.get(), R.id.multiSelectFileRv, name).performClick()
            select.get().onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.itemDelete))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            standIn.settle()
            select.pause().stop().destroy()
        }
        // Both files are gone; they are looked up by their id strings.
        assertEquals(listOf(null, null), ids.map { db.find("files", "FileID", it) })
    }

    @Test
    fun theRightsScreenWaitsForItsSaveEachTime() {
        val activity = open()
        val folderIds = listOf("Team", "Board").map { entry(root(), it) }
        activity.refreshList()
        standIn.settle()
        for (name in listOf("Team", "Board")) {
            act(activity, name, R.id.filePermissionLl)
            val rights = Robolectric.buildActivity(FilePermissionActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            standIn.settle()
            rights.get().findViewById<android.view.View>(R.id.permissionSaveBt).performClick()
            // The save leaves the screen open until the server work settles, and only then does it
            // finish.
            assertFalse(rights.get().isFinishing)
            standIn.settle()
            assertTrue(rights.get().isFinishing)
            rights.pause().stop().destroy()
        }
        // Both folders record boss as their updater, so each save wrote its own folder.
        assertEquals(listOf("boss", "boss"), folderIds.map { db.find("files", "FileID", it.toInt())["UpdateBy"] })
    }
}
