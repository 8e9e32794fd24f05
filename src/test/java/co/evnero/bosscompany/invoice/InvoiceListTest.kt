package co.evnero.bosscompany.invoice

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.invoice.InvoiceActivity
import co.evnero.bosscompany.settings.loggedInCompany
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InvoiceListTest {
    @get:Rule val standIn = StandInRule()

    @Test
    fun listsSearchesAndOpensAnInvoiceAsPdf() {
        val company = loggedInCompany(standIn.server)["CompanyID"].toString()
        for ((no, client) in listOf("INV1" to "Kopi Kenangan", "INV2" to "Toko Roti")) {
            standIn.server.db.insert("invoices", "InvoiceTransactionID", mapOf("CompanyID" to company, "InvoiceID" to no,
                "CompanyClientName" to client, "DateTransaction" to "2026-11-20", "TotalAmount" to "100000", "Balance" to "100000"))
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val intent = Intent().setClassName("co.evnero.bosscompany", InvoiceActivity::class.java.name)
            .putExtra("role", Gson().toJson(RolePermission(true, true, true, true)))
        val activity = Robolectric.buildActivity(InvoiceActivity::class.java, intent).setup().visible().get()
        standIn.settle()
        val list = activity.findViewById<RecyclerView>(R.id.invoiceRv)
        fun numbers(): List<String> {
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.invIdTv).text.toString() }
        }
        assertEquals(listOf("INV1", "INV2"), numbers())
        (shadowOf(activity).optionsMenu.findItem(R.id.itemSearch).actionView as SearchView).setQuery("roti", true)
        assertEquals(listOf("INV2"), numbers())

        // a tap offers the invoice's PDF; the stand-in makes it from the stored invoice and a viewer opens it
        list.getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        standIn.settle()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
        val file = app.network.api.documentsDir().listFiles()!!.single { it.name.endsWith(".pdf") }
        assertEquals("co.evnero.bosscompany.provider", viewer.data!!.authority)
        val pdf = String(file.readBytes(), Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Invoice INV2") && pdf.contains("Client: Toko Roti"))
    }
}
