/*
 * Exercises the budget feature under Robolectric: categories, budgets, usage requests and their
 * approval, photos, a favourite shortcut and a notification. Rows are written straight into the
 * rule's server database through category, budget and usage, then open reaches the screen under
 * test by the same taps a user makes from the main screen, and assertions read both the views and
 * the stored rows. Every test first logs a company in and keeps its id, which scopes the inserts
 * and queries. The last few tests run an earlier test inside themselves and then reopen a screen,
 * to check that a second opening after a finished flow still works.
 */
package co.evnero.bosscompany.module.budget

import co.evnero.bosscompany.laidOut
import co.evnero.bosscompany.row
import co.evnero.bosscompany.answerPicker
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.budget.ui.BudgetListFragment
import app.budget.ui.BudgetStartedDialogFragment
import app.budget.ui.BudgetUsageFragment
import app.budget.ui.BudgetCategorySwipeHandler
import co.evnero.bosscompany.R
import co.evnero.bosscompany.main
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.module.notifications.NotificationActivity
import app.prefs.SharedPrefsStore
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.absence.logInCompany
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import co.evnero.bosscompany.task.confirm
import co.evnero.bosscompany.task.setDate

@RunWith(RobolectricTestRunner::class)
class BudgetTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter, so each use reads the database of the rule's server as it is at that moment.
     */
    private val db get() = standIn.server.db
    /**
     * Set by logIn before every test; the insert helpers and the queries below filter by it.
     */
    private lateinit var companyId: String

    @Before
    fun logIn() {
        // Runs before each test, so every screen opened later belongs to this company's login.
        companyId = logInCompany(standIn)
    }

    /**
     * Inserts a category for this company and returns the key the database gave it as a string, so
     * budgets can point at it.
     */
    private fun category(name: String) = db.insert("budget_categories", "BudgetCategoryNo",
        mapOf("BudgetCategoryName" to name, "CompanyID" to companyId))["BudgetCategoryNo"].toString()

    /**
     * Looks the employee up by name on each call; every budget and usage row seeded below is
     * linked to this employee.
     */
    private fun employeeNo() = db.find("employees", "EmployeeName", "Ana Putri")["EmployeeNo"].toString()

    /**
     * Inserts a budget with fixed dates and returns its number. isVoid defaults to "0", the active
     * tab; an empty expired date matches what the create test stores for a budget that never
     * expires.
     */
    private fun budget(name: String, categoryNo: String, amount: String, isVoid: String = "0", expired: String = ""): String =
        db.insert("budgets", "BudgetNo", mapOf(
            "EmployeeNo" to employeeNo(), "BudgetName" to name, "BudgetCategoryNo" to categoryNo, "BudgetAmount" to amount,
            "EffectiveDate" to "2026-12-01", "ExpiredDate" to expired, "Remarks" to "", "IsVoid" to isVoid,
            "BudgetID" to "BGT-$name", "CreatedBy" to "boss", "CreatedOn" to "2026-12-01 08:00:00", "CompanyID" to companyId,
        ))["BudgetNo"].toString()

    /**
     * Inserts a usage request and copies the category from its budget row, so the two agree.
     * status defaults to "1", listed as pending; "2" counts as approved and is taken off the
     * budget, e.g. 500 with 120 approved leaves 380.
     */
    private fun usage(budgetNo: String, amount: String, status: String = "1"): String =
        db.insert("budget_usages", "BudgetRequestNo", mapOf(
            "BudgetNo" to budgetNo, "BudgetCategoryNo" to db.find("budgets", "BudgetNo", budgetNo)["BudgetCategoryNo"],
            "EmployeeNo" to employeeNo(), "BudgetAmount" to amount, "ForDate" to "2026-12-10", "Description" to "Taxi",
            "MediaID" to "", "FullMediaPath" to "", "RequestStatusID" to status, "Remarks" to "", "ValidatedBy" to null,
            "ValidatedOn" to null, "CreatedOn" to "2026-12-10 08:00:00", "CompanyID" to companyId,
        ))["BudgetRequestNo"].toString()

    /**
     * [type] as a user opens it: the screen that a tap started ([intent]), or from the home toolbar's notifications, or from the
     * tools tab's budget card (the owner's login keeps no role, so the card is open): the dashboard, its menu's categories, list
     * or usage screen, and the list's or the usage screen's add button.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : AppCompatActivity> open(type: Class<T>, intent: Intent? = null): T {
        // With an intent the screen is built straight from it, as when a tap on another screen
        // started it; the taps below are skipped.
        if (intent != null) return Robolectric.buildActivity(type, intent).setup().get().also { standIn.settle() }
        // The blank role is written before the rule builds the home screen below.
        SharedPrefsStore(RuntimeEnvironment.getApplication()).userRole = ""
        val main = standIn.main()
        // Notifications come from the home toolbar, not the budget card, so this returns before
        // the dashboard is opened.
        if ((type as Class<*>) == NotificationActivity::class.java) return standIn.opened(main, type) {
            main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.homeToolbarTb).menu.performIdentifierAction(R.id.itemNotifications, 0)
        }
        val dashboard = standIn.opened(main, BudgetActivity::class.java) { main.findViewById<View>(R.id.budgetRl).performClick() }
        // Add forms are reached through their list screen: the budget form through the budget
        // list, the request form through the usage list; any other type maps to itself.
        val screen = (mapOf<Class<*>, Class<*>>(BudgetManageActivity::class.java to BudgetListActivity::class.java,
            BudgeCreateRequestActivity::class.java to BudgetRequestActivity::class.java)[type] ?: type) as Class<AppCompatActivity>
        if (screen == BudgetActivity::class.java) return dashboard as T
        // getValue throws for a screen missing from this map, so open serves only the dashboard,
        // these three menu screens and the two forms.
        val item = mapOf<Class<*>, Int>(BudgetCategoryActivity::class.java to R.id.itemCategory, BudgetListActivity::class.java to R.id.itemList,
            BudgetRequestActivity::class.java to R.id.itemUsage).getValue(screen)
        val opened = standIn.opened<AppCompatActivity>(dashboard, screen) { shadowOf(dashboard).clickMenuItem(item) }
        // For a form, one more step taps the list's add button; e.g. BudgetManageActivity goes
        // dashboard, list item, then addFab.
        return if (screen == type) opened as T else standIn.opened<T>(opened, type) { opened.findViewById<View>(R.id.addFab).performClick() }
    }

    /** Types into the input dialog shown under [tag] and saves it. */
    private fun input(activity: AppCompatActivity, tag: String, text: String) {
        // Pending fragment transactions run first, or a dialog fragment shown a moment ago would
        // not yet be found by its tag.
        activity.supportFragmentManager.executePendingTransactions()
        // Callers pass the screen's own string for the dialog as the tag, e.g. the add or edit
        // category title.
        val dialog = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
        dialog.findViewById<XEditText>(R.id.inputXet).setText(text)
        dialog.findViewById<Button>(R.id.saveBt).performClick()
        // Settling lets the save reach the server before the caller checks the database.
        standIn.settle()
    }

    /**
     * This company's categories in stored order, which the tests compare by position.
     */
    private fun categories() = db.where("budget_categories") { it["CompanyID"] == companyId }

    @Test
    fun managesCategories() {
        category("Meals")
        val activity = open(BudgetCategoryActivity::class.java)
        activity.findViewById<View>(R.id.categoryAddFab).performClick()
        // The name is typed with spaces around it and must be stored as plain Travel, so the input
        // is trimmed on save.
        input(activity, activity.getString(R.string.add_category), " Travel ")
        assertEquals(listOf("Meals", "Travel"), categories().map { it["BudgetCategoryName"] })
        // Rows are looked up by position only after laidOut, since a RecyclerView makes its view
        // holders during layout.
        val rv = activity.findViewById<RecyclerView>(R.id.categoryRv).laidOut()
        assertEquals(2, rv.adapter!!.itemCount)

        // Tapping the second row, Travel, opens the edit dialog for it.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        input(activity, activity.getString(R.string.edit_category), "Trips")
        assertEquals("Trips", categories()[1]["BudgetCategoryName"])

        // The swipe handler is called directly with a left swipe on the first row, Meals, which
        // asks for confirmation before the delete.
        BudgetCategorySwipeHandler(activity, activity).onSwiped(rv.laidOut().findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        standIn.confirm()
        assertEquals(listOf("Trips"), categories().map { it["BudgetCategoryName"] })
        // The adapter count drops with the database, so the list reloads after the delete.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.categoryRv).adapter!!.itemCount)
    }

    @Test
    fun theCategorySearchOpensAfterAFailedLoad() {
        category("Meals")
        val dashboard = open(BudgetActivity::class.java)
        standIn.server.stop()   // the device goes offline
        // The category screen opens while offline, so its load fails; a search typed after that
        // must still leave the empty view visible.
        val activity = standIn.opened(dashboard, BudgetCategoryActivity::class.java) { shadowOf(dashboard).clickMenuItem(R.id.itemCategory) }
        (shadowOf(activity).optionsMenu.findItem(R.id.itemSearch).actionView as androidx.appcompat.widget.SearchView).setQuery("Meals", false)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyImageCl).visibility)
    }

    @Test
    fun aCategoryInUseIsNotDeleted() {
        // A budget points at the only category, so its delete must be refused with a message and
        // the row kept.
        budget("Fuel", category("Transport"), "500")
        val activity = open(BudgetCategoryActivity::class.java)
        BudgetCategorySwipeHandler(activity, activity)
            .onSwiped(activity.findViewById<RecyclerView>(R.id.categoryRv).laidOut().findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        standIn.confirm()

        assertEquals("This category is used by budgets",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(1, categories().size)
    }

    /**
     * Chooses a row of the latest list dialog by position, 0 being the first entry shown.
     */
    private fun pick(position: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, position, 0)
        standIn.settle(1)
    }

    /**
     * Measures and lays out the pager at a fixed 1080 by 600 pixels so its first page exists as a
     * child view for getChildAt.
     */
    private fun laidOutPager(pager: ViewPager): ViewPager {
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 600)
        return pager
    }

    @Test
    fun dashboardShowsLatestBudgetsAndWaitingRequests() {
        // One budget of 500 with 120 approved and 30 pending.
        val no = budget("Fuel", category("Transport"), "500")
        usage(no, "120", "2")
        usage(no, "30")
        val activity = open(BudgetActivity::class.java)

        val banner = laidOutPager(activity.findViewById(R.id.categoryBannerVp))
        assertEquals(1, banner.adapter!!.count)
        // The banner shows 380, which is 500 less the approved 120; the pending 30 is not
        // subtracted.
        assertEquals("380", banner.getChildAt(0).findViewById<TextView>(R.id.amountUsedTv).text.toString())
        // Both requests appear in the usage list, but only the pending one is counted as needing
        // review.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.usageRv).adapter!!.itemCount)
        assertEquals("1 " + activity.getString(R.string.budget_request_need_to_review),
            activity.findViewById<TextView>(R.id.pendingCountTv).text.toString())
        // With a category present, the start dialog is not added.
        assertTrue(activity.supportFragmentManager.fragments.none { it is BudgetStartedDialogFragment })
    }

    @Test
    fun withoutCategoriesTheDashboardOffersToStart() {
        val activity = open(BudgetActivity::class.java)

        // No categories: the empty block is shown and the start dialog fragment is added.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.nullBudgetLl).visibility)
        assertTrue(activity.supportFragmentManager.fragments.any { it is BudgetStartedDialogFragment })
    }

    @Test
    fun listsBudgetsByTabAndOpensOne() {
        val category = category("Transport")
        budget("Fuel", category, "500")
        // One active and one voided budget in the same category put one row in each tab, as the
        // titles show.
        val voided = budget("Old", category, "100", isVoid = "1")
        val activity = open(BudgetListActivity::class.java)

        val pager = activity.findViewById<ViewPager>(R.id.budgetListVp)
        assertEquals("Active (1)", pager.adapter!!.getPageTitle(0).toString())
        assertEquals("Void (1)", pager.adapter!!.getPageTitle(1).toString())
        // The void tab is found by its isVoid value, not by page position.
        val voidTab = activity.supportFragmentManager.fragments.filterIsInstance<BudgetListFragment>().first { it.isVoid == "1" }
        voidTab.view!!.findViewById<RecyclerView>(R.id.budgetListRv).row(0)
            .findViewById<View>(R.id.budgetListLl).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BudgetDetailActivity::class.java.name, next.component!!.className)
        // The detail intent carries the tapped budget's number under BUDGET_NO.
        assertEquals(voided, next.getStringExtra("BUDGET_NO"))
    }

    /** The budget's page of the dashboard's banner, then its "more" (the list's active tab compares with a blanked literal, so it shows the void budgets), as the app opens its detail. */
    private fun openDetail(no: String): BudgetDetailActivity {
        val dashboard = open(BudgetActivity::class.java)
        // The page index comes from the budget's position in the dashboard's loaded list, so the
        // number must be among the loaded budgets.
        dashboard.findViewById<ViewPager>(R.id.categoryBannerVp).currentItem = dashboard.dashboard.budgetList!!.indexOfFirst { it.budgetNo == no }
        return standIn.opened(dashboard, BudgetDetailActivity::class.java) { dashboard.findViewById<View>(R.id.moreTv).performClick() }
    }

    @Test
    fun setsABudgetVoid() {
        val no = budget("Fuel", category("Transport"), "500")
        // 120 approved of 500 leaves 380, the remaining amount the detail must show.
        usage(no, "120", "2")
        val detail = openDetail(no)
        assertEquals("Fuel", detail.findViewById<TextView>(R.id.budgetNameTv).text.toString())
        assertEquals("380", detail.findViewById<TextView>(R.id.remainingBudgetTv).text.toString())

        shadowOf(detail).clickMenuItem(R.id.itemSetVoid)
        standIn.confirm()
        // Setting void goes through a confirmation, after which the stored IsVoid is "1".
        assertEquals("1", db.find("budgets", "BudgetNo", no)["IsVoid"])
    }

    @Test
    fun aBudgetThatFailedToLoadOpensNoInfo() {
        budget("Fuel", category("Transport"), "500")
        val dashboard = open(BudgetActivity::class.java)
        standIn.server.stop()   // the device goes offline
        // The detail opens offline, so its load fails and shows an error dialog.
        val detail = standIn.opened(dashboard, BudgetDetailActivity::class.java) { dashboard.findViewById<View>(R.id.moreTv).performClick() }
        val error = ShadowDialog.getLatestDialog()
        shadowOf(detail).clickMenuItem(R.id.itemOtherInfo)

        // The other-info item must open no further dialog, so the latest dialog is still the
        // error.
        assertEquals(error, ShadowDialog.getLatestDialog())
    }

    @Test
    fun deletesABudget() {
        val no = budget("Fuel", category("Transport"), "500")
        val detail = openDetail(no)
        shadowOf(detail).clickMenuItem(R.id.itemDelete)
        standIn.confirm()

        assertNull(db.find("budgets", "BudgetNo", no))
        // After the confirmed delete the row is gone and the detail screen closes.
        assertTrue(detail.isFinishing)
    }

    /**
     * Fills the form as a user would: employee and category from list dialogs, date from the
     * picker, the unlimited toggle, then name and amount; the amount is a parameter so a test can
     * leave it empty.
     */
    private fun fillBudgetForm(activity: BudgetManageActivity, amount: String) {
        activity.findViewById<View>(R.id.employeeTv).performClick()
        pick(0)
        activity.findViewById<View>(R.id.categoryTv).performClick()
        pick(0)
        activity.findViewById<View>(R.id.effectiveDateTv).performClick()
        // The month argument counts from zero, as the effective date stored by the create test
        // shows.
        standIn.setDate(2026, 11, 1)
        // The unlimited toggle leaves the expiry date empty, as the stored row in the create test
        // confirms.
        activity.findViewById<View>(R.id.unlimitedLl).performClick()
        activity.findViewById<XEditText>(R.id.budgetNameXet).setText("Fuel")
        activity.findViewById<XEditText>(R.id.amountXet).setText(amount)
    }

    @Test
    fun createsABudgetThatNeverExpires() {
        val category = category("Transport")
        val activity = open(BudgetManageActivity::class.java)
        fillBudgetForm(activity, "1500")
        activity.findViewById<XEditText>(R.id.descriptionXEt).setText("For trips")
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        // single() fails unless exactly one budget was stored for this company.
        val stored = db.where("budgets") { it["CompanyID"] == companyId }.single()
        assertEquals(listOf("Fuel", category, "1500", "2026-12-01", "", "For trips", employeeNo()),
            listOf(stored["BudgetName"], stored["BudgetCategoryNo"], stored["BudgetAmount"], stored["EffectiveDate"],
                stored["ExpiredDate"], stored["Remarks"], stored["EmployeeNo"]))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMissingAmountKeepsSaveOff() {
        category("Transport")
        val activity = open(BudgetManageActivity::class.java)
        fillBudgetForm(activity, "")

        // With the amount empty the save button stays disabled, so the form cannot be sent.
        assertFalse(activity.findViewById<View>(R.id.toolbarSaveBt).isEnabled)
    }

    @Test
    fun aSaveBeforeAnyPickSavesNothing() {
        budget("Fuel", category("Transport"), "500")
        // Both forms are saved before any pick; neither may write a row, leaving the seeded budget
        // the only one and no usage.
        open(BudgeCreateRequestActivity::class.java).findViewById<View>(R.id.toolbarSaveBt).performClick()
        open(BudgetManageActivity::class.java).findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        assertEquals(1, db.table("budgets").size)
        assertTrue(db.table("budget_usages").isEmpty())
    }

    @Test
    fun editsABudgetFromItsDetail() {
        // Seeded with an expiry date so the edit can be checked to keep it.
        val no = budget("Fuel", category("Transport"), "1500", expired = "2026-12-31")
        val detail = openDetail(no)
        shadowOf(detail).clickMenuItem(R.id.itemEdit)
        // The form is built from the intent the detail started, so it loads this budget's values,
        // such as the amount of 1500.
        val form = open(BudgetManageActivity::class.java, shadowOf(detail).nextStartedActivity)
        assertEquals("1500", form.findViewById<XEditText>(R.id.amountXet).text.toString())
        form.findViewById<XEditText>(R.id.budgetNameXet).setText("Fuel and tolls")
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        val stored = db.find("budgets", "BudgetNo", no)
        // Only the name changed; the amount, expiry and void flag must be kept on the same row.
        assertEquals(listOf("Fuel and tolls", "1500", "2026-12-31", "0"),
            listOf(stored["BudgetName"], stored["BudgetAmount"], stored["ExpiredDate"], stored["IsVoid"]))
        assertTrue(form.isFinishing)
    }

    @Test
    fun listsUsageRequestsByStatus() {
        val no = budget("Fuel", category("Transport"), "500")
        usage(no, "10")
        usage(no, "20", "2")
        usage(no, "30", "2")
        val activity = open(BudgetRequestActivity::class.java)

        val pager = activity.findViewById<ViewPager>(R.id.budgetVp)
        // Titles count requests per status: one with "1", two with "2", none with "3".
        assertEquals(listOf("Pending (1)", "Approved (2)", "Rejected (0)"), (0..2).map { pager.adapter!!.getPageTitle(it).toString() })
        val tabs = activity.supportFragmentManager.fragments.filterIsInstance<BudgetUsageFragment>()
        // The approved tab lists both approved rows, and the empty rejected tab shows its empty
        // view.
        assertEquals(2, tabs.first { it.status == "2" }.view!!.findViewById<RecyclerView>(R.id.budgetRv).adapter!!.itemCount)
        assertEquals(View.VISIBLE, tabs.first { it.status == "3" }.view!!.findViewById<View>(R.id.emptyImageCl).visibility)
    }

    @Test
    fun submitsAUsageRequest() {
        val no = budget("Fuel", category("Transport"), "500")
        usage(no, "100", "2")
        val meals = category("Meals")
        val activity = open(BudgeCreateRequestActivity::class.java)
        activity.findViewById<View>(R.id.employeeNameTv).performClick()
        pick(0)
        activity.findViewById<View>(R.id.budgetNameTv).performClick()
        pick(0)
        // With 100 approved from 500, choosing the budget shows 400 remaining.
        assertEquals("400", activity.findViewById<TextView>(R.id.amountRemainingTv).text.toString())
        activity.findViewById<View>(R.id.categoryTv).performClick()
        // The second category, Meals, is picked, so the request's category differs from its
        // budget's.
        pick(1)
        activity.findViewById<View>(R.id.a_dateTv).performClick()
        standIn.setDate(2026, 11, 10)
        activity.findViewById<XEditText>(R.id.amountXet).setText("75")
        activity.findViewById<XEditText>(R.id.descriptionXEt).setText("Taxi")
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        // The new request is the only one with status "1", since the seeded one has "2".
        val stored = db.where("budget_usages") { it["RequestStatusID"] == "1" }.single()
        assertEquals(listOf(no, meals, "75", "2026-12-10", "Taxi", employeeNo()), listOf(stored["BudgetNo"],
            stored["BudgetCategoryNo"], stored["BudgetAmount"], stored["ForDate"], stored["Description"], stored["EmployeeNo"]))
        assertTrue(activity.isFinishing)
    }

    /** Opens a pending request as the usage list does: a tap on its row. */
    private fun openUsage(): BudgetRequestManageActivity {
        val list = open(BudgetRequestActivity::class.java)
        // The pending tab, found by status "1"; tapping its first row starts the manage screen,
        // which is then built from that intent.
        val pending = list.supportFragmentManager.fragments.filterIsInstance<BudgetUsageFragment>().first { it.status == "1" }
        pending.view!!.findViewById<RecyclerView>(R.id.budgetRv).row(0)
            .findViewById<View>(R.id.budgetRequestLl).performClick()
        return open(BudgetRequestManageActivity::class.java, shadowOf(list).nextStartedActivity)
    }

    @Test
    fun approvesAUsageRequestAndTheBudgetFollows() {
        val no = budget("Fuel", category("Transport"), "500")
        val request = usage(no, "120")
        val manage = openUsage()
        manage.findViewById<View>(R.id.approveBt).performClick()
        // Approving asks for a remark in an input dialog; saving it stores status "2", the remark
        // and the validating user.
        input(manage, manage.getString(R.string.approve_request), "Fine")

        val stored = db.find("budget_usages", "BudgetRequestNo", request)
        assertEquals(listOf("2", "Fine", "boss"), listOf(stored["RequestStatusID"], stored["Remarks"], stored["ValidatedBy"]))
        assertTrue(manage.isFinishing)
        // The detail then reflects the approval: 500 less 120 gives 380.
        assertEquals("380", openDetail(no).findViewById<TextView>(R.id.remainingBudgetTv).text.toString())
    }

    @Test
    fun aRequestOverWhatIsLeftCannotBeApproved() {
        val no = budget("Fuel", category("Transport"), "500")
        // 400 already approved leaves 100, so the pending request of 200 is over what is left.
        usage(no, "400", "2")
        val request = usage(no, "200")
        val manage = openUsage()
        manage.findViewById<View>(R.id.approveBt).performClick()
        input(manage, manage.getString(R.string.approve_request), "Fine")

        assertEquals("The amount is more than the budget has left",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // The refusal shows a message, keeps the request at status "1" and leaves the screen open.
        assertEquals("1", db.find("budget_usages", "BudgetRequestNo", request)["RequestStatusID"])
        assertFalse(manage.isFinishing)
    }

    @Test
    fun deletesAUsageRequest() {
        val request = usage(budget("Fuel", category("Transport"), "500"), "50")
        val manage = openUsage()
        shadowOf(manage).clickMenuItem(R.id.itemDelete)
        standIn.confirm()

        // After the confirmed delete the request row is gone and the screen closes.
        assertNull(db.find("budget_usages", "BudgetRequestNo", request))
        assertTrue(manage.isFinishing)
    }

    @Test
    fun submitsAUsageRequestWithAPhoto() {
        // A storage package for the company and the write-storage permission are set up before the
        // form opens.
        co.evnero.bosscompany.module.absence.giveStoragePackage(standIn, companyId)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val category = category("Transport")
        budget("Fuel", category, "500")
        val activity = open(BudgeCreateRequestActivity::class.java)
        activity.findViewById<View>(R.id.employeeNameTv).performClick()
        pick(0)
        activity.findViewById<View>(R.id.budgetNameTv).performClick()
        pick(0)
        activity.findViewById<View>(R.id.categoryTv).performClick()
        pick(0)
        activity.findViewById<View>(R.id.a_dateTv).performClick()
        standIn.setDate(2026, 11, 10)
        activity.findViewById<XEditText>(R.id.amountXet).setText("75")
        activity.findViewById<View>(R.id.uploadLl).performClick()
        // The second entry of the upload dialog is picked, and answerPicker answers the picker it
        // starts.
        pick(1)
        answerPicker(activity)
        activity.findViewById<View>(R.id.toolbarSaveBt).performClick()
        standIn.settle()

        val stored = db.where("budget_usages") { it["CompanyID"] == companyId }.single()
        val media = db.find("media", "MediaID", stored["MediaID"])
        // The media row must hold bytes, and the usage's full path must end with media/ and its
        // media id, which links the two rows.
        assertTrue((media["bytes"] as ByteArray).isNotEmpty())
        assertTrue(stored["FullMediaPath"].toString().endsWith("media/" + stored["MediaID"]))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theNewBudgetFavouriteOpensTheFormThroughTheList() {
        budget("Fuel", category("Transport"), "500")
        // A dashboard started with the create-budget favourite extra goes on to the list, which in
        // turn starts the budget form.
        val dashboard = open(BudgetActivity::class.java, Intent(RuntimeEnvironment.getApplication(), BudgetActivity::class.java)
            .putExtra("favoritesFeature", co.evnero.bosscompany.helper.enums.FavoritesFeature.CREATE_BUDGET_LIST.name))
        val list = open(BudgetListActivity::class.java, shadowOf(dashboard).nextStartedActivity)

        assertEquals(BudgetManageActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun aUsageRequestOpensFromItsNotification() {
        usage(budget("Fuel", category("Transport"), "500"), "50")
        val notifications = open(NotificationActivity::class.java)
        // Measured and laid out by hand so the first notification row has a view holder to tap.
        val rows = notifications.findViewById<RecyclerView>(R.id.notifListRv).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val manage = open(BudgetRequestManageActivity::class.java, shadowOf(notifications).nextStartedActivity)

        // The screen opened from the notification shows the budget name as its title, the
        // requester, and the approve button for the pending request.
        assertEquals("Fuel", manage.supportActionBar!!.title)
        assertEquals("Ana Putri", manage.findViewById<TextView>(R.id.requestByTv).text.toString())
        assertEquals(View.VISIBLE, manage.findViewById<View>(R.id.approveBt).visibility)
    }

    @Test
    fun theFirstCategoryLeadsOnToTheBudgetList() {
        val dashboard = open(BudgetActivity::class.java)
        val started = dashboard.supportFragmentManager.fragments.filterIsInstance<BudgetStartedDialogFragment>().single()
        // The start dialog's create button opens the category screen; adding the first category
        // and confirming then leads to the budget list and closes the category screen.
        started.dialog!!.findViewById<Button>(R.id.createCategoryBt).performClick()
        val categories = open(BudgetCategoryActivity::class.java, shadowOf(dashboard).nextStartedActivity)
        categories.findViewById<View>(R.id.categoryAddFab).performClick()
        input(categories, categories.getString(R.string.add_category), "Travel")
        standIn.confirm()

        assertEquals(BudgetListActivity::class.java.name, shadowOf(categories).nextStartedActivity.component!!.className)
        assertTrue(categories.isFinishing)
    }

    @Test
    fun theFormOpensAgainAfterARequestWithAPhoto() {
        // Runs the whole photo request test first with the same rule, so the form is reopened
        // after a finished submission.
        submitsAUsageRequestWithAPhoto()
        val again = open(BudgeCreateRequestActivity::class.java)
        // Opening the form again must add no row and must not finish the new screen at once.
        assertEquals(1, db.table("budget_usages").size)
        assertFalse(again.isFinishing)
    }

    @Test
    fun theFormOpensAgainAfterABudgetIsCreated() {
        // After a budget has been created and the form closed, a newly opened form must not finish
        // itself.
        createsABudgetThatNeverExpires()
        assertFalse(open(BudgetManageActivity::class.java).isFinishing)
    }

    @Test
    fun anotherBudgetOpensAfterOneIsDeleted() {
        // After a delete closed one detail, a detail for a fresh budget must stay open.
        deletesABudget()
        assertFalse(openDetail(budget("Food", category("Meals"), "300")).isFinishing)
    }

    @Test
    fun anotherRequestOpensAfterOneIsApproved() {
        approvesAUsageRequestAndTheBudgetFollows()
        // The one budget left after the approval test gets a new pending request, so the usage
        // list has a row to open.
        usage(db.table("budgets").single()["BudgetNo"].toString(), "10")
        assertFalse(openUsage().isFinishing)
    }

    @Test
    fun theCategoriesOpenAgainWithoutTheLastChangesToasts() {
        managesCategories()
        // The toast count is taken after the earlier category flow; reopening the category screen
        // must not show any more toasts.
        val toasts = ShadowToast.shownToastCount()
        open(BudgetCategoryActivity::class.java)
        assertEquals(toasts, ShadowToast.shownToastCount())
    }
}
