/*
 * A Robolectric test takes one payout bank account through the bank screen opened from the
 * settlement dashboard's bank menu item. The account is added through the bank dialog, edited by
 * tapping its list row, then deleted after a confirmation. After each step, standIn.settle() runs
 * before the test checks the settlement_banks table of the server held by standIn and the rows of
 * bankRv. The helpers find the newest dialog fragment, type into its fields and lay out the list
 * so that its rows exist as child views.
 */
package co.evnero.bosscompany.invoice

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.settlement.ui.SettlementBankDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.module.invoice.settlement.SettlementBankActivity
import co.evnero.bosscompany.loggedIn
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettlementBankTest {
    @get:Rule val standIn = StandInRule()

    /**
     * Runs pending fragment transactions so a dialog that was just shown is in the fragment list,
     * then takes the last SettlementBankDialog, which is the one added most recently.
     */
    private fun SettlementBankActivity.bankDialog(): SettlementBankDialog {
        supportFragmentManager.executePendingTransactions()
        return supportFragmentManager.fragments.filterIsInstance<SettlementBankDialog>().last()
    }

    /**
     * Each pair is a view id and the text to type into that XEditText of the dialog's view.
     */
    private fun SettlementBankDialog.fill(vararg values: Pair<Int, String>) =
        values.forEach { (id, text) -> requireView().findViewById<XEditText>(id).setText(text) }

    /**
     * Measures with spec 0, which is UNSPECIFIED, and lays out at 1000 by 2000 so the adapter's
     * rows become children; only rows attached by that layout are read.
     */
    private fun rows(rv: RecyclerView): List<String> {
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.bankNameTv).text.toString() }
    }

    @Test
    fun addsEditsAndDeletesAPayoutBankAccount() {
        val companyId = standIn.loggedIn()
        val dashboard = standIn.settlementDashboard()
        val activity = standIn.opened(dashboard, SettlementBankActivity::class.java) { shadowOf(dashboard).clickMenuItem(R.id.itemBank) }
        val list = activity.findViewById<RecyclerView>(R.id.bankRv)

        activity.findViewById<android.view.View>(R.id.addFab).performClick()
        activity.bankDialog().apply {
            fill(R.id.bankNameXEt to "BCA", R.id.accountNoXEt to "1234567", R.id.accountNameXEt to "Acme Ltd", R.id.remarkXEt to "payroll")
            requireView().findViewById<android.view.View>(R.id.saveBt).performClick()
        }
        standIn.settle()
        val saved = standIn.server.db.where("settlement_banks") { it["CompanyID"] == companyId }.single()
        assertEquals(listOf("BCA", "1234567", "Acme Ltd", "payroll"), listOf(saved["BankName"], saved["BankAccountNo"], saved["BankAccountName"], saved["Remarks"]))
        assertEquals(listOf("BCA"), rows(list))

        // Tapping the first row opens the same dialog again, this time for editing that account.
        list.getChildAt(0).performClick()
        activity.bankDialog().apply {
            // Only the name is changed; the other fields keep their stored values.
            fill(R.id.bankNameXEt to "Mandiri")
            requireView().findViewById<android.view.View>(R.id.saveBt).performClick()
        }
        standIn.settle()
        // saved is the row map fetched after the add, so this checks that the edit changed that
        // same row rather than adding another.
        assertEquals("Mandiri", saved["BankName"])
        assertEquals(listOf("Mandiri"), rows(list))

        list.getChildAt(0).performClick()
        activity.bankDialog().requireView().findViewById<android.view.View>(R.id.deleteIv).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals(0, standIn.server.db.table("settlement_banks").size)
        assertEquals(emptyList<String>(), rows(list))
    }
}
