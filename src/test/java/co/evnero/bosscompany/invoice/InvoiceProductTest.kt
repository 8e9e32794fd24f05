package co.evnero.bosscompany.invoice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.invoice.InvoiceProductActivity
import co.evnero.bosscompany.module.invoice.InvoiceProductManageActivity
import co.evnero.bosscompany.org.signedInCompany
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import co.evnero.bosscompany.signup.closeDialog

@RunWith(RobolectricTestRunner::class)
class InvoiceProductTest {
    @get:Rule val standIn = StandInRule()

    private fun manage(intent: Intent = Intent()) = Robolectric.buildActivity(InvoiceProductManageActivity::class.java,
        intent.setClassName("co.evnero.bosscompany", InvoiceProductManageActivity::class.java.name)).setup().get()

    private fun InvoiceProductManageActivity.type(id: Int, text: String) = findViewById<XEditText>(id).setText(text)

    @Test
    fun createsEditsAndDeletesAProduct() {
        val companyId = standIn.signedInCompany()
        manage().apply {
            type(R.id.productNameEt, "Coffee beans"); type(R.id.productCodeEt, "CB-1"); type(R.id.unitEt, "kg"); type(R.id.priceEt, "120000")
            findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
            standIn.settle()
            assertEquals("Product created", closeDialog())
            assertTrue(isFinishing)
        }
        val row = standIn.server.db.where("invoice_products") { it["CompanyID"] == companyId }.single()
        assertEquals(listOf("Coffee beans", "CB-1", "kg", "120000"), listOf(row["ProductName"], row["ProductCode"], row["Unit"], row["Price"]))

        val product = Gson().toJson(Gson().fromJson(Gson().toJson(row), co.evnero.bosscompany.data.response.InvoiceProductResponse::class.java))
        manage(Intent().putExtra("PRODUCT_DATA", product)).apply {
            assertEquals("CB-1", findViewById<XEditText>(R.id.productCodeEt).text.toString())
            type(R.id.priceEt, "99000")
            findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
            standIn.settle()
            assertEquals("Product updated", closeDialog())
        }
        assertEquals("99000", row["Price"])

        manage(Intent().putExtra("PRODUCT_DATA", product)).apply {
            findViewById<android.view.View>(R.id.deleteBt).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            standIn.settle()
            assertEquals("Product deleted", closeDialog())
        }
        assertEquals(0, standIn.server.db.table("invoice_products").size)
    }

    @Test
    fun saveStaysOffForAFreePriceOrATaxOf100AndAServerRefusalIsShown() {
        standIn.signedInCompany()
        manage().apply {
            val save = findViewById<android.view.View>(R.id.toolbarSaveBt)
            type(R.id.productNameEt, "Coffee beans"); type(R.id.productCodeEt, "CB-1"); type(R.id.unitEt, "kg"); type(R.id.priceEt, "0.00")
            assertEquals(false, save.isEnabled)
            type(R.id.priceEt, "0.01"); type(R.id.taxEt, "100")
            assertEquals(false, save.isEnabled)
            assertEquals(getString(R.string.tax_must_be_less_100), findViewById<XEditText>(R.id.taxEt).error)
            type(R.id.taxEt, "99")
            assertEquals(true, save.isEnabled)
        }
        // a product another screen already deleted: the server's refusal is shown, the form stays
        manage(Intent().putExtra("PRODUCT_DATA", "{\"ProductID\":\"404\",\"ProductName\":\"Gone\"}")).apply {
            findViewById<android.view.View>(R.id.deleteBt).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            standIn.settle()
            assertEquals("Not found", closeDialog())
            assertEquals(false, isFinishing)
        }
    }

    @Test
    fun listsAndSearchesTheCompanysProducts() {
        val companyId = standIn.signedInCompany()
        for ((name, code) in listOf("Coffee beans" to "CB-1", "Green tea" to "GT-7", "Cocoa" to "CC-2")) {
            standIn.server.db.insert("invoice_products", "ProductID", mapOf("CompanyID" to companyId, "ProductName" to name, "ProductCode" to code, "Price" to "1"))
        }
        standIn.server.db.insert("invoice_products", "ProductID", mapOf("CompanyID" to "other", "ProductName" to "Not ours", "Price" to "1"))
        val intent = Intent().setClassName("co.evnero.bosscompany", InvoiceProductActivity::class.java.name)
            .putExtra("role", Gson().toJson(RolePermission(true, true, true, true)))
        val controller = Robolectric.buildActivity(InvoiceProductActivity::class.java, intent).setup().visible()
        val activity = controller.get()
        standIn.settle()
        val list = activity.findViewById<RecyclerView>(R.id.productRv)
        fun names(): List<String> {
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.itemTv).text.toString() }
        }
        assertEquals(listOf("Coffee beans", "Green tea", "Cocoa"), names())

        val menu = shadowOf(activity).optionsMenu
        (menu.findItem(R.id.itemSearch).actionView as SearchView).setQuery("c", false)
        assertEquals(listOf("Coffee beans", "Cocoa"), names())
        (menu.findItem(R.id.itemSearch).actionView as SearchView).setQuery("gt-", false)
        assertEquals(listOf("Green tea"), names())
    }

    @Test
    fun importsProductsFromAPickedCsvFile() {
        standIn.signedInCompany()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val intent = Intent().setClassName("co.evnero.bosscompany", InvoiceProductActivity::class.java.name)
            .putExtra("role", Gson().toJson(RolePermission(true, true, true, true)))
        val activity = Robolectric.buildActivity(InvoiceProductActivity::class.java, intent).setup().get()
        standIn.settle()
        val csv = File(activity.cacheDir, "products.csv").apply {
            writeText("productCode,productName,unit,price,description,tax,ref1,ref2,ref3\nCB-1,Coffee beans,kg,120000,,10,,,\nGT-7,Green tea,box,45000,,,,,\n")
        }

        activity.findViewById<android.view.View>(R.id.importProductFab).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(csv)))
        standIn.settle(80)

        assertEquals("2 products imported", closeDialog())
        standIn.settle()
        val list = activity.findViewById<RecyclerView>(R.id.productRv)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(listOf("Coffee beans", "Green tea"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.itemTv).text.toString() })
    }
}
