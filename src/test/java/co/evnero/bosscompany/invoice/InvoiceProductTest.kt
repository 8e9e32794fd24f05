/*
 * Covers the invoicing product screens: creating, editing and deleting a product through its form,
 * the form's save rules and a server refusal, the company-scoped list and its search, and
 * importing products from a CSV file picked through a content chooser. manage opens the form
 * either empty, from the dashboard's add menu, or filled, from the dashboard's first listed
 * product. products opens the list. Each test logs a company in and checks the rows in the server
 * db.
 */
package co.evnero.bosscompany.invoice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.tapRow
import co.evnero.bosscompany.module.invoice.InvoiceProductActivity
import co.evnero.bosscompany.module.invoice.InvoiceProductManageActivity
import co.evnero.bosscompany.tapped
import co.evnero.bosscompany.loggedIn
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import co.evnero.bosscompany.signup.closeDialog

@RunWith(RobolectricTestRunner::class)
class InvoiceProductTest {
    @get:Rule val standIn = StandInRule()

    /** The product form as the dashboard opens it: empty from its add menu, or with the [first] product it lists. */
    private fun manage(first: Boolean = false): InvoiceProductManageActivity = standIn.invoiceDashboard().let { dashboard ->
        if (!first) standIn.tapped(dashboard, InvoiceProductManageActivity::class.java, R.id.addFab, R.id.addProductFab)
        else standIn.opened(dashboard, InvoiceProductManageActivity::class.java) { dashboard.findViewById<RecyclerView>(R.id.productRv).tapRow(0) }
    }

    /** The product list, opened from the dashboard's products. */
    private fun products(visible: Boolean = false) = standIn.tapped(standIn.invoiceDashboard(), InvoiceProductActivity::class.java, R.id.moreProductTv, visible = visible)

    private fun InvoiceProductManageActivity.type(id: Int, text: String) = findViewById<XEditText>(id).setText(text)

    @Test
    fun createsEditsAndDeletesAProduct() {
        val companyId = standIn.loggedIn()
        manage().apply {
            // Four fields are filled and tax is left empty, yet the save is still accepted.
            type(R.id.productNameEt, "Coffee beans"); type(R.id.productCodeEt, "CB-1"); type(R.id.unitEt, "kg"); type(R.id.priceEt, "120000")
            findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
            standIn.settle()
            assertEquals("Product created", closeDialog())
            assertTrue(isFinishing)
        }
        // The created row belongs to the logged-in company; single() fails if the save wrote
        // twice.
        val row = standIn.server.db.where("invoice_products") { it["CompanyID"] == companyId }.single()
        assertEquals(listOf("Coffee beans", "CB-1", "kg", "120000"), listOf(row["ProductName"], row["ProductCode"], row["Unit"], row["Price"]))

        // manage(first = true) opens the only product, the one just created, from the dashboard
        // list.
        manage(first = true).apply {
            assertEquals("CB-1", findViewById<XEditText>(R.id.productCodeEt).text.toString())
            type(R.id.priceEt, "99000")
            findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
            standIn.settle()
            assertEquals("Product updated", closeDialog())
        }
        // The test expects the update to show in the row map it read before the edit.
        assertEquals("99000", row["Price"])

        manage(first = true).apply {
            findViewById<android.view.View>(R.id.deleteBt).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            standIn.settle()
            assertEquals("Product deleted", closeDialog())
        }
        // Confirming the delete dialog removes the product, leaving the table empty.
        assertEquals(0, standIn.server.db.table("invoice_products").size)
    }

