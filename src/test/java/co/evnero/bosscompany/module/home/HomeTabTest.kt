/*
 * Robolectric tests of MainActivity's home and tools tabs after a company has signed in. A @Before
 * step creates the company on standIn.server, inserts its setup rows and two employees, and logs
 * in through the app's PositionApi. Each test then adds rows to standIn.server.db, builds the home
 * with standIn.main() or start(), taps views and checks what the app shows or starts. The tests
 * read started screens from Robolectric's queue of started intents, which each read empties. So a
 * test drains the queue with started(main) before a tap, and that tap's screens are the only ones
 * left to check.
 */
package co.evnero.bosscompany.module.home

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.prefs.Preferences
import app.viewmodel.PositionApi
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.bought
import co.evnero.bosscompany.main
import co.evnero.bosscompany.packages.post
import co.evnero.bosscompany.module.authentication.SplashActivity
import co.evnero.bosscompany.module.base.MainActivity
import co.evnero.bosscompany.module.branch.BranchActivity
import co.evnero.bosscompany.module.budget.BudgetActivity
import co.evnero.bosscompany.module.cashflow.CashFlowActivity
import co.evnero.bosscompany.module.claim.ClaimActivity
import co.evnero.bosscompany.module.crm.CrmActivity
import co.evnero.bosscompany.module.filesharing.FileActivity
import co.evnero.bosscompany.module.inventory.InventoryActivity
import co.evnero.bosscompany.module.news.NewsActivity
import co.evnero.bosscompany.module.schedule.ScheduleActivity
import co.evnero.bosscompany.module.task.TaskActivity
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity
import co.evnero.bosscompany.module.packages.PackagesActivity
import co.evnero.bosscompany.packages.buyPaid
import co.evnero.bosscompany.module.raldaria.RaldaRiaActivity
import co.evnero.bosscompany.module.settings.companyprofile.CompanyProfileActivity
import co.evnero.bosscompany.signup.closeLatestDialog
import co.evnero.bosscompany.signup.latestDialogMessage
import co.evnero.bosscompany.map
import co.evnero.bosscompany.module.location.LocationViewActivity
import com.google.android.gms.maps.model.LatLng
import co.evnero.bosscompany.module.home.announcement.AnnouncementActivity
import co.evnero.bosscompany.module.home.favorites.FavoritesActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.routes.CoreRoutes
import standin.routes.PackagesRoutes
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The home and tools tabs of MainActivity, after the app's own login of a company. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    /**
     * Owns standIn.server and its db, which every test seeds before building a screen; settle() is
     * called after each step that sends requests so their replies land before the next assertion.
     */
    @get:Rule val standIn = StandInRule()
    private lateinit var companyId: String
    private lateinit var company: MutableMap<String, Any?>

    /**
     * Today's date moved by the given number of days, as yyyy-MM-dd in the default time zone;
     * Locale.US keeps the digits ASCII. For example, day(-1) is yesterday and day(30) is thirty
     * days on.
     */
    private fun day(days: Int) = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time)

    @Before fun logIn() {
        // The returned map holds the new company's CompanyID and apiKey; tests later read apiKey
        // from it to buy packages and post requests.
        company = CoreRoutes.createCompany(standIn.server, mapOf("username" to "acme01", "password" to "secret1", "companyName" to "Acme Ltd"))
        companyId = company["CompanyID"].toString()
        // The company begins with email and phone marked verified; the setup-data test sets the
        // email flag on this same map back to 0.
        company["IsEmailVerified"] = "1"; company["IsPhoneNumberVerified"] = "1"
        // One branch, division, department and position each, so no setup prompt shows unless a
        // test deletes one of these rows first.
        listOf("branches", "divisions", "departments", "positions").forEach { standIn.server.db.insert(it, null, mapOf("CompanyID" to companyId)) }
        // Two employees, Ana and Budi; the dashboard test reads its counts from these two.
        listOf("Ana", "Budi").forEach { standIn.server.db.insert("employees", "EmployeeNo", mapOf("EmployeeName" to it, "CompanyID" to companyId)) }
        // The app's own login call with the account just created; settle() follows so its replies
        // are in before any activity is built.
        GlobalContext.get().get<PositionApi>().changePassword("acme01", "secret1", "device-1")
        standIn.settle()
    }

    /** The app started from its splash (in the same process as any start before): its main screen, with the stand-in's first replies in. */
    private fun start() = Robolectric.buildActivity(SplashActivity::class.java).setup().let { splash -> standIn.settle()
        // The splash is settled before its started intent is read, and MainActivity is built from
        // that same intent. The splash is destroyed before the main screen's setup, and the main
        // screen is settled after it.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash.get()).nextStartedActivity).also { splash.destroy() }.setup().also { standIn.settle() } }

    /** The screens the activity started since the last call, oldest first. */
    private fun started(activity: android.app.Activity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }.toList()

    @Test
    fun dashboardShowsTheCompanysEmployeesAndSeatsLeft() {
        // A quota of 5 with the two employees from logIn gives 2 employees and 5 - 2 = 3 seats
        // remaining.
        standIn.server.db.insert("company_packages", "CompanyPackageID", mapOf("type" to PackagesRoutes.EMPLOYEE, "companyId" to companyId,
            "EmployeeQuota" to "5", "PackageName" to "Team", "PackageExpiredDate" to day(30) + " 00:00:00"))
        // One late check-in for Ana today, which the raldaRiaCountTv shows as 1.
        standin.routes.HomeRoutes.submitRaldaRia(standIn.server, companyId, "Ana", "1", "Check in", day(0) + " 08:00:00", "late")
        val main = standIn.main()
        assertEquals("1", main.findViewById<TextView>(R.id.raldaRiaCountTv).text.toString())
        assertEquals("2 " + main.getString(R.string.unit_employees), main.findViewById<TextView>(R.id.employeeCountTv).text.toString())
        assertEquals("3 " + main.getString(R.string.remaining), main.findViewById<TextView>(R.id.employeeLeftTv).text.toString())
        // With two employees the second employee icon shows and the third stays invisible.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.employeeIcon2).visibility)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.employeeIcon3).visibility)
    }

    @Test
    fun expiringPackageReminderAndRemindMeLaterWaitsAWeek() {
        // The package ends in three days at 23:00, so the reminder reads 3 days left.
        standIn.server.db.insert("company_packages", "CompanyPackageID", mapOf("type" to PackagesRoutes.EMPLOYEE, "companyId" to companyId,
            "EmployeeQuota" to "5", "PackageName" to "Team", "PackageExpiredDate" to day(3) + " 23:00:00"))
        val main = standIn.main()
        // single fails unless exactly one AnnouncementActivity intent was started while the home
        // loaded.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.single { it.component!!.className == AnnouncementActivity::class.java.name }
        val reminder = Robolectric.buildActivity(AnnouncementActivity::class.java, intent).setup().get()
        assertEquals("Team", reminder.findViewById<TextView>(R.id.packageNameTv).text.toString())
        assertEquals("3", reminder.findViewById<TextView>(R.id.daysLeftTv).text.toString())
        reminder.findViewById<View>(R.id.remindMeBt).performClick()
        // Remind me later stores a reminder date seven days from today, day(7).
        assertEquals(day(7), GlobalContext.get().get<Preferences>().packageReminderDate)
    }

    @Test
    fun anAnimatedAnnouncementWithoutALinkStaysOpenWhenItsAnimationIsTapped() {
        // Shown when isshow equals the app's check, a literal left blank; no url comes with it.
        standIn.server.db.insert("announcements", null, mapOf("type" to "3", "title" to "Year end", "url" to null, "isshow" to "",
            "content" to """{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":100,"h":100,"layers":[]}"""))
        // The announcement comes up as a dialog while the home loads; it is captured before the
        // queue is drained.
        val main = standIn.main()
        val popup = ShadowDialog.getLatestDialog()
        // Drains whatever the home started while loading, so the next check sees only what the tap
        // starts.
        started(main)
        popup.findViewById<View>(R.id.announcementAnimation).performClick()
        // Tapping the animation of an announcement with no url starts nothing, and the dialog
        // stays showing.
        assertEquals(emptyList<String>(), started(main))
        assertEquals(true, popup.isShowing)
    }

    /** Chooses the feature named [label] on the favourites screen that [main]'s home opens, and saves. */
    private fun chooseFavourite(main: MainActivity, label: Int) {
        main.findViewById<View>(R.id.favoritesEditTv).performClick()
        // The favourites screen is built from the intent that the edit tap started.
        val favorites = Robolectric.buildActivity(FavoritesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val groups = favorites.findViewById<RecyclerView>(R.id.favoritesRv)
        // A 1080 by 20000 layout makes the list lay out its group rows; without a layout
        // childCount is 0 and first throws.
        groups.measure(0, 0); groups.layout(0, 0, 1080, 20000)
        // Flattens each group's groupFeaturesLl children as CheckedTextViews and takes the first
        // whose text is the label's string. It throws NoSuchElementException if no row has that
        // text.
        val row = (0 until groups.childCount).asSequence().map { groups.getChildAt(it).findViewById<android.view.ViewGroup>(R.id.groupFeaturesLl) }
            .flatMap { ll -> (0 until ll.childCount).map { ll.getChildAt(it) as CheckedTextView } }.first { it.text == favorites.getString(label) }
        row.performClick()
        favorites.findViewById<View>(R.id.toolbarSaveBt).performClick()
    }

    @Test
    fun favouritesChosenOnTheirScreenShowAtHomeAndOpenTheirScreen() {
        var main = standIn.main()
        chooseFavourite(main, R.string.branch)
        val branch = main.getString(R.string.branch)

        // A fresh home is built to read the favourites that the save stored.
        main = standIn.main()
        assertEquals(branch, main.findViewById<TextView>(R.id.favOrder1Tv).text.toString())
        // The role gate compares the signed-in role with a blanked literal, so the company account counts as a role
        // without role data: its favourite is refused.
        started(main)
        main.findViewById<View>(R.id.favOrder1Rl).performClick()
        assertEquals(main.getString(R.string.you_have_no_permission_to_perform_this_action), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), started(main))
        // The second slot, with no favourite chosen for it, opens the favourites screen instead.
        main.findViewById<View>(R.id.favOrder2Rl).performClick()
        assertEquals(FavoritesActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFreeTrialTakenAtHomeIsNotOpenedAgainByTheNextHome() {
        // An account holder with a role, as the login keeps it: the home offers it the free trial of a part it lacks.
        GlobalContext.get().get<Preferences>().userRole = "2"
        // KPI is chosen as the first favourite, so favOrder1Rl is the KPI slot.
        val main = standIn.main()
        chooseFavourite(main, R.string.kpi_dashboard)
        started(main)
        main.findViewById<View>(R.id.favOrder1Rl).performClick()
        standIn.settle()
        // With no KPI package the tap asks with the KPI offer message; closing that dialog then
        // opens KpiActivity.
        assertEquals(main.getString(R.string.measure_and_analyze_team_performance_with_boss_pintar_kpi), latestDialogMessage())
        closeLatestDialog()
        standIn.settle()
        assertEquals(listOf(KpiActivity::class.java.name), started(main))
        // The main screen opened again in the same process: the trial's answer and the package check were the last home's, nothing opens or asks.
        val shown = ShadowDialog.getShownDialogs().size
        assertEquals(emptyList<String>(), started(standIn.main()))
        assertEquals(emptyList<AlertDialog>(), ShadowDialog.getShownDialogs().drop(shown).filterIsInstance<AlertDialog>())
    }

    @Test
    fun toolsGridOpensItsScreen() {
        // One claim request with status 1 makes the claim card's badge visible; the budget card
        // has no rows, so its badge is gone.
        standIn.server.db.insert("claim_requests", "ClaimRequestNo", mapOf("CompanyID" to companyId, "EmployeeNo" to "1", "RequestStatusID" to "1"))
        val main = standIn.main()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.claimNotifCv).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.budgetNotifCv).visibility)
        // Each click is checked at once against the next started intent, so every card must start
        // exactly its own screen, in map order.
        mapOf(R.id.claimRl to ClaimActivity::class.java, R.id.taskRl to TaskActivity::class.java,
            R.id.budgetRl to BudgetActivity::class.java, R.id.cashFlowRl to CashFlowActivity::class.java,
            R.id.inventoryRl to InventoryActivity::class.java, R.id.fileRl to FileActivity::class.java,
            R.id.scheduleRl to ScheduleActivity::class.java, R.id.newsRl to NewsActivity::class.java).forEach { (card, screen) ->
            main.findViewById<View>(card).performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun kpiToolChecksTheCompanysKpiPackageBeforeOpening() {
        val main = standIn.main()
        started(main)
        // With no KPI package for the company the tap shows the unavailable message, and active()
        // confirms there is none.
        main.findViewById<View>(R.id.kpiRl).performClick()
        standIn.settle()
        assertEquals(main.getString(R.string.boss_pintar_kpi_is_not_available_for_your_company), latestDialogMessage())
        assertEquals(null, PackagesRoutes.active(standIn.server, companyId, PackagesRoutes.KPI))
        assertEquals(emptyList<String>(), started(main))
        val kpi = PackagesRoutes.offer(standIn.server, PackagesRoutes.KPI, "KPI monthly", "kpi_month", "", "30", "15")
        // After buying the KPI package with the company's apiKey, the same tap opens the KPI
        // dashboard.
        standIn.buyPaid(company["apiKey"].toString(), "Kpi", kpi["PackageID"].toString())
        main.findViewById<View>(R.id.kpiRl).performClick()
        standIn.settle()
        assertEquals(listOf(KpiActivity::class.java.name), started(main))
    }

    @Test
    fun invoiceToolOpensOnlyWhileAnInvoicePackageIsActive() {
        val main = standIn.main()
        started(main)
        main.findViewById<View>(R.id.invoiceRl).performClick()
        standIn.settle()
        assertEquals(main.getString(R.string.boss_pintar_invoice_is_not_available_for_your_company), latestDialogMessage())
        // An invoice package that expired yesterday, day(-1), turns the message into "no invoice
        // package anymore" and still opens nothing.
        standIn.server.db.insert("company_packages", "CompanyPackageID", mapOf("type" to PackagesRoutes.INVOICE, "companyId" to companyId,
            "PackageName" to "Invoice", "PackageExpiredDate" to day(-1) + " 00:00:00"))
        main.findViewById<View>(R.id.invoiceRl).performClick()
        standIn.settle()
        assertEquals(main.getString(R.string.no_invoice_package_anymore), latestDialogMessage())
        assertEquals(emptyList<String>(), started(main))
        val invoice = PackagesRoutes.offer(standIn.server, PackagesRoutes.INVOICE, "Invoice monthly", "inv_month", "", "30", "15")
        // Only once a bought invoice package is active does the tap open the invoice dashboard.
        standIn.buyPaid(company["apiKey"].toString(), "Invoicing", invoice["PackageID"].toString())
        main.findViewById<View>(R.id.invoiceRl).performClick()
        standIn.settle()
        assertEquals(listOf(co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity::class.java.name), started(main))
    }

    @Test
    fun aPaidPartOpenedFromTheToolsCardIsNotOpenedAgainByTheNextHome() {
        // The company already owns CRM, so the card opens CrmActivity with no package dialog.
        standIn.bought(PackagesRoutes.CRM, "Crm")
        val main = standIn.main()
        started(main)
        main.findViewById<View>(R.id.crmRl).performClick()
        standIn.settle()
        assertEquals(listOf(CrmActivity::class.java.name), started(main))
        // The app started again in the same process: its home opens nothing untapped.
        assertEquals(emptyList<String>(), started(standIn.main()))
    }

    @Test
    fun missingSetupDataAndAnUnverifiedEmailAreAskedForWithTheirScreensOnceAStart() {
        // With no branch and the email unverified, each start asks for both.
        standIn.server.db.delete("branches", "CompanyID", companyId)
        company["IsEmailVerified"] = "0"
        // Each round counts shown dialogs first, so the second start is checked on its own.
        repeat(2) { // the first start, then a later one in the same process
            val shown = ShadowDialog.getShownDialogs().size
            val main = start()
            // Only the company profile screen starts on load; the branch screen waits for the
            // dialog.
            assertEquals(listOf(CompanyProfileActivity::class.java.name), started(main.get()))
            // mapNotNull skips dialogs without a standard message view; exactly one new message,
            // the branch prompt, may appear per start.
            assertEquals(listOf(main.get().getString(R.string.branch_is_required_to_use_the_whole_feature)),
                ShadowDialog.getShownDialogs().drop(shown).mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() })
            closeLatestDialog()
            // Closing the branch prompt opens BranchActivity.
            assertEquals(listOf(BranchActivity::class.java.name), started(main.get()))
            // The home is taken through pause, stop and destroy, so the next round builds a fresh
            // one.
            main.pause().stop().destroy()
        }
    }

    @Test
    fun aPositionAddedAfterTheHomesPromptIsNotAskedForOnTheNextStart() {
        // Without a position the first start shows the position prompt.
        standIn.server.db.delete("positions", "CompanyID", companyId)
        val main = start()
        val prompt = main.get().getString(R.string.position_is_required_to_use_the_whole_feature)
        assertEquals(prompt, latestDialogMessage())
        // The owner adds the position on another device, leaves the app and starts it again in the same process.
        standIn.post("addPosition", "apiKey" to company["apiKey"].toString(), "positionName" to "Manager")
        main.pause().stop().destroy()
        val shown = ShadowDialog.getShownDialogs().size
        start()
        // No dialog shown after the restart carries the position prompt.
        assertEquals(0, ShadowDialog.getShownDialogs().drop(shown).count { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == prompt })
    }

    @Test
    fun homeMenuOpensItsScreensAndAModuleUnderMaintenanceStaysShut() {
        // Sets module "8", labelled Insert log, under maintenance on the server.
        CoreRoutes.setModuleMaintenance(standIn.server, "8", "Insert log")
        // A splash run is settled after the maintenance change and before the home is built.
        Robolectric.buildActivity(co.evnero.bosscompany.module.authentication.SplashActivity::class.java).setup()
        standIn.settle()
        val main = standIn.main()
        started(main)
        main.findViewById<View>(R.id.raldaRiaLl).performClick()
        // The raldaRia entry opens normally.
        assertEquals(listOf(RaldaRiaActivity::class.java.name), started(main))
        main.findViewById<View>(R.id.insertLogLl).performClick()
        // The insert-log entry shows the maintenance message and starts nothing.
        assertEquals(main.getString(R.string.feature_under_maintenance), latestDialogMessage())
        assertEquals(emptyList<String>(), started(main))
    }

    @Test
    fun homeToolbarShowsTheBranchAreasOnTheMapAndNamesATappedOne() {
        // A three-point polygon; each point is stored in the branch's details as latitude and
        // longitude strings.
        val area = listOf(LatLng(1.5, 2.5), LatLng(1.6, 2.5), LatLng(1.6, 2.6))
        standIn.server.db.insert("branches", "BranchNo", mapOf("CompanyID" to companyId, "BranchName" to "Head office",
            "details" to area.map { mapOf("Latitude" to it.latitude.toString(), "Longitude" to it.longitude.toString()) }))
        // Fine location is granted before the home is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val main = standIn.main()
        started(main)
        // The toolbar's location item starts LocationViewActivity, which is then built from that
        // intent.
        main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.homeToolbarTb).menu.performIdentifierAction(R.id.itemLocation, 0)
        val locations = Robolectric.buildActivity(LocationViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        standIn.settle()
        val map = locations.map()
        // The map holds exactly one polygon, whose points equal the branch's area in order.
        assertEquals(listOf(area), map.polygons.map { it.points })
        // Tapping the polygon shows the branch name in a dialog.
        map.click(map.polygons.single())
        assertEquals("Head office", latestDialogMessage())
    }

    @Test
    fun homeSetsTheDailyReminderThatNotifiesAPackageAboutToExpire() {
        // The company buys this package with its apiKey before the home loads.
        val team = PackagesRoutes.offer(standIn.server, PackagesRoutes.EMPLOYEE, "Team", "team_3d", "2", "3", "10")
        standIn.buyPaid(company["apiKey"].toString(), "", team["PackageID"].toString())
        val main = standIn.main()
        val alarms = shadowOf(main.getSystemService(android.app.AlarmManager::class.java))
        // The home schedules exactly one alarm, repeating once a day.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(android.app.AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        // The quota is used up: the home tab offers the packages screen, which keeps the company's packages.
        started(main)
        main.findViewById<View>(R.id.buyPackageBt).performClick()
        // The buy button must start only the packages screen.
        val packages = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertEquals(listOf(PackagesActivity::class.java.name), packages.map { it.component!!.className })
        // The packages screen is built and settled before the alarm fires.
        Robolectric.buildActivity(PackagesActivity::class.java, packages.single()).setup()
        standIn.settle()
        alarms.fireAlarm(alarm)
        // Idling the main looper runs what the fired alarm triggers, so its notification is posted
        // before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val shown = shadowOf(main.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        // Exactly one notification is posted, with the employee-package expiry text.
        assertEquals(main.getString(R.string.one_of_your_employee_package_expire_soon), shadowOf(shown.single()).contentText)
    }
}
