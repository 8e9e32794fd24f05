/*
 * Checks the invoice dashboard that the main screen's tools card opens once an invoice package is
 * bought. It covers the recent, due and overdue invoice lists, the product and client lists, the
 * monthly sales chart and total, the add menu, and the empty state. invoiceDashboard buys the
 * package, then taps the card on a new main screen. settlementDashboard builds on it and opens the
 * settlement screen from the dashboard's menu. Other tests use both helpers to reach these
 * screens.
 */
package co.evnero.bosscompany.invoice

import co.evnero.bosscompany.tapped
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.main
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import co.evnero.bosscompany.module.invoice.settlement.SettlementDashboardActivity
import co.evnero.bosscompany.bought
import co.evnero.bosscompany.loggedIn
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.routes.PackagesRoutes

@RunWith(RobolectricTestRunner::class)
class InvoiceDashboardTest {
    @get:Rule val standIn = StandInRule()

    private fun RecyclerView.texts(id: Int): List<String> {
        // Lays the list out and reads each laid-out child's [id] text, so only rows that fit the
        // 1000x2000 box count.
        measure(0, 0); layout(0, 0, 1000, 2000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun showsSalesRecentDueAndOverdueInvoicesProductsAndClients() {
        val company = standIn.loggedIn()
        val db = standIn.server.db
        db.insert("invoice_products", "ProductID", mapOf("CompanyID" to company, "ProductName" to "Coffee beans", "Price" to "120000"))
        db.insert("invoice_clients", "ClientID", mapOf("CompanyID" to company, "CompanyClientName" to "Kopi Kenangan"))
        // INV1's due date has passed and it still has a balance. INV2 is due far ahead. INV3 has
        // no due date and a zero balance. So INV3 shows only under recent, INV2 under due, and
        // INV1 under overdue.
        for ((no, date, due, balance) in listOf(listOf("INV1", "2026-10-03", "2026-10-10", "50000"), listOf("INV2", "2026-11-20", "2099-01-31", "75000"),
                listOf("INV3", "2026-11-25", "", "0"))) {
            db.insert("invoices", "InvoiceTransactionID", mapOf("CompanyID" to company, "InvoiceID" to no, "DateTransaction" to date, "DueDate" to due,
                "TotalAmount" to "100000", "Balance" to balance, "CreatedOn" to "$date 09:00:00", "CompanyClientName" to "Kopi Kenangan"))
        }
        val activity = standIn.invoiceDashboard()

        // Recent invoices come newest first.
        assertEquals(listOf("INV3", "INV2", "INV1"), activity.findViewById<RecyclerView>(R.id.recentIvRv).texts(R.id.invIdTv))
        assertEquals(listOf("INV2"), activity.findViewById<RecyclerView>(R.id.dueDateIvRv).texts(R.id.invIdTv))
        assertEquals(listOf("INV1"), activity.findViewById<RecyclerView>(R.id.overdueIvRv).texts(R.id.invIdTv))
        assertEquals(listOf("Coffee beans"), activity.findViewById<RecyclerView>(R.id.productRv).texts(R.id.itemTv))
        assertEquals(listOf("Kopi Kenangan"), activity.findViewById<RecyclerView>(R.id.clientRv).texts(R.id.itemTv))
        // one point a month: October 100000, November 200000; the first month's total is shown
        val sales = activity.findViewById<LineChart>(R.id.chartV).data!!.dataSets.single().entries
        // Each point sums TotalAmount, not Balance, so INV3's zero balance still adds 100000 to
        // November.
        assertEquals(listOf(100000f, 200000f), sales.map { it.y })
        assertEquals("100,000", activity.findViewById<TextView>(R.id.totalPriceTv).text.toString())

        // the add menu opens the invoice form
        activity.findViewById<View>(R.id.addFab).performClick()
        // addFab opens the add menu, and addInvoiceFab in it starts the invoice form.
        activity.findViewById<View>(R.id.addInvoiceFab).performClick()
        assertEquals(InvoiceManageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmptyCompanyShowsTheEmptyPicture() {
        standIn.loggedIn()
        val activity = standIn.invoiceDashboard()
        // With no rows at all, the empty picture shows and the scrolling content is hidden.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyImageCl).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.invoiceNsv).visibility)
    }
}

/** The invoice dashboard, opened by the main screen's tools card once the company logged in has bought an invoice package. */
fun StandInRule.invoiceDashboard(): InvoiceDashboardActivity {
    // Records the invoice package as bought, without which the tools card is not expected to open
    // the dashboard.
    bought(PackagesRoutes.INVOICE, "Invoicing")
    // visible = true is passed so that the dashboard is shown as well as opened, as its lists and
    // chart are read on screen.
    return tapped(main(), InvoiceDashboardActivity::class.java, R.id.invoiceRl, visible = true)
}

/** The settlement dashboard, opened from the invoice dashboard's menu. */
fun StandInRule.settlementDashboard(): SettlementDashboardActivity = invoiceDashboard().let { invoices ->
    opened(invoices, SettlementDashboardActivity::class.java, visible = true) { shadowOf(invoices).clickMenuItem(R.id.itemSettlement) }
}