    @Test
    fun saveStaysOffForAFreePriceOrATaxOf100AndAServerRefusalIsShown() {
        val companyId = standIn.loggedIn()
        manage().apply {
            val save = findViewById<android.view.View>(R.id.toolbarSaveBt)
            type(R.id.productNameEt, "Coffee beans"); type(R.id.productCodeEt, "CB-1"); type(R.id.unitEt, "kg"); type(R.id.priceEt, "0.00")
            // A price of 0.00 keeps save disabled; 0.01 passes the price check.
            assertEquals(false, save.isEnabled)
            type(R.id.priceEt, "0.01"); type(R.id.taxEt, "100")
            // Tax 100 keeps save disabled and puts the error on the tax field; 99 passes.
            assertEquals(false, save.isEnabled)
            assertEquals(getString(R.string.tax_must_be_less_100), findViewById<XEditText>(R.id.taxEt).error)
            type(R.id.taxEt, "99")
            assertEquals(true, save.isEnabled)
        }
        // a product another screen deletes meanwhile: the server's refusal is shown, the form stays
        val gone = standIn.server.db.insert("invoice_products", "ProductID", mapOf("CompanyID" to companyId, "ProductName" to "Gone", "Price" to "1"))
        manage(first = true).apply {
            // The product still exists when the form opens from the list, then is deleted from the
            // db before the delete tap, so the server answers Not found.
            standIn.server.db.delete("invoice_products", "ProductID", gone["ProductID"].toString())
            findViewById<android.view.View>(R.id.deleteBt).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            standIn.settle()
            assertEquals("Not found", closeDialog())
            assertEquals(false, isFinishing)
        }
    }

    @Test
    fun listsAndSearchesTheCompanysProducts() {
        val companyId = standIn.loggedIn()
        for ((name, code) in listOf("Coffee beans" to "CB-1", "Green tea" to "GT-7", "Cocoa" to "CC-2")) {
            standIn.server.db.insert("invoice_products", "ProductID", mapOf("CompanyID" to companyId, "ProductName" to name, "ProductCode" to code, "Price" to "1"))
        }
        // A product of another company is seeded to show the list keeps only the logged-in
        // company's.
        standIn.server.db.insert("invoice_products", "ProductID", mapOf("CompanyID" to "other", "ProductName" to "Not ours", "Price" to "1"))
        val activity = products(visible = true)
        val list = activity.findViewById<RecyclerView>(R.id.productRv)
        fun names(): List<String> {
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.itemTv).text.toString() }
        }
        // Unsorted, the three appear in the order they were inserted.
        assertEquals(listOf("Coffee beans", "Green tea", "Cocoa"), names())

        val menu = shadowOf(activity).optionsMenu
        (menu.findItem(R.id.itemSearch).actionView as SearchView).setQuery("c", false)
        // "c" matches Coffee beans and Cocoa, by name or by the codes CB-1 and CC-2, but not Green
        // tea or GT-7. With submit false, the list filters as the query is typed.
        assertEquals(listOf("Coffee beans", "Cocoa"), names())
        (menu.findItem(R.id.itemSearch).actionView as SearchView).setQuery("gt-", false)
        // "gt-" matches only the code GT-7, so the search covers codes and ignores case.
        assertEquals(listOf("Green tea"), names())
    }

    @Test
    fun importsProductsFromAPickedCsvFile() {
        standIn.loggedIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = products()
        val csv = File(activity.cacheDir, "products.csv").apply {
            // A header line, then two products. The second has an empty description, tax and refs,
            // and must still import.
            writeText("productCode,productName,unit,price,description,tax,ref1,ref2,ref3\nCB-1,Coffee beans,kg,120000,,10,,,\nGT-7,Green tea,box,45000,,,,,\n")
        }

        // Item 1 of the import dialog starts a GET_CONTENT picker for a result.
        activity.findViewById<android.view.View>(R.id.importProductFab).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Robolectric starts no real picker, so its result is handed back by hand with a file URI
        // to the CSV.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(csv)))
        standIn.settle(80)

        // Both data rows are counted, and the header line is not.
        assertEquals("2 products imported", closeDialog())
        // settle runs again before the list is laid out and read.
        standIn.settle()
        val list = activity.findViewById<RecyclerView>(R.id.productRv)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(listOf("Coffee beans", "Green tea"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.itemTv).text.toString() })
    }

    @Test
    fun theImportPickerOpensWithoutTheStoragePermission() {
        standIn.loggedIn()
        val activity = products()
        activity.findViewById<android.view.View>(R.id.importProductFab).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // No permission is granted in this test, yet the picker still starts.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}
