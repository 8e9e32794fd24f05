/*
 * Checks the invoice list screen. It shows the company's invoices seeded in the server db, narrows
 * them by search, and sorts and filters them through popup menus. It also shares an invoice as a
 * PDF or opens one in a viewer. openList reaches the screen from the dashboard, numbers reads the
 * shown invoice ids after forcing a layout, and choose taps a popup menu item by its title.
 */
package co.evnero.bosscompany.invoice

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.invoice.InvoiceActivity
import co.evnero.bosscompany.tapped
import co.evnero.bosscompany.loggedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InvoiceListTest {
    @get:Rule val standIn = StandInRule()

    /** The invoice list, opened from the dashboard's recent invoices. */
    private fun openList() = standIn.tapped(standIn.invoiceDashboard(), InvoiceActivity::class.java, R.id.moreRecentInvoiceTv, visible = true)

    /** The invoice numbers the list shows, in order. */
    private fun InvoiceActivity.numbers(): List<String> {
        val list = findViewById<RecyclerView>(R.id.invoiceRv)
        // RecyclerView adds no children until measured and laid out; 1000 x 2000 fits every seeded
        // row, so childCount equals the rows shown.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.invIdTv).text.toString() }
    }

    @Test
    fun listsSearchesAndSharesAnInvoiceAsPdf() {
        val company = standIn.loggedIn()
        for ((no, client) in listOf("INV1" to "Kopi Kenangan", "INV2" to "Toko Roti")) {
            standIn.server.db.insert("invoices", "InvoiceTransactionID", mapOf("CompanyID" to company, "InvoiceID" to no,
                "CompanyClientName" to client, "DateTransaction" to "2026-11-20", "TotalAmount" to "100000", "Balance" to "100000"))
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = openList()
        val list = activity.findViewById<RecyclerView>(R.id.invoiceRv)
        // With no sort chosen, rows appear in the order they were seeded.
        assertEquals(listOf("INV1", "INV2"), activity.numbers())
        (shadowOf(activity).optionsMenu.findItem(R.id.itemSearch).actionView as SearchView).setQuery("roti", true)
        // Submitting "roti" keeps only the invoice whose client name contains it with a capital R,
        // so the search ignores case.
        assertEquals(listOf("INV2"), activity.numbers())

        // a tap offers the invoice's PDF; the stand-in makes it from the stored invoice, and it is shared
        list.getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        // Idling runs the work the menu choice posted, and settle finishes it before the chooser
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        standIn.settle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("co.evnero.bosscompany.provider", uri.authority)
        // ISO-8859-1 maps each byte to exactly one char, so the PDF's binary parts cannot break
        // the text checks.
        val pdf = String(activity.contentResolver.openInputStream(uri)!!.readBytes(), Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Invoice INV2") && pdf.contains("Client: Toko Roti"))
        // or opened in a PDF viewer, through the app's file provider
        list.getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        standIn.settle()
        val view = shadowOf(activity).nextStartedActivity
        // The view intent carries the PDF type and a URI from the same provider authority as the
        // share.
        assertEquals(listOf(Intent.ACTION_VIEW, "application/pdf", "co.evnero.bosscompany.provider"), listOf(view.action, view.type, view.data!!.authority))
    }

    /** Taps the item of the popup menu the screen opened last (an appcompat popup: a list in its own window). */
    private fun choose(title: String) {
        // The click that opens the popup posts its work; idling first makes the popup show.
        shadowOf(Looper.getMainLooper()).idle()
        // WindowManagerGlobal's mViews holds the root view of each added window, newest last, so
        // the popup's list is searched for in the last root.
        val roots = org.robolectric.util.ReflectionHelpers.getField<List<android.view.View>>(android.view.WindowManagerGlobal.getInstance(), "mViews")
        // Depth-first, returns the first ListView at or under this view, or null if there is none.
        fun android.view.View.list(): android.widget.ListView? = this as? android.widget.ListView
            ?: (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).list() } }
        val list = roots.last().list()!!
        // first throws if no item has the title, so a menu entry with another title fails here.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).title == title }
        list.performItemClick(null, position, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun filtersByPaymentAndSortsByAmountOrClient() {
        val company = standIn.loggedIn()
        // By amount, 90000 < 250000 < 1200000 gives INV2, INV1, INV3. A text sort would put
        // 1200000 first, so this order proves the sort is numeric.
        for ((no, client, total) in listOf(listOf("INV1", "Toko Roti", "250000"), listOf("INV2", "Apotek Sehat", "90000"), listOf("INV3", "Kopi Kenangan", "1200000"))) {
            standIn.server.db.insert("invoices", "InvoiceTransactionID", mapOf("CompanyID" to company, "InvoiceID" to no, "CompanyClientName" to client,
                "TotalAmount" to total, "Balance" to total, "IsPaid" to "0"))
        }
        val activity = openList()
        activity.findViewById<android.view.View>(R.id.itemSort).performClick()
        choose(activity.getString(R.string.amount))
        assertEquals(listOf("INV2", "INV1", "INV3"), activity.numbers())
        activity.findViewById<android.view.View>(R.id.itemSort).performClick()
        choose(activity.getString(R.string.client))
        // Sorting by client name alphabetically puts the names starting with A, K and T in that
        // order: INV2, INV3, INV1.
        assertEquals(listOf("INV2", "INV3", "INV1"), activity.numbers())

        activity.findViewById<android.view.View>(R.id.itemFilter).performClick()
        choose(activity.getString(R.string.unpaid))
        // Every invoice has IsPaid 0. So unpaid shows all three, paid shows none and the empty
        // image appears, and all invoices brings the three back.
        assertEquals(listOf("INV1", "INV2", "INV3"), activity.numbers())
        activity.findViewById<android.view.View>(R.id.itemFilter).performClick()
        choose(activity.getString(R.string.paid))
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.emptyImageCl).visibility)
        activity.findViewById<android.view.View>(R.id.itemFilter).performClick()
        choose(activity.getString(R.string.all_invoice))
        assertEquals(listOf("INV1", "INV2", "INV3"), activity.numbers())
    }

    @Test
    fun sortsByBalanceAsAmounts() {
        val company = standIn.loggedIn()
        for ((no, balance) in listOf("INV1" to "250000", "INV2" to "9000", "INV3" to "1200000")) {
            standIn.server.db.insert("invoices", "InvoiceTransactionID", mapOf("CompanyID" to company, "InvoiceID" to no, "CompanyClientName" to "Toko Roti",
                "TotalAmount" to "1200000", "Balance" to balance, "IsPaid" to "0"))
        }
        val activity = openList()
        activity.findViewById<android.view.View>(R.id.itemSort).performClick()
        choose(activity.getString(R.string.balance))
        // Balances 9000 < 250000 < 1200000 give INV2, INV1, INV3, whereas a text sort would put
        // 1200000 first and 9000 last. TotalAmount is the same for all, so it cannot decide the
        // order.
        assertEquals(listOf("INV2", "INV1", "INV3"), activity.numbers())
    }
}
