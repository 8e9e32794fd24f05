package co.evnero.bosscompany.module.inventory

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import standin.routes.FilesRoutes

@RunWith(RobolectricTestRunner::class)
class InventoryTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    private lateinit var companyId: String

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    /** An item as the server keeps one made by the create screen, with its first log. */
    private fun item(id: String, name: String): String {
        val no = db.insert("inventories", "InventoryNo", mapOf(
            "InventoryID" to id, "InventoryName" to name, "Date" to "2026-12-01", "Description" to "",
            "IsVoid" to "0", "CreatedBy" to "boss", "CreatedOn" to "2026-12-01 08:00:00",
            "MediaIDs" to emptyList<String>(), "CompanyID" to companyId,
        ))["InventoryNo"].toString()
        db.insert("inventory_logs", "InventoryLogNo", mapOf("InventoryNo" to no, "InventoryStatusNo" to FilesRoutes.AVAILABLE, "Date" to "2026-12-01"))
        return no
    }

    private fun <T : AppCompatActivity> open(type: Class<T>, intent: Intent? = null): T {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        standIn.settle()
        return activity
    }

    private fun names(activity: InventoryActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.inventoryRv)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.a_nameTv).text.toString() }
    }

    @Test
    fun listShowsTheCompanysItemsAndDeleteRemovesOne() {
        item("INV-1", "Laptop")
        val chairNo = item("INV-2", "Chair")
        val activity = open(InventoryActivity::class.java)
        assertEquals(listOf("Laptop", "Chair"), names(activity))

        activity.deleteInventory(chairNo)
        standIn.settle()
        assertNull(db.find("inventories", "InventoryNo", chairNo))
        assertEquals(listOf("Laptop"), names(activity))
    }

    @Test
    fun createStoresTheItemAndAnEmptyNameIsRefused() {
        val activity = open(InventoryCreateActivity::class.java)
        activity.findViewById<XEditText>(R.id.idXEt).setText("INV-9")
        activity.findViewById<TextView>(R.id.a_dateTv).text = "01 Dec 2026"
        activity.findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        assertTrue(db.where("inventories") { true }.isEmpty())
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()

        activity.findViewById<XEditText>(R.id.nameXEt).setText("Printer")
        activity.findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        val stored = db.find("inventories", "InventoryID", "INV-9")
        assertEquals("Printer", stored["InventoryName"])
        assertEquals("2026-12-01", stored["Date"])
        assertTrue(activity.isFinishing)
    }

    private fun intentFor(type: Class<*>, no: String) = Intent(RuntimeEnvironment.getApplication(), type)
        .putExtra("inventoryData", standIn.server.gson.toJson(FilesRoutes.view(standIn.server, db.find("inventories", "InventoryNo", no))))

    private fun pick(index: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, index, 0)
    }

    @Test
    fun changeStatusLoansTheItemToAnEmployeeAndTheHistoryShowsIt() {
        val no = item("INV-1", "Laptop")
        val activity = open(ChangeStatusActivity::class.java, intentFor(ChangeStatusActivity::class.java, no))
        activity.findViewById<TextView>(R.id.statusSelectTv).performClick()
        pick(0)
        activity.findViewById<TextView>(R.id.employeeTv).performClick()
        pick(0)
        activity.findViewById<android.view.View>(R.id.saveBt).performClick()
        standIn.settle()
        val last = FilesRoutes.logs(standIn.server, db.find("inventories", "InventoryNo", no))[0]
        assertEquals(FilesRoutes.LOANED, last["InventoryStatusNo"])
        assertEquals("Ana Putri", last["EmployeeName"])
        assertTrue(activity.isFinishing)

        val history = open(InventoryHistoryLogActivity::class.java, intentFor(InventoryHistoryLogActivity::class.java, no))
        assertEquals(2, history.findViewById<RecyclerView>(R.id.inventoryLogRv).adapter!!.itemCount)
    }
}
