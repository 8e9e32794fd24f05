/*
 * Robolectric tests cover the settlement transaction list reached from the balance detail on the
 * settlement dashboard. Rows stored straight into settlement_trx are listed, narrowed by a date
 * range dialog, then narrowed again by the search view in the menu. Rows are read through the
 * payers helper, which binds every adapter position instead of relying on laid-out children. A
 * second test checks that the date range dialog is no longer showing once the activity has been
 * recreated.
 */
package co.evnero.bosscompany.invoice

import android.app.DatePickerDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.ui.filter.DateRangeDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.invoice.settlement.SettlementListActivity
import co.evnero.bosscompany.tapped
import co.evnero.bosscompany.loggedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettlementListTest {
    @get:Rule val standIn = StandInRule()

    /** The payer of each row the list's adapter binds. */
    private fun RecyclerView.payers(): List<String> = (0 until adapter!!.itemCount).map { position ->
        val holder = adapter!!.createViewHolder(this, 0)
        // The cast is needed because bindViewHolder takes the adapter's own holder type, which the
        // wildcard adapter type hides.
        @Suppress("UNCHECKED_CAST") (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.clientNameTv).text.toString()
    }

    @Test
    fun filtersTheTransactionsByDateAndSearchesThem() {
        val company = standIn.loggedIn()
        // online payments of invoices (the gateway is not part of the stand-in: the test stores them)
        for ((payer, date) in listOf("Kopi Kenangan" to "2026-11-02", "Toko Abadi" to "2026-12-01", "Kopi Tuku" to "2026-12-05")) {
            // Each row gets Status 2 and the text Paid; the first row is dated in the eleventh
            // month and the other two in the twelfth.
            standIn.server.db.insert("settlement_trx", "Id_trx", mapOf("CompanyID" to company, "Penerima" to payer, "Terbayar" to "1000",
                "Tanggal_order" to "$date 10:00:00", "Status" to "2", "Keterangan_status" to "Paid"))
        }
        val activity = standIn.tapped(standIn.settlementDashboard(), SettlementListActivity::class.java, R.id.detailBalanceTv, visible = true)
        val list = activity.findViewById<RecyclerView>(R.id.settlementListRv)
        // With no filter set, all three rows show in the order they were inserted.
        assertEquals(listOf("Kopi Kenangan", "Toko Abadi", "Kopi Tuku"), list.payers())

        // the transactions of December only
        shadowOf(activity).clickMenuItem(R.id.itemFilterSettlement)
        activity.supportFragmentManager.executePendingTransactions()
        // single() fails unless exactly one DateRangeDialog fragment is attached once pending
        // transactions have run.
        val filter = activity.supportFragmentManager.fragments.filterIsInstance<DateRangeDialog>().single()
        // updateDate takes a zero-based month, so 11 is the twelfth month; setting days 1 and 31
        // makes the range cover that whole month.
        for ((field, day) in listOf(R.id.fromDateRl to 1, R.id.toDateRl to 31)) {
            filter.requireView().findViewById<View>(field).performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 11, day) }.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
            // Idling runs the picker's result on the main looper before the next field is opened.
            shadowOf(Looper.getMainLooper()).idle()
        }
        filter.requireView().findViewById<View>(R.id.saveBt).performClick()
        standIn.settle()
        // The first payer's row falls outside the range and drops out.
        assertEquals(listOf("Toko Abadi", "Kopi Tuku"), list.payers())

        // a search narrows the period's list by payer (or status), whatever the case
        (shadowOf(activity).optionsMenu.findItem(R.id.itemSearch).actionView as SearchView).setQuery("KOPI", true)
        // The query KOPI, submitted in capitals, still matches Kopi Tuku; Kopi Kenangan was
        // already removed by the period, so one row remains.
        assertEquals(listOf("Kopi Tuku"), list.payers())
    }

    @Test
    fun aDateFilterThatARotationRecreatedIsClosed() {
        standIn.loggedIn()
        val activity = standIn.tapped(standIn.settlementDashboard(), SettlementListActivity::class.java, R.id.detailBalanceTv, visible = true)
        shadowOf(activity).clickMenuItem(R.id.itemFilterSettlement)
        standIn.settle()
        // Recreating the activity rebuilds it the way a rotation does; the check then looks for
        // any dialog that is still showing and still carries a saveBt view.
        activity.recreate()
        standIn.settle()
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.saveBt) != null })
    }
}
