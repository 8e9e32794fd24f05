/*
 * Checks the payment screen on its own, started from a hand-built intent carrying the invoice's
 * total, its id and an empty JSON payment list. One test saves payments against an invoice seeded
 * in the server db, then reads the stored payment list and balance. The other edits entries in
 * place and checks the paid sum without saving.
 */
package co.evnero.bosscompany.invoice

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.invoice.InvoicePaymentActivity
import co.evnero.bosscompany.org.signedInCompany
import co.evnero.bosscompany.tapRow
import androidx.recyclerview.widget.RecyclerView
import app.network.api.formatCurrency
import com.xw.repo.XEditText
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
class InvoicePaymentTest {
    @get:Rule val standIn = StandInRule()

    @Test
    fun recordsPaymentsAgainstAnInvoiceCappedAtItsBalance() {
        val companyId = standIn.signedInCompany()
        // The asserts later read this same returned map, expecting the server's update after the
        // save to appear in it.
        val invoice = standIn.server.db.insert("invoices", "InvoiceTransactionID", mapOf("CompanyID" to companyId, "InvoiceID" to "INV-1", "TotalAmount" to "100"))
        // fromList and invoiceTransactionID name the seeded row the save updates; the second test
        // leaves both out.
        val intent = Intent().setClassName("co.evnero.bosscompany", InvoicePaymentActivity::class.java.name)
            .putExtra("totalAmount", "100").putExtra("invoiceID", "INV-1").putExtra("paymentList", "[]")
            .putExtra("fromList", true).putExtra("invoiceTransactionID", invoice["InvoiceTransactionID"].toString())
        val activity = Robolectric.buildActivity(InvoicePaymentActivity::class.java, intent).setup().get()
        fun pay(amount: String, note: String) {
            activity.findViewById<XEditText>(R.id.amountEt).setText(amount)
            activity.findViewById<XEditText>(R.id.paymentNoteEt).setText(note)
            activity.findViewById<android.view.View>(R.id.addPaymentBt).performClick()
        }
        pay("60", "down payment")
        // 60 then 50 against a total of 100: the second payment is stored as the remaining 40, so
        // paid equals total.
        pay("50", "rest")
        assertEquals(activity.findViewById<TextView>(R.id.totalTv).text, activity.findViewById<TextView>(R.id.paidTv).text)

        activity.findViewById<android.view.View>(R.id.toolbarSaveBt).performClick()
        standIn.settle(120)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming closes the screen. The stored list keeps each note beside its amount, and the
        // balance drops to 0.
        assertTrue(activity.isFinishing)
        assertEquals(listOf("60", "40"), (invoice["InvoicePaymentList"] as List<*>).map { (it as Map<*, *>)["Amount"] })
        assertEquals(listOf("down payment", "rest"), (invoice["InvoicePaymentList"] as List<*>).map { (it as Map<*, *>)["Note"] })
        assertEquals("0", invoice["Balance"])
    }

    @Test
    fun aReversingEntryCanBeEditedInItsTurn() {
        val intent = Intent().setClassName("co.evnero.bosscompany", InvoicePaymentActivity::class.java.name)
            .putExtra("totalAmount", "100").putExtra("invoiceID", "INV-1").putExtra("paymentList", "[]")
        val activity = Robolectric.buildActivity(InvoicePaymentActivity::class.java, intent).setup().get()
        fun edit(row: Int?, amount: String) {
            // A null row adds a new payment. A row index taps that entry first, so the next add
            // edits it.
            row?.let { activity.findViewById<RecyclerView>(R.id.paymentListRv).tapRow(it) }
            activity.findViewById<XEditText>(R.id.amountEt).setText(amount)
            activity.findViewById<android.view.View>(R.id.addPaymentBt).performClick()
        }
        edit(null, "60")
        edit(0, "50")
        // the list holds 60, its reversal -60 and 50; the reversal is edited to -30
        edit(1, "-30")
        // 80 is 60 + 50 with the reversal counted as -30 instead of -60, formatted the way the
        // screen formats currency.
        assertEquals("80".formatCurrency(activity), activity.findViewById<TextView>(R.id.paidTv).text.toString())
    }
}
