/*
 * Robolectric tests of the cash-flow screens reached from the cash-flow menu: categories,
 * important transactions, search with a type filter, the period statistic, and the period report
 * as CSV or preview. Before each test a company is logged in and one Cash wallet is inserted. The
 * category and transaction helpers write rows straight into the server's db under that company and
 * wallet, dated today. Screens are opened by clicking the tools card and picking a menu item; the
 * next activity is then built from the intent Robolectric recorded, after checking that the intent
 * names the expected class. Results are read back from the db or from the laid-out rows of each
 * list.
 */
package co.evnero.bosscompany.module.cashflow

import co.evnero.bosscompany.laidOut
import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.cashflow.statistic.date.SearchFilterSheet
import app.core.common.module.cashflow.category.CategoryDialogFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.main
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import co.evnero.bosscompany.module.cashflow.category.CashFlowCategoryActivity
import co.evnero.bosscompany.module.cashflow.important.ImportantTransactionActivity
import co.evnero.bosscompany.module.cashflow.report.CashFlowReportActivity
import co.evnero.bosscompany.module.cashflow.search.SearchTransactionActivity
import co.evnero.bosscompany.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class CashFlowListsTest {
    @get:Rule
    val standIn = StandInRule()

    private val db get() = standIn.server.db
    private lateinit var companyId: String
    private lateinit var cash: String
    /**
     * ISO text as LocalDate.toString gives it; every helper transaction uses it, so all of them
     * fall in the current day, month and year.
     */
    private val today = LocalDate.now().toString()

    @Before
    fun logIn() {
        companyId = logInCompany(standIn)
        // The wallet every helper transaction goes into; its number is kept as text to match the
        // db's string values.
        cash = db.insert("cashflow_wallets", "CashFlowWalletNo", mapOf(
            "CompanyID" to companyId, "WalletName" to "Cash", "CashFlowWalletBackgroundNo" to "1", "OpeningBalance" to "0",
        ))["CashFlowWalletNo"].toString()
    }

    /**
     * In these tests type "1" goes with income categories and positive amounts, and "2" with
     * expenses and negative amounts.
     */
    private fun category(name: String, type: String) = db.insert("cashflow_categories", "CashFlowCategoryNo", mapOf(
        "CompanyID" to companyId, "CashFlowTransactionTypeNo" to type, "CategoryName" to name,
    ))["CashFlowCategoryNo"].toString()

    /**
     * important defaults to "0"; listsImportantTransactions passes "1" for the single row it
     * expects to be listed.
     */
    private fun transaction(category: String, type: String, amount: String, description: String, important: String = "0") =
        db.insert("cashflow_transactions", "CashFlowTransactionNo", mapOf(
            "CompanyID" to companyId, "CashFlowTransactionTypeNo" to type, "CashFlowCategoryNo" to category, "CashFlowWalletNo" to cash,
            "Date" to today, "Amount" to amount, "Description" to description, "IsImportant" to important,
        ))

    private fun categories() = db.where("cashflow_categories") { it["CompanyID"] == companyId }

    /** The cash-flow screen, as the tools tab's card opens it. */
    private fun openCashFlow(): CashFlowActivity = standIn.main().let { home ->
        standIn.opened(home, CashFlowActivity::class.java) { home.findViewById<View>(R.id.cashFlowRl).performClick() }
    }

    /** The cash-flow screen, then the screen that its menu item opens. */
    private inline fun <reified T : android.app.Activity> fromMenu(item: Int): T {
        val main = openCashFlow()
        // Calls the activity's onOptionsItemSelected directly with a RoboMenuItem, without tapping
        // a toolbar view.
        main.onOptionsItemSelected(RoboMenuItem(item))
        return next(main)
    }

    private inline fun <reified T : android.app.Activity> next(from: android.app.Activity): T {
        // Checks the started intent against T before building it, so a menu item that opens the
        // wrong screen fails here with both class names.
        val started: Intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(T::class.java, started).setup().get()
        standIn.settle()
        return activity
    }

    /**
     * After laidOut(4000), collects the item view of each adapter position that has a view holder;
     * positions without one are skipped rather than failing.
     */
    private fun RecyclerView.rows(): List<View> = laidOut(4000).run { (0 until adapter!!.itemCount).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView } }

    /**
     * The most recent dialog Robolectric saw, cast to AlertDialog; the cast throws if the latest
     * dialog is of another type.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun addsRenamesHidesAndDeletesCategories() {
        val screen = fromMenu<CashFlowCategoryActivity>(R.id.itemCategory)
        screen.findViewById<View>(R.id.addCategoryFab).performClick()
        standIn.settle(2)
        // A var, because the rename step finds the dialog again, and there .last() picks the
        // newest CategoryDialogFragment in case the first is still attached.
        var form = screen.supportFragmentManager.fragments.filterIsInstance<CategoryDialogFragment>().single()
        form.dialogView.findViewById<XEditText>(R.id.categoryNameXet).setText("Sales")
        form.dialogView.findViewById<Button>(R.id.categorySaveBt).performClick()
        standIn.settle()
        val sales = categories().single()
        // No type was picked in the form, and the new category is stored as type "1".
        assertEquals(listOf("Sales", "1"), listOf(sales["CategoryName"], sales["CashFlowTransactionTypeNo"]))
        var rows = screen.findViewById<RecyclerView>(R.id.cashFlowCategoryRv).rows()
        assertEquals(listOf("Sales"), rows.map { it.findViewById<TextView>(R.id.categoryNameTv).text.toString() })

        // Clicking the row opens the same dialog for that category; saving renames the stored row
        // in place.
        rows[0].performClick()
        standIn.settle(2)
        form = screen.supportFragmentManager.fragments.filterIsInstance<CategoryDialogFragment>().last()
        form.dialogView.findViewById<XEditText>(R.id.categoryNameXet).setText("Shop sales")
        form.dialogView.findViewById<Button>(R.id.categorySaveBt).performClick()
        standIn.settle()
        assertEquals("Shop sales", sales["CategoryName"])

        // Hidden categories are kept on the device, per type.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.itemHideCategory))
        screen.findViewById<RecyclerView>(R.id.cashFlowCategoryRv).rows()[0].findViewById<View>(R.id.categoryHiddenCb).performClick()
        // Save, then reopen hide mode, to show the checked state was stored and read back.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.itemSave))
        screen.onOptionsItemSelected(RoboMenuItem(R.id.itemHideCategory))
        rows = screen.findViewById<RecyclerView>(R.id.cashFlowCategoryRv).rows()
        assertTrue(rows[0].findViewById<android.widget.CheckBox>(R.id.categoryHiddenCb).isChecked)
        // Back leaves hide mode and returns to the list with its delete icons.
        screen.onBackPressed()

        screen.findViewById<RecyclerView>(R.id.cashFlowCategoryRv).rows()[0].findViewById<View>(R.id.categoryDeleteIv).performClick()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        // Confirming the delete removes the only category from the db.
        assertTrue(categories().isEmpty())
    }

    @Test
    fun aCategoryInUseIsNotDeleted() {
        val food = category("Food", "2")
        transaction(food, "2", "-10000", "Lunch")
        val screen = fromMenu<CashFlowCategoryActivity>(R.id.itemCategory)
        // The Expense radio is picked first, since the list showed the type "1" category by
        // default and Food is type "2".
        screen.findViewById<RadioButton>(R.id.transactionExpenseRadio).performClick()
        screen.findViewById<RecyclerView>(R.id.cashFlowCategoryRv).rows()[0].findViewById<View>(R.id.categoryDeleteIv).performClick()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        // The confirmed delete still leaves the category, because a transaction uses it.
        assertEquals(1, categories().size)
    }

    @Test
    fun listsImportantTransactions() {
        val food = category("Food", "2")
        transaction(food, "2", "-10000", "Lunch")
        transaction(food, "2", "-500000", "Office rent", important = "1")
        val screen = fromMenu<ImportantTransactionActivity>(R.id.itemImportantTransaction)
        // Only the row with IsImportant "1" is counted and listed.
        assertEquals("Showing 1 Important transaction", screen.findViewById<TextView>(R.id.importantTransactionCountTv).text.toString())
        val texts = screen.findViewById<RecyclerView>(R.id.importantTransactionRv).rows()
            .map { it.findViewById<TextView>(R.id.transactionDescriptionTv).text.toString() }
        assertTrue(texts.contains("Office rent") && !texts.contains("Lunch"))
    }

    @Test
    fun searchesTheDaysTransactions() {
        val food = category("Food", "2")
        transaction(food, "2", "-10000", "Team lunch")
        transaction(food, "2", "-20000", "Dinner")
        val screen = fromMenu<SearchTransactionActivity>(R.id.itemSearch)
        val list = screen.findViewById<RecyclerView>(R.id.searchTransactionRv)
        // Empty descriptions are filtered out, so only rows that show a transaction description
        // are compared.
        fun found() = list.rows().map { it.findViewById<TextView>(R.id.transactionDescriptionTv).text.toString() }.filter { it.isNotEmpty() }
        assertEquals(setOf("Team lunch", "Dinner"), found().toSet())

        val search = screen.findViewById<Toolbar>(R.id.toolbarTb).menu.findItem(R.id.itemSearch).actionView as SearchView
        // Submitting "lunch" keeps "Team lunch", which contains it, and drops "Dinner".
        search.setQuery("lunch", true)
        assertEquals(listOf("Team lunch"), found())
    }

    @Test
    fun filtersFoundTransactionsByType() {
        transaction(category("Sales", "1"), "1", "300000", "Sale")
        transaction(category("Food", "2"), "2", "-20000", "Dinner")
        val screen = fromMenu<SearchTransactionActivity>(R.id.itemSearch)
        screen.onOptionsItemSelected(RoboMenuItem(R.id.itemFilter))
        standIn.settle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<SearchFilterSheet>().single().requireView()
        sheet.findViewById<View>(R.id.searchTransactionTypeTv).performClick()
        // Index 1 of the type list is the choice that leaves only the income sale in the result.
        dialog().listView.performItemClick(null, 1, 0)
        sheet.findViewById<View>(R.id.searchTransactionFilterBt).performClick()
        standIn.settle()

        val found = screen.findViewById<RecyclerView>(R.id.searchTransactionRv).rows()
            .map { it.findViewById<TextView>(R.id.transactionDescriptionTv).text.toString() }.filter { it.isNotEmpty() }
        assertEquals(listOf("Sale"), found)
    }

    @Test
    fun periodStatisticSumsTheMonth() {
        val sales = category("Sales", "1")
        val food = category("Food", "2")
        transaction(sales, "1", "300000", "Sale")
        transaction(food, "2", "-120000", "Lunch")
        val main = openCashFlow()
        main.onOptionsItemSelected(RoboMenuItem(R.id.itemStatistic))
        standIn.settle(2)
        // Picks the period option in the statistic dialog before applying it.
        dialog().findViewById<RadioButton>(R.id.selectStatisticPeriodRadio)!!.isChecked = true
        dialog().findViewById<Button>(R.id.selectStatisticApplyBt)!!.performClick()
        val screen = next<CashFlowPeriodStatisticActivity>(main)

        val values = screen.findViewById<RecyclerView>(R.id.cashFlowPeriodStatsRv).rows()
            .map { it.findViewById<TextView>(R.id.cashFlowStatisticValueTv).text.toString() }
        // 300,000 income minus 120,000 expense gives 180,000; the check accepts the digits with or
        // without grouping commas.
        assertTrue(values.toString(), values.any { it.contains("180,000") || it.contains("180000") })
    }

    @Test
    fun periodStatisticRestoredInANewProcessSumsTheMonth() {
        transaction(category("Sales", "1"), "1", "300000", "Sale")
        // the system brings the screen back in a new process, where the cash-flow screen has loaded no wallets
        val screen = Robolectric.buildActivity(CashFlowPeriodStatisticActivity::class.java).setup(android.os.Bundle()).get().also { standIn.settle() }

        val values = screen.findViewById<RecyclerView>(R.id.cashFlowPeriodStatsRv).rows()
            .map { it.findViewById<TextView>(R.id.cashFlowStatisticValueTv).text.toString() }
        // Only the one sale exists, so the month sums to 300,000.
        assertTrue(values.toString(), values.any { it.contains("300,000") || it.contains("300000") })
    }

    /** The period report of a sale of 300,000, from the menu's export, in the report format [format] (0 CSV, 1 preview), confirmed. */
    private fun exportReport(format: Int): CashFlowReportActivity {
        transaction(category("Sales", "1"), "1", "300000", "Sale")
        val screen = fromMenu<CashFlowReportActivity>(R.id.itemExport)
        // Write permission is granted before the export is started.
        shadowOf(screen.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.findViewById<View>(R.id.cashFlowReportReportFormatTv).performClick()
        dialog().listView.performItemClick(null, format, 0)
        screen.findViewById<View>(R.id.cashFlowReportExportBt).performClick()
        // Confirms the export dialog; the chosen format decides whether a file or a preview
        // follows.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        return screen
    }

    @Test
    fun exportsThePeriodReportAsCsvAndSharesIt() {
        val screen = exportReport(0)
        // saved into the device's Documents folder; "yes" shares it
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle(1)

        // The share is a chooser intent whose EXTRA_INTENT holds the real share intent; that
        // intent's EXTRA_STREAM uri is read back through the content resolver.
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The CSV holds the raw amount 300000, while the preview below shows it grouped as
        // 300,000.
        assertTrue(screen.contentResolver.openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.reader().readText().contains("300000"))
    }

    @Test
    fun previewsThePeriodReport() {
        val screen = exportReport(1)
        val report = screen.findViewById<ViewGroup>(R.id.cashFlowReportRl)
        // The preview WebView is a direct child of the report layout; single() fails if there are
        // none or several.
        val preview = (0 until report.childCount).map { report.getChildAt(it) }.filterIsInstance<WebView>().single()
        // Advances the main looper by two seconds, so any work posted with a delay for showing the
        // preview has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, preview.visibility)
        // lastLoadData is the HTML passed to the WebView's loadData, checked for the formatted
        // sale amount.
        assertTrue(shadowOf(preview).lastLoadData.data.contains("300,000"))
    }
}
