/*
 * Drives the package purchase flow under Robolectric, from the catalogue through the buy screen to
 * Play and back to the server. The catalogue lists the packages the server offers, with prices
 * from PlayBillingStandIn. A row's buy button starts a buy screen for that type, and its own buy
 * button adds a row to the server's package_orders table. A positive press on the warning dialog
 * that follows hands over to Play. Each test chooses whether Play takes the payment
 * (payNextPurchase) and whether the server holds the order as paid (markPaid), then checks the
 * dialog shown, the active package, the purchase log in Preferences and PlayBillingStandIn.owned.
 */
package co.evnero.bosscompany.packages

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.prefs.Preferences
import co.evnero.bosscompany.PlayBillingStandIn
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.main
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.routes.PackagesRoutes

@RunWith(RobolectricTestRunner::class)
class BuyPackageTest {
    @get:Rule val standIn = StandInRule()

    /**
     * Runs both before and after every test, so no test depends on Play offers or purchases set by
     * another.
     */
    @Before @After
    fun forgetPlay() = PlayBillingStandIn.reset()

    /**
     * Set by catalogue() or at the start of a test; it is lateinit, so reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var companyId: String

    /** The catalogue screen opened, with a storage package (sold on Play) and a KPI one (not). */
    private fun catalogue(): PurchasePackageActivity {
        standIn.signedInOwner()
        // The company the signed-in owner opened is the first companies row; its ID is later used
        // to ask which packages are active.
        companyId = standIn.server.db.table("companies").first()["CompanyID"].toString()
        // The validity argument "30" is what the catalogue row shows as "Valid for 30 days".
        PackagesRoutes.offer(standIn.server, PackagesRoutes.STORAGE, "Storage 1 GB", "storage_1gb", "1024", "30", "10")
        PackagesRoutes.offer(standIn.server, PackagesRoutes.KPI, "KPI monthly", "kpi_month", "", "30", "15")
        // Only storage_1gb gets a Play product, so the KPI package has none; "$0.99" is the exact
        // text the storage row's price shows.
        PlayBillingStandIn.offer("storage_1gb", "$0.99", "USD", 990_000)
        return standIn.catalogueScreen()
    }

    private fun row(rv: RecyclerView, index: Int): android.view.View {
        // The RecyclerView has no child views until it is measured and laid out, and without them
        // getChildAt returns null.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        return rv.getChildAt(index)
    }

