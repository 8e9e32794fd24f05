/*
 * A Robolectric test follows the settlement of a paid invoice from the settlement dashboard's
 * balance, through the transaction list and its withdraw sheet, to the withdrawal history. The
 * test stores one settlement_trx row and one settlement_banks row for the logged-in company
 * directly in the server held by standIn. Each screen after the dashboard is built from the intent
 * the previous screen started. After the withdrawal is confirmed, the test checks the
 * settlement_withdrawals row and the first row of the history.
 */
package co.evnero.bosscompany.invoice

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.invoice.settlement.SettlementListActivity
import co.evnero.bosscompany.module.invoice.settlement.SettlementWithdrawActivity
import co.evnero.bosscompany.loggedIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettlementTest {
    @get:Rule val standIn = StandInRule()

    /**
     * Runs the tasks queued on the main looper; it is used after clicks that show or close
     * dialogs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsTheBalanceAndWithdrawsTheSettlementToABankAccount() {
        val company = standIn.loggedIn()
        val db = standIn.server.db
        // an online payment of an invoice (the gateway is not part of the stand-in: the test stores it)
        db.insert("settlement_trx", "Id_trx", mapOf("CompanyID" to company, "Invoice_no" to "INV1", "Ref_id" to "BPI-00123", "Penerima" to "Kopi Kenangan",
            "Jumlah" to "100000", "Biaya" to "5000", "Terbayar" to "95000", "Tanggal_order" to "2026-11-20 10:00:00", "Status" to "2", "Keterangan_status" to "Paid"))
        // This is the only bank, so the bank list dialog below shows it at position 0.
        db.insert("settlement_banks", "CompanyBankID", mapOf("CompanyID" to company, "BankName" to "BCA", "BankAccountNo" to "1234567", "BankAccountName" to "Acme Ltd"))

        val dashboard = standIn.settlementDashboard()
        // Both views show the row's Terbayar of 95000, written with a grouping comma.
        assertEquals(listOf("95,000", "95,000"), listOf(R.id.balanceTv, R.id.settlementTv).map { dashboard.findViewById<TextView>(it).text.toString() })
        // Measuring and laying out at 1000 by 2000 turns the adapter's rows into child views, so
        // getChildAt(0) exists.
        val trx = dashboard.findViewById<RecyclerView>(R.id.settlementRv).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        assertEquals("Kopi Kenangan", trx.getChildAt(0).findViewById<TextView>(R.id.clientNameTv).text.toString())
        dashboard.findViewById<View>(R.id.detailSettlementTv).performClick()
        val listIntent = shadowOf(dashboard).nextStartedActivity
        // The detail link opens the list with position 0 in its extras.
        assertEquals(0, listIntent.getIntExtra("position", -1))

        val list = Robolectric.buildActivity(SettlementListActivity::class.java, listIntent).setup().visible().get()
        standIn.settle()
        list.findViewById<View>(R.id.settlementListWithdrawTv).performClick()
        idle()
        // The withdraw sheet is taken to be the last fragment added to the list activity.
        val sheet = list.supportFragmentManager.fragments.last().requireView()
        assertEquals("95,000", sheet.findViewById<TextView>(R.id.totalTv).text.toString())
        sheet.findViewById<View>(R.id.selectBankNameTv).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Picking item 0 of the bank dialog selects the BCA account before the save.
        idle()
        sheet.findViewById<View>(R.id.saveBt).performClick()
        standIn.settle()
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Withdrawal requested", done.findViewById<TextView>(android.R.id.message)!!.text.toString())
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming the message starts SettlementWithdrawActivity, and its intent is reused below
        // to build the history screen.
        val withdrawn = shadowOf(list).nextStartedActivity
        assertEquals(SettlementWithdrawActivity::class.java.name, withdrawn.component!!.className)

        // The withdrawal copies the bank's name, account number and holder, asks for the full
        // 95000 and starts as Pending.
        val withdrawal = db.where("settlement_withdrawals") { it["CompanyID"] == company }.single()
        assertEquals(listOf("BCA", "1234567", "Acme Ltd", "95000", "Pending"),
            listOf("Bank", "No_rek", "Atas_nama", "Nominal", "Keterangan_status").map { withdrawal[it] })
        // the withdrawal history lists it; nothing is left to withdraw
        val history = Robolectric.buildActivity(SettlementWithdrawActivity::class.java, withdrawn).setup().visible().get()
        standIn.settle()
        val rows = history.findViewById<RecyclerView>(R.id.withdrawListRv).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // A history row shows the account number and the bank name joined by a dash.
        assertEquals("1234567 - BCA", rows.getChildAt(0).findViewById<TextView>(R.id.invoiceIdTv).text.toString())
    }
}
