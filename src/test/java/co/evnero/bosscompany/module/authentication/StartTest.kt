/*
 * Drives the launch screen under Robolectric and checks where it sends the user: to the welcome
 * screen on a fresh install, to the main screen when a login is stored, or into a maintenance or
 * update dialog that the server routes set up before launch. Server state is seeded first, because
 * each test then launches through startApp, which lets the rule's pending work settle before
 * anything is read. Outcomes come from Robolectric's record of started activities and from the
 * latest dialog shown.
 */
package co.evnero.bosscompany.module.authentication

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.base.MainActivity
import co.evnero.bosscompany.openCompany
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.routes.CoreRoutes

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule and the
     * server that comes with it.
     */
    @get:Rule
    val standIn = StandInRule()

    /**
     * Creates, starts and resumes the launch activity, then settles the rule so its server calls
     * and any navigation they trigger are done before assertions read the result.
     */
    private fun startApp(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        standIn.settle()
        return splash
    }

    @Test
    fun freshInstallOpensWelcome() {
        val splash = startApp()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // Once it has sent the user on, the launch screen finishes itself.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aSecondStartOpensItsNextScreenOnce() {
        // Here the controller is kept, not the activity, so the first run can be destroyed after
        // it has navigated.
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup()
        standIn.settle()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(first.get()).nextStartedActivity.component!!.className)
        first.destroy()   // it finished itself
        val splash = startApp()
        // Drains nextStartedActivity until it returns null, so every start is listed; a second
        // start of the welcome screen would make the list longer than one.
        assertEquals(listOf(WelcomeActivity::class.java.name), generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component!!.className }.toList())
    }

    @Test
    fun savedLoginOpensMain() {
        // Server data first, then a login through the shared helper, then launch, so the launch
        // screen finds a stored login.
        standIn.server.openCompany()
        logIn("acme", "s3cret!")
        val splash = startApp()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun fullMaintenanceClosesTheApp() {
        // Maintenance is switched on at the server before launch, since the launch screen's checks
        // run during its first settle.
        CoreRoutes.setFullMaintenance(standIn.server, true)
        val splash = startApp()
        // The latest dialog must be an AppCompat AlertDialog, or the cast throws and the test
        // fails.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(splash.getString(R.string.sorry_we_re_down_for_scheduled_maintenance),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertTrue(splash.isFinishing)
        // Confirming the maintenance message closes the launch screen without starting any other
        // screen.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun forcedUpdateOffersOnlyThePlayStore() {
        // The last argument true makes the published version a mandatory update, so the dialog
        // must hide its negative button.
        CoreRoutes.publishVersion(standIn.server, "9.0", "60000000", true)
        val splash = startApp()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        val next = shadowOf(splash).nextStartedActivity
        // The positive button starts a view intent aimed at the store listing, and the launch
        // screen closes behind it.
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertTrue(next.data.toString().contains("play.google.com"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun optionalUpdateCanBeLeftForLater() {
        // Same published version, but with the flag false the update is optional and a later
        // button is offered.
        CoreRoutes.publishVersion(standIn.server, "9.0", "60000000", false)
        val splash = startApp()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val later: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(splash.getString(R.string.later), later.text.toString())
        later.performClick()
        standIn.settle()
        // Leaving the update for later carries on down the fresh-install path to the welcome
        // screen.
        assertEquals(WelcomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    private fun logIn(username: String, password: String) {
        // Passes this test's rule to LoginTest's helper, so the login goes to the same server the
        // launch screen talks to.
        LoginTest.logIn(standIn, username, password)
    }
}
