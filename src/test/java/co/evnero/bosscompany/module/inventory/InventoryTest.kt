/*
 * Robolectric tests that drive the inventory screens with the taps a user makes, then check both
 * the rows the rule's server db holds and what the screens show. Each test seeds items with
 * `item`, which writes an inventory row plus its first log, and reaches the screen under test
 * through `open`, which walks from home to list to details to the target screen.
 * `standIn.settle()` follows each action that sends a request, so replies are applied before the
 * assertions read the db or the views. Photo tests call `answerPicker` after choosing a source,
 * and search and export tests go through `searchAndExport`. Some tests first run another whole
 * test, to check that a screen still opens cleanly after that flow.
 */
package co.evnero.bosscompany.module.inventory

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import app.core.ui.ExportUtils
import app.history.DownloadDialogFragment
import co.evnero.bosscompany.module.absence.giveStoragePackage
import com.synnapps.carouselview.CarouselView
import java.time.Duration
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.main
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.row
import app.prefs.SharedPrefsStore
import co.evnero.bosscompany.answerPicker
import co.evnero.bosscompany.photoBytes
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.routes.FilesRoutes
import co.evnero.bosscompany.task.pick

@RunWith(RobolectricTestRunner::class)
class InventoryTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own rule and so its
     * own server db.
     */
    @get:Rule
    val standIn = StandInRule()

    /**
     * This is a getter, not a stored value, so it always reads the db of this instance's rule.
     */
    private val db get() = standIn.server.db
    /**
     * Set in `logIn` before every test body; `item` stamps it on each seeded row, and reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    /** An item as the server keeps one made by the create screen, with its first log. */
    private fun item(id: String, name: String): String {
        // `insert` returns the stored row map, including the server-made `InventoryNo`, and
        // `toString` gives the string form that `open` compares with `inventoryNo`. `MediaIDs`
        // starts empty, so the item has no photos until a test replaces that list.
        val no = db.insert("inventories", "InventoryNo", mapOf(
            "InventoryID" to id, "InventoryName" to name, "Date" to "2026-12-01", "Description" to "",
            "IsVoid" to "0", "CreatedBy" to "boss", "CreatedOn" to "2026-12-01 08:00:00",
            "MediaIDs" to emptyList<String>(), "CompanyID" to companyId,
        ))["InventoryNo"].toString()
        // The item's first log, with status AVAILABLE. The details screen's "Available" and the
        // history count of 2 after one status change both include it.
        db.insert("inventory_logs", "InventoryLogNo", mapOf("InventoryNo" to no, "InventoryStatusNo" to FilesRoutes.AVAILABLE, "Date" to "2026-12-01",
            "CreatedBy" to "boss", "CreatedOn" to "2026-12-01 08:00:00"))
        // Returns the server's `InventoryNo`, not the `InventoryID` passed in, because `open`,
        // `details` and `db.find` look items up by that number.
        return no
    }

    /**
     * [type] as a user opens it: the tools tab's inventory card (the owner's login keeps no role, so the card is open), then
     * the list's add button, or item [no]'s row and its details' edit or status button or history menu item.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : AppCompatActivity> open(type: Class<T>, no: String? = null): T {
        // Written before `standIn.main()` builds the home screen, so every path below starts from
        // the same role.
        SharedPrefsStore(RuntimeEnvironment.getApplication()).userRole = ""
        val main = standIn.main()
        // Each `opened` call runs the click in the current activity and returns the activity of
        // the given type that the click starts; the next step clicks inside that one.
        val list = standIn.opened(main, InventoryActivity::class.java) { main.findViewById<View>(R.id.inventoryRl).performClick() }
        if (type == InventoryActivity::class.java) return list as T
        // Without an item number, the target is whatever the add button starts; these tests only
        // reach the create screen this way.
        if (no == null) return standIn.opened(list, type) { list.findViewById<View>(R.id.addFab).performClick() }
        val details = standIn.opened(list, InventoryDetailsActivity::class.java) {
            // The row index is the item's position in the list activity's own `inventories`, so it
            // follows the order the list loaded, not the order of insertion.
            list.findViewById<RecyclerView>(R.id.inventoryRv).row(list.inventories.indexOfFirst { it.inventoryNo == no }).findViewById<View>(R.id.inventoryRl).performClick()
        }
        // Widened to `Class<*>` so each branch can compare it with another activity's class
        // literal.
        return when (type as Class<*>) {
            InventoryDetailsActivity::class.java -> details as T
            // The history screen sits in the details' options menu, so the shadow clicks the menu
            // item instead of a view.
            InventoryHistoryLogActivity::class.java -> standIn.opened(details, type) { shadowOf(details).clickMenuItem(R.id.historyLogItem) }
            else -> standIn.opened(details, type) { details.findViewById<View>(if (type == ChangeStatusActivity::class.java) R.id.changeStatusBt else R.id.editRl).performClick() }
        }
    }

    /**
     * Returns the name text of each row the RecyclerView has laid out, in on-screen order.
     */
    private fun names(activity: InventoryActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.inventoryRv)
        // A RecyclerView only creates children after measure and layout. The 1080×1920 frame gives
        // room for the few rows these tests seed; without it `childCount` is 0.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.a_nameTv).text.toString() }
    }

    @Test
    fun listShowsTheCompanysItemsAndDeleteRemovesOne() {
        // Seeded in this order, and the list is expected to show them in the same order.
        item("INV-1", "Laptop")
        val chairNo = item("INV-2", "Chair")
        val activity = open(InventoryActivity::class.java)
        assertEquals(listOf("Laptop", "Chair"), names(activity))

        // Called on the activity directly, so no confirmation UI is involved; `settle` then lets
        // the delete and the list reload finish.
        activity.deleteInventory(chairNo)
        standIn.settle()
        assertNull(db.find("inventories", "InventoryNo", chairNo))
        assertEquals(listOf("Laptop"), names(activity))
    }

    @Test
    fun createStoresTheItemAndAnEmptyNameIsRefused() {
        val activity = open(InventoryCreateActivity::class.java)
        activity.findViewById<XEditText>(R.id.idXEt).setText("INV-9")
        // The date is typed in display form and expected back in the db as year-month-day.
        activity.findViewById<TextView>(R.id.a_dateTv).text = "01 Dec 2026"
        // The first save has no name, so it must store nothing and show an alert, which is
        // dismissed before the second try.
        activity.findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        // A predicate that is always true matches every row, so this asserts that the whole table
        // is empty.
        assertTrue(db.where("inventories") { true }.isEmpty())
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()

        activity.findViewById<XEditText>(R.id.nameXEt).setText("Printer")
        activity.findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        // Looked up by `InventoryID` because the server assigns `InventoryNo`.
        val stored = db.find("inventories", "InventoryID", "INV-9")
        assertEquals("Printer", stored["InventoryName"])
        assertEquals("2026-12-01", stored["Date"])
        // A successful save closes the create screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun changeStatusLoansTheItemToAnEmployeeAndTheHistoryShowsIt() {
        val no = item("INV-1", "Laptop")
        val activity = open(ChangeStatusActivity::class.java, no)
        activity.findViewById<TextView>(R.id.statusSelectTv).performClick()
        // `pick(0)` takes the first option of the chooser that the tap opened: first the status,
        // then the employee.
        pick(0)
        activity.findViewById<TextView>(R.id.employeeTv).performClick()
        pick(0)
        activity.findViewById<android.view.View>(R.id.saveBt).performClick()
        standIn.settle()
        // Index 0 is taken as the newest log, the one this save added.
        val last = FilesRoutes.logs(standIn.server, db.find("inventories", "InventoryNo", no))[0]
        assertEquals(FilesRoutes.LOANED, last["InventoryStatusNo"])
        assertEquals("Ana Putri", last["EmployeeName"])
        assertTrue(activity.isFinishing)

        val history = open(InventoryHistoryLogActivity::class.java, no)
        // Two logs: the AVAILABLE one that `item` wrote, plus the loan.
        assertEquals(2, history.findViewById<RecyclerView>(R.id.inventoryLogRv).adapter!!.itemCount)
    }

    /** Submits [query] in the screen's search box and picks [export] (R.id.savePdfTv / saveCsvTv) in its download sheet. */
    private fun searchAndExport(activity: AppCompatActivity, query: String, export: Int) {
        // The search box is the action view of the toolbar's search item; `setQuery(query, true)`
        // also submits the query.
        val menu = activity.findViewById<Toolbar>(R.id.toolbarTb).menu
        (menu.findItem(R.id.item_search).actionView as SearchView).setQuery(query, true)
        // Granted before the download, so the export is not stopped to ask for storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onOptionsItemSelected(menu.findItem(R.id.itemDownload))
        standIn.settle()
        // `single()` fails if the download sheet is missing or shown twice, so it also asserts
        // that exactly one sheet opened.
        activity.supportFragmentManager.fragments.filterIsInstance<DownloadDialogFragment>().single()
            .requireView().findViewById<View>(export).performClick()
    }

    @Test
    fun searchNarrowsTheListAndTheCsvExportHoldsWhatIsShown() {
        item("INV-1", "Laptop")
        item("INV-2", "Chair")
        val activity = open(InventoryActivity::class.java)
        // The uppercase query still matches the lowercase name, so the search ignores case.
        searchAndExport(activity, "LAP", R.id.saveCsvTv)
        assertEquals(listOf("Laptop"), names(activity))
        // `single` also asserts that only one list export was written to the folder.
        val csv = ExportUtils.exportFolder().listFiles()!!.single { it.name.startsWith("Inventory List - ") }.readLines()
        // `csv[3]` is the first data row, after three lines that come before it. The row holds the
        // number, ID, name, date, status label and both dates, with `-` for the empty fields.
        assertEquals("1,INV-1,Laptop,2026-12-01,-,Available,-,2026-12-01,-", csv[3])
        assertFalse(csv.any { it.contains("Chair") })
    }

    @Test
    fun historyLogSearchFiltersTheLogsAndThePdfExportTakesThemAll() {
        val no = item("INV-1", "Laptop")
        // A second, newer log whose remark alone matches the search "trip".
        db.insert("inventory_logs", "InventoryLogNo", mapOf("InventoryNo" to no, "InventoryStatusNo" to FilesRoutes.LOANED, "EmployeeNo" to "1",
            "EmployeeName" to "Ana Putri", "Date" to "2026-12-02", "Remarks" to "for the trip", "CreatedBy" to "boss", "CreatedOn" to "2026-12-02 09:00:00"))
        val activity = open(InventoryHistoryLogActivity::class.java, no)
        searchAndExport(activity, "trip", R.id.savePdfTv)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.inventoryLogRv).adapter!!.itemCount)
        // The PDF page is HTML loaded into a WebView, which is the last child of
        // `layout_inventory`; the shadow keeps the last data that was loaded.
        val page = shadowOf(activity.findViewById<android.view.ViewGroup>(R.id.layout_inventory).let { it.getChildAt(it.childCount - 1) as WebView }).lastLoadDataWithBaseURL.data
        // The list is filtered to one log, yet the page holds both. The AVAILABLE log is row 2 and
        // the loan comes first.
        assertTrue(page.contains("<td>2</td><td>Available</td>") && page.contains("Ana Putri"))
        // Advances the main looper two seconds so the delayed hide of the loading overlay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingRl).visibility)
    }

    @Test
    fun historyLogClearedSearchShowsAllLogsAgainAndTheCsvKeepsARemarksCommaInItsColumn() {
        val no = item("INV-1", "Laptop")
        // The remark holds a comma, which the CSV must keep inside one column.
        db.insert("inventory_logs", "InventoryLogNo", mapOf("InventoryNo" to no, "InventoryStatusNo" to FilesRoutes.LOANED, "EmployeeNo" to "1",
            "EmployeeName" to "Ana Putri", "Date" to "2026-12-02", "Remarks" to "for the trip, with bag", "CreatedBy" to "boss", "CreatedOn" to "2026-12-02 09:00:00"))
        val activity = open(InventoryHistoryLogActivity::class.java, no)
        searchAndExport(activity, "trip", R.id.saveCsvTv)
        val logs = activity.findViewById<RecyclerView>(R.id.inventoryLogRv)
        assertEquals(1, logs.adapter!!.itemCount)
        (activity.findViewById<Toolbar>(R.id.toolbarTb).menu.findItem(R.id.item_search).actionView as SearchView).setQuery("", false)
        // Clearing the query without submitting brings back both logs, the filtered-out one
        // included.
        assertEquals(2, logs.adapter!!.itemCount)
        val csv = ExportUtils.exportFolder().listFiles()!!.single { it.name.startsWith("Inventory Log of ") }.readLines()
        // Text fields are quoted, so the comma in the remark does not split the row; the number
        // column is not quoted.
        assertEquals("1,\"${ExportUtils.getTypeLabel(activity, FilesRoutes.LOANED)}\",\"Ana Putri\",\"2026-12-02\",\"for the trip, with bag\"", csv[3])
    }

    @Test
    fun editChangesTheItemAndUploadsAPickedPhotoAfterTheStorageCheck() {
        // Gives the company storage, so the photo upload passes the storage check.
        giveStoragePackage(standIn, companyId)
        val no = item("INV-1", "Laptop")
        val activity = open(InventoryCreateActivity::class.java, no)
        activity.findViewById<XEditText>(R.id.nameXEt).setText("Laptop 14")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.findViewById<View>(R.id.inventoryIv2).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.performItemClick(null, 1, 0)
        // Returns the bytes it hands back to the screen as the picked photo.
        val photo = answerPicker(activity)
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        val stored = db.find("inventories", "InventoryNo", no)
        assertEquals("Laptop 14", stored["InventoryName"])
        // One media ID only, and the stored bytes equal the picked bytes, so the upload carried
        // this photo.
        assertArrayEquals(photo, db.find("media", "MediaID", (stored["MediaIDs"] as List<*>).single())["bytes"] as ByteArray)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun createWithAGalleryAndACameraPhotoStoresEachUnderItsOwnMedia() {
        giveStoragePackage(standIn, companyId)
        val activity = open(InventoryCreateActivity::class.java)
        activity.findViewById<XEditText>(R.id.idXEt).setText("INV-9")
        activity.findViewById<XEditText>(R.id.nameXEt).setText("Printer")
        activity.findViewById<TextView>(R.id.a_dateTv).text = "01 Dec 2026"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the first slot from the gallery (the source dialog's item 1), the second from the camera (item 0)
        val photos = listOf(R.id.inventoryIv1 to 1, R.id.inventoryIv2 to 0).map { (slot, source) ->
            activity.findViewById<View>(slot).performClick()
            (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.performItemClick(null, source, 0)
            // Different bytes per slot (41 for the gallery, 40 for the camera), so a swap or a
            // reused upload fails the byte check below.
            answerPicker(activity, photoBytes(40 + source))
        }
        // Taken after the pickers' dialogs, so any dialog shown during the save shows up as a
        // difference at the end.
        val dialogs = ShadowDialog.getShownDialogs().size
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        val ids = db.find("inventories", "InventoryID", "INV-9")["MediaIDs"] as List<*>
        // Two distinct IDs prove that each photo got its own media row, not one shared row.
        assertEquals(2, ids.distinct().size)
        // IDs are in slot order, so the i-th ID must hold the i-th picked photo.
        ids.forEachIndexed { i, id -> assertArrayEquals(photos[i], db.find("media", "MediaID", id)["bytes"] as ByteArray) }
        assertTrue(activity.isFinishing)
        // no upload reply failed in the screen's hands (the failure would show as a request error)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    private fun details(no: String): InventoryDetailsActivity = open(InventoryDetailsActivity::class.java, no)

    @Test
    fun detailsShowTheItemAndItsImagesInTheViewer() {
        val no = item("INV-1", "Laptop")
        // Two media rows; `db.find` returns the live stored row, so assigning `MediaIDs` changes
        // the item before the details load.
        val photos = (1..2).map { db.insert("media", "MediaID", mapOf("bytes" to byteArrayOf(1)))["MediaID"].toString() }
        db.find("inventories", "InventoryNo", no)["MediaIDs"] = photos
        val activity = details(no)
        assertEquals("Laptop", activity.findViewById<TextView>(R.id.a_nameTv).text.toString())
        assertEquals("Available", activity.findViewById<TextView>(R.id.statusTv).text.toString())
        val carousel = activity.findViewById<CarouselView>(R.id.imageCarousel)
        assertEquals(2, carousel.pageCount)
        // Tapping the first carousel page opens the image viewer as a dialog.
        carousel.getChildAt(0).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun voidSetsTheItemVoidWithTheDateAndRemark() {
        val no = item("INV-1", "Laptop")
        val activity = details(no)
        activity.findViewById<View>(R.id.voidBt).performClick()
        val form = ShadowDialog.getLatestDialog()
        form.findViewById<XEditText>(R.id.remarkXEt).setText("broken screen")
        // This opens a confirmation alert, whose positive button sends the void.
        form.findViewById<View>(R.id.setVoidBt).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()
        // The void flag is stored as the string "1", and a VOID log carries the remark.
        assertEquals("1", db.find("inventories", "InventoryNo", no)["IsVoid"])
        val last = FilesRoutes.logs(standIn.server, db.find("inventories", "InventoryNo", no))[0]
        assertEquals(FilesRoutes.VOID, last["InventoryStatusNo"])
        assertEquals("broken screen", last["Remarks"])
        assertTrue(activity.isFinishing)
    }

    @Test
    fun detailsOpenedAfterAVoidStayOpen() {
        // Runs the whole void flow first, so a details screen opened afterwards must not close at
        // once.
        voidSetsTheItemVoidWithTheDateAndRemark()
        assertFalse(details(item("INV-2", "Chair")).isFinishing)
    }

    @Test
    fun detailsOpenedAfterACreateAnEditOrADeleteStayOpen() {
        val chair = item("INV-2", "Chair")
        val create = open(InventoryCreateActivity::class.java)
        create.findViewById<XEditText>(R.id.idXEt).setText("INV-9")
        create.findViewById<XEditText>(R.id.nameXEt).setText("Printer")
        create.findViewById<TextView>(R.id.a_dateTv).text = "01 Dec 2026"
        create.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        // Checked after each of the three actions: the create, the edit and the delete.
        assertFalse(details(chair).isFinishing)

        val edit = open(InventoryCreateActivity::class.java, chair)
        edit.findViewById<XEditText>(R.id.nameXEt).setText("Office chair")
        edit.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        assertFalse(details(chair).isFinishing)

        // Deletes the newly created item by its server number, looked up through its ID.
        open(InventoryActivity::class.java).deleteInventory(db.find("inventories", "InventoryID", "INV-9")["InventoryNo"].toString())
        standIn.settle()
        assertFalse(details(chair).isFinishing)
        // Only the edited chair is left: the printer was deleted, and the edit renamed the chair
        // rather than adding a row.
        assertEquals(listOf("Office chair"), db.table("inventories").map { it["InventoryName"] })
    }
}
