/*
 * Robolectric tests of the main cash-flow screen. They cover wallet cards in a ViewPager with
 * their balances, the daily, monthly and annual transaction lists, and the first-use wallet offer.
 * They also cover creating, renaming, redesigning and deleting a wallet, transfers between
 * wallets, and adding, editing and deleting transactions. Each test logs a company in, seeds
 * wallets, categories and transactions in the server's db, opens the screen from the tools card,
 * then acts through views, popup menus and dialogs. popupPick finds a popup's list by searching
 * every window the shadow window manager holds, newest first. Checks read either the stored rows,
 * which the app's saves change in place, or the text on cards and list rows.
 */
package co.evnero.bosscompany.module.cashflow

import co.evnero.bosscompany.laidOut
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.cashflow.statistic.CashFlowIntroDialog
import app.cashflow.wallet.CashFlowMutationDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.main
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.cashflow.transaction.CashFlowTransactionActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class CashFlowTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    private lateinit var companyId: String
    /**
     * ISO text of today; transactions default to it, and the add test expects it as the stored
     * Date.
     */
    private val today = LocalDate.now().toString()

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
    }

    /**
     * opening defaults to "0" and design to background "1"; returns the new wallet number as text.
     */
    private fun wallet(name: String, opening: String = "0", design: String = "1") = db.insert("cashflow_wallets", "CashFlowWalletNo", mapOf(
        "CompanyID" to companyId, "WalletName" to name, "CashFlowWalletBackgroundNo" to design, "OpeningBalance" to opening,
    ))["CashFlowWalletNo"].toString()

    private fun category(name: String, type: String) = db.insert("cashflow_categories", "CashFlowCategoryNo", mapOf(
        "CompanyID" to companyId, "CashFlowTransactionTypeNo" to type, "CategoryName" to name,
    ))["CashFlowCategoryNo"].toString()

    /**
     * date defaults to today, so rows land in the current day's list unless a test passes another
     * date.
     */
    private fun transaction(wallet: String, category: String, type: String, amount: String, description: String, date: String = today) =
        db.insert("cashflow_transactions", "CashFlowTransactionNo", mapOf(
            "CompanyID" to companyId, "CashFlowTransactionTypeNo" to type, "CashFlowCategoryNo" to category, "CashFlowWalletNo" to wallet,
            "Date" to date, "Amount" to amount, "Description" to description, "IsImportant" to "0",
        ))["CashFlowTransactionNo"].toString()

    private fun wallets() = db.where("cashflow_wallets") { it["CompanyID"] == companyId }

    /** Opens the cash-flow screen as the tools tab does. */
    private fun open(): CashFlowActivity = standIn.main().let { main ->
        standIn.opened(main, CashFlowActivity::class.java) { main.findViewById<View>(R.id.cashFlowRl).performClick() }
    }

    /**
     * Reads the pager's child at index; the tests take children in pager order, with the first
     * wallet at 0.
     */
    private fun page(activity: CashFlowActivity, index: Int = 0): View =
        (activity.findViewById<ViewPager>(R.id.walletsViewPager)).getChildAt(index)

    /** Taps [anchor] and picks the item at [position] of the popup menu it opens. */
    private fun popupPick(anchor: View, position: Int) {
        anchor.performClick()
        standIn.settle(1)
        // Local recursive search that returns the view itself if it is a ListView, otherwise the
        // first ListView found depth-first among a ViewGroup's children, or null.
        fun View.list(): ListView? = this as? ListView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).list() } }
        // The popup opens in its own window, not under the anchor, so its list is looked up among
        // all views the window manager has added.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(anchor.context.getSystemService(Context.WINDOW_SERVICE)).views
        // reversed() tries the most recently added window first, which is the popup just opened;
        // firstNotNullOf throws if no window holds a list.
        windows.reversed().firstNotNullOf { it.list() }.performItemClick(null, position, 0)
        standIn.settle()
    }

    @Test
    fun showsWalletsWithBalancesAndTheDaysTransactions() {
        // The opening balance of 100,000, plus the 50,000 sale, minus the 20,000 lunch, gives the
        // 130,000 shown on the card.
        val cash = wallet("Cash", opening = "100000")
        val sales = category("Sales", "1")
        val food = category("Food", "2")
        transaction(cash, sales, "1", "50000", "Shop sale")
        transaction(cash, food, "2", "-20000", "Lunch")

        val activity = open()
        val card = page(activity)
        assertEquals("Cash", card.findViewById<TextView>(R.id.walletNameTv).text.toString())
        assertEquals("130,000", card.findViewById<TextView>(R.id.walletBalanceTv).text.toString())
        val rows = activity.findViewById<RecyclerView>(R.id.transactionRv).laidOut(4000)
        val texts = (0 until rows.adapter!!.itemCount).mapNotNull { rows.findViewHolderForAdapterPosition(it) }
            .map { it.itemView.findViewById<TextView>(R.id.dailyTransactionDescriptionTv).text.toString() }
        assertTrue(texts.containsAll(listOf("Shop sale", "Lunch")))

        // Monthly: one period of this month with its sums.
        popupPick(activity.findViewById(R.id.transactionFormatTv), 2)
        val months = activity.findViewById<RecyclerView>(R.id.transactionRv).laidOut(4000)
        val month = months.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("50,000", month.findViewById<TextView>(R.id.transactionIncomeAmountTv).text.toString())
        assertEquals("20,000", month.findViewById<TextView>(R.id.transactionExpenseAmountTv).text.toString())
    }

    @Test
    fun theAnnualViewSumsTheWholeYear() {
        val cash = wallet("Cash")
        val sales = category("Sales", "1")
        transaction(cash, sales, "1", "50000", "Shop sale")
        // Another month of the same year, on day 15: January, or December when the current month
        // is January. The annual view must still add it in.
        val otherMonth = LocalDate.now().let { it.withMonth(if (it.monthValue == 1) 12 else 1).withDayOfMonth(15) }
        transaction(cash, sales, "1", "30000", "New year sale", date = otherMonth.toString())

        val activity = open()
        // Position 3 is the annual view, which adds 50,000 and 30,000 to give 80,000.
        popupPick(activity.findViewById(R.id.transactionFormatTv), 3)
        val year = activity.findViewById<RecyclerView>(R.id.transactionRv).laidOut(4000).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("80,000", year.findViewById<TextView>(R.id.transactionIncomeAmountTv).text.toString())
    }

    @Test
    fun firstUseOffersTheFirstWallet() {
        // No wallet is seeded, so opening the screen shows the intro dialog.
        val activity = open()
        val intro = activity.supportFragmentManager.fragments.filterIsInstance<CashFlowIntroDialog>().single()
        intro.requireView().findViewById<Button>(R.id.cashFlowIntroGetStartedBt).performClick()
        standIn.settle()

        // Get started stores exactly one wallet, and the first card shows its name.
        assertEquals("My First Wallet", wallets().single()["WalletName"])
        assertEquals("My First Wallet", page(activity).findViewById<TextView>(R.id.walletNameTv).text.toString())
    }

    @Test
    fun createsRenamesRecoloursAndDeletesAWallet() {
        wallet("Cash")
        val activity = open()
        // The add item turns the first page into a two-step form: name, then Next, then opening
        // balance, then Save.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.itemAddWallet))
        standIn.settle()
        var card = page(activity)
        card.findViewById<EditText>(R.id.walletNameFieldEt).setText("Bank")
        card.findViewById<Button>(R.id.createWalletNextBt).performClick()
        card.findViewById<EditText>(R.id.walletBalanceFieldEt).setText("250000")
        card.findViewById<Button>(R.id.createWalletSaveBt).performClick()
        standIn.settle()
        val bank = wallets().single { it["WalletName"] == "Bank" }
        // The opening balance is stored as typed, as text.
        assertEquals("250000", bank["OpeningBalance"])

        val pager = activity.findViewById<ViewPager>(R.id.walletsViewPager)
        // The new wallet is read from the second page, after the seeded Cash wallet.
        pager.currentItem = 1
        card = pager.getChildAt(1)
        assertEquals("Bank", card.findViewById<TextView>(R.id.walletNameTv).text.toString())
        // On a card's menu popup, item 0 renames, item 1 transfers and item 2 deletes, as the
        // tests below use them.
        popupPick(card.findViewById(R.id.walletMenuIv), 0)
        card.findViewById<EditText>(R.id.renameWalletFieldEt).setText("Main bank")
        card.findViewById<Button>(R.id.renameWalletSaveBt).performClick()
        standIn.settle()
        assertEquals("Main bank", bank["WalletName"])

        // The card is looked up again after each save instead of keeping the reference from before
        // it.
        card = pager.getChildAt(1)
        card.findViewById<View>(R.id.walletDesignIv).performClick()
        card.findViewById<View>(R.id.walletCircularLayout).performClick()
        card.findViewById<View>(R.id.walletAccentGreenLayout).performClick()
        card.findViewById<Button>(R.id.redesignWalletApplyBt).performClick()
        standIn.settle()
        // The circular layout with the green accent is stored as background number 8.
        assertEquals("8", bank["CashFlowWalletBackgroundNo"])

        card = pager.getChildAt(1)
        popupPick(card.findViewById(R.id.walletMenuIv), 2)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        // After the confirmed delete only the seeded Cash wallet is left.
        assertEquals(listOf("Cash"), wallets().map { it["WalletName"] })
    }

    @Test
    fun transfersBetweenWallets() {
        // Cash starts at 100,000 and Bank at 0, so moving 40,000 from Cash should leave 60,000 and
        // 40,000.
        val cash = wallet("Cash", opening = "100000")
        wallet("Bank", opening = "0")
        val activity = open()
        // Item 1 of the first card's popup opens the transfer dialog from Cash.
        popupPick(page(activity).findViewById(R.id.walletMenuIv), 1)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CashFlowMutationDialog>().single()
        // Selection 0 of the target spinner must be Bank, the only other wallet, for the balances
        // below to hold.
        dialog.dialogView.findViewById<Spinner>(R.id.cashFlowMutationWalletSpinner).setSelection(0)
        standIn.settle(2)
        dialog.dialogView.findViewById<XEditText>(R.id.cashFlowMutationAmountXet).setText("40000")
        dialog.dialogView.findViewById<Button>(R.id.cashFlowMutationSaveBt).performClick()
        standIn.settle()

        // Balances are read from the activity's wallets list rather than the db, so this checks
        // what the screen shows after the transfer.
        val balances = activity.wallets.associate { it.walletName to it.walletBalance }
        assertEquals(mapOf("Cash" to "60000", "Bank" to "40000"), balances)
        // The single transfer row records the Cash wallet as its source.
        assertEquals(cash, db.table("cashflow_transfers").single()["FromWallet"])
    }

    @Test
    fun addsEditsAndDeletesATransaction() {
        val cash = wallet("Cash")
        val food = category("Food", "2")
        category("Transport", "2")
        val activity = open()
        activity.findViewById<View>(R.id.addTransactionFab).performClick()
        val form = Robolectric.buildActivity(CashFlowTransactionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        standIn.settle()
        // Expense is picked before the category, so index 0 of the category list is Food, the
        // first expense category seeded.
        form.findViewById<View>(R.id.transactionExpenseRadio).performClick()
        form.findViewById<View>(R.id.transactionCategoryTv).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        form.findViewById<XEditText>(R.id.transactionAmountXet).setText("35000")
        form.findViewById<XEditText>(R.id.transactionDescriptionXet).setText("Team lunch")
        form.findViewById<View>(R.id.transactionSaveBt).performClick()
        standIn.settle()

        val stored = db.where("cashflow_transactions") { it["CompanyID"] == companyId }.single()
        // 35000 typed under an expense is stored as -35000, with today's date and the only wallet.
        assertEquals(listOf(food, cash, "-35000", "Team lunch", today), listOf(stored["CashFlowCategoryNo"], stored["CashFlowWalletNo"], stored["Amount"], stored["Description"], stored["Date"]))
        assertTrue(form.isFinishing)

        // The saved transaction, opened from the list, is edited then deleted.
        val rows = activity.findViewById<RecyclerView>(R.id.transactionRv).laidOut(4000)
        val row = (0 until rows.adapter!!.itemCount).mapNotNull { rows.findViewHolderForAdapterPosition(it)?.itemView }
            .first { it.findViewById<TextView>(R.id.dailyTransactionDescriptionTv).text == "Team lunch" }
        // Clicks the card layout inside the row that shows "Team lunch", which opens the saved
        // transaction in the form.
        row.findViewById<View>(R.id.cashFlowTransactionDailyCardLayout).performClick()
        val edit = Robolectric.buildActivity(CashFlowTransactionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        standIn.settle()
        // The edit form comes back showing the stored category.
        assertEquals("Food", edit.findViewById<TextView>(R.id.transactionCategoryTv).text.toString())
        edit.findViewById<XEditText>(R.id.transactionAmountXet).setText("42000")
        edit.findViewById<View>(R.id.transactionSaveBt).performClick()
        standIn.settle()
        // The edit keeps the expense sign: 42000 is stored as -42000 on the same row.
        assertEquals("-42000", stored["Amount"])

        // The same row view is clicked again to reopen the transaction, this time to delete it.
        val again = Robolectric.buildActivity(CashFlowTransactionActivity::class.java, shadowOf(activity).run {
            row.findViewById<View>(R.id.cashFlowTransactionDailyCardLayout).performClick(); nextStartedActivity
        }).setup().get()
        standIn.settle()
        again.findViewById<View>(R.id.deleteTransactionButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertTrue(db.where("cashflow_transactions") { it["CompanyID"] == companyId }.isEmpty())
    }

    @Test
    fun editsATransactionKeepingItsAmount() {
        // A stored expense of -35000; the test below changes only its description.
        transaction(wallet("Cash"), category("Food", "2"), "2", "-35000", "Lunch")
        val activity = open()
        val rows = activity.findViewById<RecyclerView>(R.id.transactionRv).laidOut(4000)
        (0 until rows.adapter!!.itemCount).mapNotNull { rows.findViewHolderForAdapterPosition(it)?.itemView }
            .first { it.findViewById<TextView>(R.id.dailyTransactionDescriptionTv).text == "Lunch" }
            .findViewById<View>(R.id.cashFlowTransactionDailyCardLayout).performClick()
        val edit = Robolectric.buildActivity(CashFlowTransactionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        standIn.settle()
        edit.findViewById<XEditText>(R.id.transactionDescriptionXet).setText("Team lunch")
        edit.findViewById<View>(R.id.transactionSaveBt).performClick()
        standIn.settle()

        val stored = db.where("cashflow_transactions") { it["CompanyID"] == companyId }.single()
        // Saving without touching the amount must keep -35000, with its sign and value unchanged.
        assertEquals(listOf("-35000", "Team lunch"), listOf(stored["Amount"], stored["Description"]))
    }

    @Test
    fun anEmptyOrZeroAmountIsNotSaved() {
        wallet("Cash")
        category("Food", "2")
        val activity = open()
        activity.findViewById<View>(R.id.addTransactionFab).performClick()
        val form = Robolectric.buildActivity(CashFlowTransactionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        standIn.settle()
        // A category is picked but the amount is left empty.
        form.findViewById<View>(R.id.transactionCategoryTv).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        form.findViewById<XEditText>(R.id.transactionDescriptionXet).setText("Nothing")
        form.findViewById<View>(R.id.transactionSaveBt).performClick()
        standIn.settle()
        // An empty amount brings up a dialog instead of saving.
        assertNotNull(ShadowDialog.getLatestDialog())
        // Then an amount of 0, which must not be saved either, so no transaction row exists at the
        // end.
        form.findViewById<XEditText>(R.id.transactionAmountXet).setText("0")
        form.findViewById<View>(R.id.transactionSaveBt).performClick()
        standIn.settle()
        assertTrue(db.where("cashflow_transactions") { it["CompanyID"] == companyId }.isEmpty())
    }
}
