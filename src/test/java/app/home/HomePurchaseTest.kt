package app.home

import androidx.appcompat.app.AppCompatActivity
import app.prefs.SharedPrefsStore
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.routes.CoreRoutes

/**
 * The home tab (hosted alone until the main screen is in the build) with Play billing, which
 * answers unpaid here: a purchase the server can't verify (one without its order number) is not activated, and the app logs why.
 */
@RunWith(RobolectricTestRunner::class)
class HomePurchaseTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun anUnverifiedPurchaseIsNotActivated() {
        val company = CoreRoutes.createCompany(standIn.server, mapOf("username" to "boss", "password" to "secret", "companyName" to "Acme"))
        val prefs = SharedPrefsStore(RuntimeEnvironment.getApplication())
        prefs.token = company["apiKey"].toString()
        prefs.userRole = ""
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        standIn.settle()

        val purchase = Purchase(
            """{"orderId":"GPA.1","packageName":"co.evnero.bosscompany","productId":"employee_10","purchaseState":0,"purchaseToken":"tok"}""",
            "sig"
        )
        fragment.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(purchase))
        standIn.settle()

        val log = prefs.logPurchases.orEmpty().map { it.logAction }
        assertTrue(log.toString(), log.any { it.contains("GPA.1") && it.contains("orderNo is required") })
    }
}
