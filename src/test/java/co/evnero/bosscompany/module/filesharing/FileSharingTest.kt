package co.evnero.bosscompany.module.filesharing

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.giveStoragePackage
import co.evnero.bosscompany.module.absence.logInCompany
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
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
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    private fun open(): FileActivity {
        val activity = Robolectric.buildActivity(FileActivity::class.java).setup().get()
        standIn.settle()
        return activity
    }

    /** The names the open folder lists. */
    private fun names(activity: FileActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.fileRv)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.fileNameTv).text.toString() }
    }

    private fun root() = db.where("files") { it["CompanyID"] == companyId && it["ParentFileID"] == null }.single()

    @Test
    fun theRootFolderListsTheSystemFolderAndANewFolderIsCreatedInIt() {
        val activity = open()
        assertEquals(listOf("BOSS Pintar"), names(activity))

        activity.findViewById<android.view.View>(R.id.newFolderFab).performClick()
        standIn.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<XEditText>(R.id.inputXet)!!.setText("Reports")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()

        val folder = db.find("files", "FileName", "Reports")
        assertEquals(root()["FileID"].toString(), folder["ParentFileID"])
        assertEquals("1", folder["IsDirectory"])
        assertEquals(listOf("BOSS Pintar", "Reports"), names(activity))
    }

    @Test
    fun aPickedFileIsUploadedIntoTheOpenFolderAndTakesStorage() {
        giveStoragePackage(standIn, companyId)
        val activity = open()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.findViewById<android.view.View>(R.id.uploadFileFab).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)

        val uri = Uri.parse("content://co.evnero.test/docs/report.pdf")
        shadowOf(activity.contentResolver).registerInputStream(uri, "hello".byteInputStream())
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        standIn.settle()

        val file = db.find("files", "FileName", "report.pdf")
        assertEquals(root()["FileID"].toString(), file["ParentFileID"])
        assertEquals("5", file["FileSize"])
        assertTrue(names(activity).contains("report.pdf"))
    }

    /** A folder or file in [parent] as the server keeps one made by the app. */
    private fun entry(parent: Map<String, Any?>, name: String, isDirectory: String = "1"): String {
        val row = db.insert("files", "FileID", mapOf(
            "FileName" to name, "ParentFileID" to parent["FileID"].toString(), "IsDirectory" to isDirectory,
            "FilePath" to "${parent["FilePath"]}/$name", "CreatedBy" to "boss", "CreatedOn" to "2026-12-01 08:00:00", "CompanyID" to companyId,
            "FileSize" to if (isDirectory == "1") null else "2048",
        ))
        return row["FileID"].toString()
    }

    /** The row of [name] in the open folder's list. */
    private fun row(activity: FileActivity, name: String): android.view.View {
        names(activity)
        val list = activity.findViewById<RecyclerView>(R.id.fileRv)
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
        activity.refreshList()
        standIn.settle()

        act(activity, "Old", R.id.fileRenameLl)
        val input = ShadowDialog.getLatestDialog() as AlertDialog
        input.findViewById<XEditText>(R.id.inputXet)!!.setText("Archive")
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals("boss/Archive", db.find("files", "FileName", "Archive")["FilePath"])
        assertTrue(names(activity).containsAll(listOf("Archive", "report.pdf")))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        act(activity, "report.pdf", R.id.fileDownloadLl)
        val downloads = shadowOf(activity.getSystemService(android.app.DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        assertEquals(standIn.server.url() + "file/" + reportId, (0L..1L).mapNotNull { downloads.getRequest(it) }.map { shadowOf(it).uri.toString() }.single())

        act(activity, "Archive", R.id.fileDeleteLl)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals(null, db.find("files", "FileName", "Archive"))
        assertEquals(listOf("BOSS Pintar", "report.pdf"), names(activity))
    }

    @Test
    fun aFoldersRightsAreGivenToAnEmployee() {
        val activity = open()
        val folderId = entry(root(), "Team")
        activity.refreshList()
        standIn.settle()
        act(activity, "Team", R.id.filePermissionLl)
        val rights = Robolectric.buildActivity(FilePermissionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        standIn.settle()

        rights.findViewById<android.view.View>(R.id.createAccessRl).performClick()
        standIn.settle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.listView.performItemClick(null, 1, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
        rights.findViewById<android.view.View>(R.id.permissionSaveBt).performClick()
        standIn.settle()

        val employeeNo = db.find("employees", "EmployeeName", "Ana Putri")["EmployeeNo"].toString()
        assertEquals(employeeNo, db.find("files", "FileID", folderId.toInt())["AllowCreate"])
        assertEquals(null, db.find("files", "FileID", folderId.toInt())["AllowRead"])
        assertTrue(rights.isFinishing)
    }

    @Test
    fun selectedFilesArePastedIntoTheChosenFolder() {
        open()
        val fromId = entry(root(), "Drafts")
        val intoId = entry(root(), "Done")
        val move = Robolectric.buildActivity(MoveFileActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MoveFileActivity::class.java)
            .putExtra("isCopy", false).putStringArrayListExtra("selectedFileID", arrayListOf(fromId))).setup().get()
        standIn.settle()
        val list = move.findViewById<RecyclerView>(R.id.moveFileRv)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.fileNameTv).text == "Done" }.performClick()
        standIn.settle()

        move.findViewById<android.view.View>(R.id.pasteFileBt).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals(intoId, db.find("files", "FileID", fromId.toInt())["ParentFileID"])
        assertEquals("boss/Done/Drafts", db.find("files", "FileID", fromId.toInt())["FilePath"])
        assertTrue(move.isFinishing)
    }
}
