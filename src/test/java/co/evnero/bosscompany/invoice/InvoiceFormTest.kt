package co.evnero.bosscompany.invoice

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import co.evnero.bosscompany.settings.loggedInCompany
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InvoiceFormTest {
    @get:Rule val standIn = StandInRule()

    private fun closeDialog(): String {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return message
    }

    /** Opens the picker the field starts and hands back the row the picker lists first, as the picker does. */
    private fun InvoiceManageActivity.pick(field: Int, listExtra: String, resultExtra: String) {
        findViewById<View>(field).performClick()
        val started = shadowOf(this).nextStartedActivityForResult
        val first = JsonParser.parseString(started.intent.getStringExtra(listExtra)).asJsonArray[0]
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(resultExtra, first.toString()))
    }

    @Test
    fun createsAnInvoiceForAClientWithItsLinesAndTotal() {
        val company = loggedInCompany(standIn.server)["CompanyID"].toString()
        standIn.server.db.insert("invoice_clients", "ClientID", mapOf("CompanyID" to company, "CompanyClientName" to "Kopi Kenangan"))
        standIn.server.db.insert("invoice_products", "ProductID", mapOf("CompanyID" to company, "ProductName" to "Coffee beans", "ProductCode" to "CB-1", "Price" to "120000", "Unit" to "kg"))
        val activity = Robolectric.buildActivity(InvoiceManageActivity::class.java).setup().visible().get()
        standIn.settle()
        assertEquals("INV", activity.findViewById<TextView>(R.id.prefixTv).text.toString())
        assertEquals("1", activity.findViewById<TextView>(R.id.invoiceIdEt).text.toString())

        activity.findViewById<View>(R.id.a_dateTv).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.pick(R.id.clientNameTv, "clientList", "clientSelected")
        assertEquals("Kopi Kenangan", activity.findViewById<TextView>(R.id.clientNameTv).text.toString())
        // saving without a line is refused
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        assertEquals(activity.getString(R.string.product_can_t_be_empty), closeDialog())

        activity.pick(R.id.productNameTv, "productList", "productSelected")
        activity.findViewById<TextView>(R.id.qtyEt).text = "2"
        activity.findViewById<View>(R.id.addProductBt).performClick()
        assertEquals("240,000", activity.findViewById<TextView>(R.id.totalAmountTv).text.toString())
        assertTrue(activity.findViewById<View>(R.id.toolbarSaveBt).isEnabled)
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        assertEquals("Invoice saved", closeDialog())
        assertTrue(activity.isFinishing)

        val invoice = standIn.server.db.where("invoices") { it["CompanyID"] == company }.single()
        assertEquals(listOf("INV1", "Kopi Kenangan", "240000", "240000"),
            listOf(invoice["InvoiceID"], invoice["CompanyClientName"], invoice["TotalAmount"], invoice["Balance"]))
        val line = Gson().toJsonTree(invoice["InvoiceProductList"]).asJsonArray.single().asJsonObject
        assertEquals(listOf("Coffee beans", "2", "120000"), listOf("ProductName", "Qty", "Price").map { line[it].asString })
    }
}
