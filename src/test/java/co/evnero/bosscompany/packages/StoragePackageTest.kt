/*
 * Exercises the storage package's buy screen: renewing an owned package from its details dialog,
 * applying a promo code, and downloading a quotation PDF to email. Each test offers the storage
 * package on the server and on Play through offerStorage. It then reaches BuyStrPackageActivity
 * the way the app does, and Play's state is reset around every test.
 */
package co.evnero.bosscompany.packages

import android.Manifest
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.network.api.documentsDir
import co.evnero.bosscompany.PlayBillingStandIn
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.row
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import standin.routes.PackagesRoutes

@RunWith(RobolectricTestRunner::class)
class StoragePackageTest {
    @get:Rule val standIn = StandInRule()

    @Before @After
    fun forgetPlay() = PlayBillingStandIn.reset()

    /**
     * The offered package's server row, set by offerStorage; tests read its PackageID.
     */
    private lateinit var storage: Map<String, Any>

    /**
     * Signs in, offers the package on the server and its sku on Play, and returns the owner's api
     * key for buyPaid.
     */
    private fun offerStorage(): String {
        val key = standIn.signedInOwner()
        storage = PackagesRoutes.offer(standIn.server, PackagesRoutes.STORAGE, "Storage 1 GB", "storage_1gb", "1024", "30", "10")
        PlayBillingStandIn.offer("storage_1gb", "$0.99", "USD", 990_000)
        return key
    }

    /** The buy screen as the catalogue opens it for the storage package. */
    private fun buyScreen(): BuyStrPackageActivity {
        val catalogue = standIn.catalogueScreen()
        return standIn.opened(catalogue, BuyStrPackageActivity::class.java) {
            catalogue.findViewById<RecyclerView>(R.id.packageStorageRv).row(0).findViewById<Button>(R.id.buyPackageBt).performClick()
        }
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun opensAPackagesDetailsAndRenewsIt() {
        val key = offerStorage()
        standIn.buyPaid(key, "Storage", storage["PackageID"].toString())
        // single() also checks that buyPaid left exactly one owned package.
        val owned = standIn.server.db.table("company_packages").single()
        val packages = standIn.packagesScreen()
        packages.setAdapterForType(1)
        val rv = packages.findViewById<RecyclerView>(R.id.packagesRv)
        // Laying out creates the row view that the click needs.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        rv.getChildAt(0).performClick()
        standIn.settle()

        val details = latestDialog()
        assertEquals("Storage 1 GB", details.findViewById<TextView>(R.id.packageNameTv)!!.text.toString())
        details.findViewById<Button>(R.id.packageRenewBt)!!.performClick()
        // Robolectric only records the start, so the intent is read from the packages screen's
        // shadow and built by hand below.
        val renew = shadowOf(packages).nextStartedActivity
        assertEquals(BuyStrPackageActivity::class.java.name, renew.component!!.className)

        val buy = Robolectric.buildActivity(BuyStrPackageActivity::class.java, renew).setup().get()
        standIn.settle()
        buy.findViewById<Button>(R.id.buyPackageBt).performClick()
        standIn.settle()
        val order = standIn.server.db.table("package_orders").last()
        // The renewal order carries the owned package's CompanyPackageID, tying it to that package
        // rather than to a fresh purchase.
        assertEquals(owned["CompanyPackageID"], order["CompanyPackageID"])
    }

    @Test
    fun aPromoCodeTheServerHoldsLowersThePrice() {
        offerStorage()
        // The server maps the code HALF on this package to a second sku, which Play prices at
        // $0.49.
        PackagesRoutes.promo(standIn.server, "HALF", storage["PackageID"].toString(), "storage_1gb_half")
        PlayBillingStandIn.offer("storage_1gb_half", "$0.49", "USD", 490_000)
        val buy = buyScreen()

        buy.findViewById<android.view.View>(R.id.promoCodeBt).performClick()
        standIn.settle()
        val promo = latestDialog()
        // A code the server does not hold is refused, and the price stays at $0.99.
        promo.findViewById<EditText>(R.id.promoCodeEt)!!.setText("NOPE")
        promo.findViewById<Button>(R.id.submitPromoBt)!!.performClick()
        standIn.settle()
        assertEquals("Promo code not valid.", message(latestDialog()))
        assertEquals("$0.99", buy.findViewById<TextView>(R.id.packagePriceTv).text.toString())

        // The same promo dialog is reused, so it stays usable after a refusal.
        promo.findViewById<EditText>(R.id.promoCodeEt)!!.setText("HALF")
        promo.findViewById<Button>(R.id.submitPromoBt)!!.performClick()
        standIn.settle()
        assertEquals("$0.49", buy.findViewById<TextView>(R.id.packagePriceTv).text.toString())
        assertEquals("HALF applied", buy.findViewById<TextView>(R.id.promoCodeText).text.toString())
        // The screen's sku switches to the promo sku, so Play is asked for that product.
        assertEquals("storage_1gb_half", buy.sku)

        // the next buy screen starts at its own price, and its promo dialog stays open for a code
        val next = buyScreen()
        next.findViewById<android.view.View>(R.id.promoCodeBt).performClick()
        standIn.settle()
        assertTrue(latestDialog().isShowing)
        assertEquals("$0.99", next.findViewById<TextView>(R.id.packagePriceTv).text.toString())
    }

    @Test
    fun downloadsAQuotationAndOffersToEmailIt() {
        offerStorage()
        // Granted up front so the download is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val buy = buyScreen()
        buy.findViewById<Button>(R.id.downloadQuotationBt).performClick()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()

        // single() fails unless exactly one quotation file with this name prefix is in the
        // documents folder.
        val pdf = documentsDir().listFiles()!!.single { it.name.startsWith("BOSSPintarQuotation-") }
        // ISO_8859_1 maps every byte to one char, so the PDF can be searched as text without
        // decoding errors.
        val text = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF") && text.contains("Storage 1 GB") && text.contains("$0.99 USD"))
        // The second dialog's positive press offers the file by email through a chooser.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        val chooser = shadowOf(buy).nextStartedActivity
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertTrue(email.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith(pdf.name))
    }
}
