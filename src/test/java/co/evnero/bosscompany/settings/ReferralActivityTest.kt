/*
 * Seeds three extra companies, two of them with ReferralUserName set to acme, and checks that the
 * referral screen opened from the settings tab lists only those two and states the count in its
 * subtitle.
 */
package co.evnero.bosscompany.settings

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.settings.referral.ReferralActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.routes.CoreRoutes
import co.evnero.bosscompany.history.tapped
import app.settings.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class ReferralActivityTest {
    @get:Rule val standIn = StandInRule()

    @Test
    fun referredCompaniesAreListed() {
        loggedInCompany(standIn.server)
        for (name in listOf("beta", "gamma")) {
            // Setting ReferralUserName on the returned row marks beta and gamma as referred by
            // acme, and delta below is created without it.
            CoreRoutes.createCompany(standIn.server, mapOf("username" to name, "password" to "secret1", "companyName" to name.uppercase()))["ReferralUserName"] = "acme"
        }
        CoreRoutes.createCompany(standIn.server, mapOf("username" to "delta", "password" to "secret1", "companyName" to "DELTA"))

        val activity = standIn.tapped(SettingsFragment::class.java, R.id.referralRl, ReferralActivity::class.java)

        val list = activity.findViewById<RecyclerView>(R.id.referralRv)
        // The list gets an explicit measure and a 1000 by 2000 layout, since nothing else lays it
        // out in this test.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        // Two referred companies give the subtitle "2 companies".
        assertEquals("2 companies", activity.supportActionBar!!.subtitle.toString())
    }
}