    private fun text(view: android.view.View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** The storage package's buy screen, reached from its row in the catalogue; its buy button pressed. */
    private fun orderStorage(): org.robolectric.android.controller.ActivityController<BuyStrPackageActivity> {
        val catalogue = catalogue()
        // Under Robolectric the click only records the started intent on the catalogue's shadow;
        // the next line builds the buy screen from that intent by hand.
        row(catalogue.findViewById(R.id.packageStorageRv), 0).findViewById<Button>(R.id.buyPackageBt).performClick()
        val buy = Robolectric.buildActivity(BuyStrPackageActivity::class.java, shadowOf(catalogue).nextStartedActivity).setup()
        standIn.settle()
        // This press creates the single order that order() reads.
        buy.get().findViewById<Button>(R.id.buyPackageBt).performClick()
        standIn.settle()
        return buy
    }

    private fun continueToPlay() {
        // The cast throws if no dialog is showing or if the latest one is not an androidx
        // AlertDialog, so call this only right after orderStorage.
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
    }

    /**
     * single() throws unless there is exactly one order, so this only fits tests that place one
     * order.
     */
    private fun order() = standIn.server.db.table("package_orders").single()

    /** Play takes the payment on [buy]'s order; Play's sheet covers the buy screen, which is closed before it takes up Play's answer. */
    private fun paidAfterLeaving(buy: org.robolectric.android.controller.ActivityController<*>) {
        // Set before the positive press so that Play's next answer is a payment.
        PlayBillingStandIn.payNextPurchase()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The screen is paused and stopped before settling, so Play's answer arrives while the buy
        // screen is off-screen, and it is destroyed only afterwards.
        buy.pause().stop()
        standIn.settle()
        buy.destroy()
        // The purchase is still held by Play, meaning nothing has activated and consumed it.
        assertEquals(1, PlayBillingStandIn.owned.size)
    }

    @Test
    fun listsTheBuyablePackagesByTypeWithPlayPrices() {
        val activity = catalogue()
        val storage = row(activity.findViewById(R.id.packageStorageRv), 0)
        assertEquals("Storage 1 GB", text(storage, R.id.packageNameTv))
        assertEquals("$0.99", text(storage, R.id.packagePriceTv))
        assertEquals("Valid for 30 days", text(storage, R.id.validateTv))
        assertEquals("KPI monthly", text(row(activity.findViewById(R.id.packageKpiRv), 0), R.id.packageNameTv))
        // No CRM package was offered, so that list stays empty.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.packageCrmRv).adapter!!.itemCount)
    }

    @Test
    fun buysAStoragePackagePaidOnPlayAndItBecomesActive() {
        orderStorage()
        // Play takes the payment (the test's own call), and the server learns the order was paid.
        PlayBillingStandIn.payNextPurchase()
        // Marking the order paid before continuing is what lets the server accept the activation.
        PackagesRoutes.markPaid(standIn.server, order()["OrderNo"].toString(), "GPA.STANDIN-1")
        continueToPlay()

        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your purchase has been made and the package is active.", message(done))
        assertNotNull(PackagesRoutes.active(standIn.server, companyId, PackagesRoutes.STORAGE))
        // An empty owned list shows the Play purchase was consumed once the package became active.
        assertTrue(PlayBillingStandIn.owned.isEmpty())
    }

    @Test
    fun playAnswersUnpaidSoNothingIsActivated() {
        // Without payNextPurchase, Play answers unpaid.
        orderStorage()
        continueToPlay()
        assertEquals(false, order()["paid"])
        assertNull(PackagesRoutes.active(standIn.server, companyId, PackagesRoutes.STORAGE))
        // The log entry names the sku that was not paid for; the !! fails the test if no purchase
        // log exists.
        val log = GlobalContext.get().get<Preferences>().logPurchases!!.map { it.logAction }
        assertTrue(log.contains("User cancel payment for, sku: storage_1gb"))
    }

    @Test
    fun theServerRefusesAnOrderNobodyMarkedPaid() {
        orderStorage()
        // Play takes the payment, but the order is never marked paid, so the server refuses it.
        PlayBillingStandIn.payNextPurchase()
        continueToPlay()
        val refused = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(message(refused).startsWith("Payment of this order is not verified."))
        assertNull(PackagesRoutes.active(standIn.server, companyId, PackagesRoutes.STORAGE))
    }

    @Test
    fun aPurchasePaidAfterTheBuyScreenWasLeftIsActivatedAtHome() {
        // The home screen started below is the only place left to take up Play's answer.
        paidAfterLeaving(orderStorage())

        // while the server can't verify the payment, home's activation is refused and the log says why
        Robolectric.buildActivity(co.evnero.bosscompany.module.base.MainActivity::class.java).setup()
        standIn.settle()
        assertNull(PackagesRoutes.active(standIn.server, companyId, PackagesRoutes.STORAGE))
        val log = GlobalContext.get().get<Preferences>().logPurchases.orEmpty().map { it.logAction }
        // Passing the log as the assertion message shows every entry if the check fails;
        // GPA.STANDIN-1 is the reference that markPaid is later given for this purchase.
        assertTrue(log.toString(), log.any { it.contains("GPA.STANDIN-1") && it.contains("Payment of this order is not verified.") })
        // The refusal leaves the purchase with Play, so the next home start can try again.
        assertEquals(1, PlayBillingStandIn.owned.size)

        PackagesRoutes.markPaid(standIn.server, order()["OrderNo"].toString(), "GPA.STANDIN-1")
        // A second home start, after the order is marked paid, activates it and clears the owned
        // purchase.
        Robolectric.buildActivity(co.evnero.bosscompany.module.base.MainActivity::class.java).setup()
        standIn.settle()
        assertNotNull(PackagesRoutes.active(standIn.server, companyId, PackagesRoutes.STORAGE))
        assertTrue(PlayBillingStandIn.owned.isEmpty())
    }

    @Test
    fun aKpiPurchaseTheServerDoesNotVerifyStaysWithPlayAfterAStorageOneWasActivatedAtHome() {
        // Reuses the whole earlier test as setup, so the storage package is already active and
        // owned is empty.
        aPurchasePaidAfterTheBuyScreenWasLeftIsActivatedAtHome()
        // The KPI sku gets a Play product only now, so this second purchase can go through Play.
        PlayBillingStandIn.offer("kpi_month", "$1.99", "USD", 1_990_000)
        val catalogue = standIn.catalogueScreen()
        row(catalogue.findViewById(R.id.packageKpiRv), 0).findViewById<Button>(R.id.buyPackageBt).performClick()
        val buy = Robolectric.buildActivity(BuyKpiPackageActivity::class.java, shadowOf(catalogue).nextStartedActivity).setup()
        standIn.settle()
        buy.get().findViewById<Button>(R.id.buyPackageBt).performClick()
        standIn.settle()
        // Play takes the payment, which the server never verifies
        paidAfterLeaving(buy)

        // the next home acts on its own activation reply alone, the refusal: nothing is activated or consumed
        val log = { GlobalContext.get().get<Preferences>().logPurchases.orEmpty().map { it.logAction } }
        // Only entries added after this size belong to the next home start.
        val before = log().size
        standIn.main()
        val logged = log().drop(before)
        assertTrue(logged.toString(), logged.any { it.contains("GPA.STANDIN-2") && it.contains("Payment of this order is not verified.") })
        // No entry ending in " activated." shows that the earlier storage activation was not
        // repeated or mistaken for this one.
        assertTrue(logged.toString(), logged.none { it.endsWith(" activated.") })
        // One owned purchase remains: the KPI one, which was not consumed.
        assertEquals(1, PlayBillingStandIn.owned.size)
        assertNull(PackagesRoutes.active(standIn.server, companyId, PackagesRoutes.KPI))
    }

    @Test
    fun buysEmployeeCrmKpiAndInvoicePackagesThroughTheirOwnScreens() {
        standIn.signedInOwner()
        companyId = standIn.server.db.table("companies").first()["CompanyID"].toString()
        // Each Triple holds the package type, the catalogue list that shows it and its Play sku.
        val types = listOf(
            Triple(PackagesRoutes.EMPLOYEE, R.id.packageEmployeeRv, "emp_10"), Triple(PackagesRoutes.CRM, R.id.packageCrmRv, "crm_month"),
            Triple(PackagesRoutes.KPI, R.id.packageKpiRv, "kpi_month"), Triple(PackagesRoutes.INVOICE, R.id.packageInvoiceRv, "inv_month"))
        for ((type, _, sku) in types) {
            // The same quota, validity and last argument are used for all four types; only the sku
            // differs.
            PackagesRoutes.offer(standIn.server, type, "Package $sku", sku, "10", "30", "10")
            PlayBillingStandIn.offer(sku, "$1.99", "USD", 1_990_000)
        }
        val catalogue = standIn.catalogueScreen()
        for ((type, list, sku) in types) {
            row(catalogue.findViewById(list), 0).findViewById<Button>(R.id.buyPackageBt).performClick()
            val intent = shadowOf(catalogue).nextStartedActivity
            // Each type opens its own buy screen, so the activity class is taken from the started
            // intent's component.
            val buy = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java), intent)
                .setup().get()
            standIn.settle()
            buy.findViewById<Button>(R.id.buyPackageBt).performClick()
            standIn.settle()
            PlayBillingStandIn.payNextPurchase()
            // Orders accumulate across the loop, so the newest one (last()) is the one just
            // placed.
            PackagesRoutes.markPaid(standIn.server, standIn.server.db.table("package_orders").last()["OrderNo"].toString(), "GPA")
            continueToPlay()
            // The sku is the assertion message, naming the type that failed.
            assertNotNull(sku, PackagesRoutes.active(standIn.server, companyId, type))
        }
    }

    @Test
    fun thePackagesScreenOpensAfterAPurchase() {
        // Runs the whole paid storage purchase first, so the packages screen opens with an active
        // package.
        buysAStoragePackagePaidOnPlayAndItBecomesActive()
        val packages = standIn.packagesScreen()
        assertFalse(packages.isFinishing)
    }
}
