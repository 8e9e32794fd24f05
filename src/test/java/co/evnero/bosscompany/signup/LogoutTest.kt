/*
 * Logs a company in through PositionApi.changePassword, opens MainActivity, and logs out through
 * logoutTv and its dialog. It then checks that the Preferences token is null, PositionApi reports
 * not logged in, and the next started screen is WelcomeActivity. The second test reuses that flow
 * and opens LoginActivity from the welcome screen, which must stay open and start nothing.
 */
package co.evnero.bosscompany.signup

import android.view.View
import app.prefs.Preferences
import app.viewmodel.PositionApi
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.authentication.WelcomeActivity
import co.evnero.bosscompany.module.authentication.login.LoginActivity
import co.evnero.bosscompany.module.base.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.routes.CoreRoutes

@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun loggingOutClearsTheSavedLoginAndOpensTheWelcomeScreen() {
        CoreRoutes.createCompany(
            standIn.server, mapOf("username" to "acme01", "password" to "secret1", "companyName" to "Acme", "email" to "boss@acme.example")
        )
        val auth = GlobalContext.get().get<PositionApi>()
        auth.changePassword("acme01", "secret1", "device-1")   // the app's login
        standIn.settle()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        standIn.settle()
        main.findViewById<View>(R.id.logoutTv).performClick()
        // closeLatestDialog presses the positive button and idles the main looper, so the logout
        // has run before the checks below.
        closeLatestDialog()

        assertNull(GlobalContext.get().get<Preferences>().token)
        assertFalse(auth.isLoggedIn())
        // nextStartedActivity reads the intent MainActivity started, and its class must be
        // WelcomeActivity.
        assertEquals(WelcomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLoginScreenOpenedAfterALogoutWaitsForItsOwnLogin() {
        loggingOutClearsTheSavedLoginAndOpensTheWelcomeScreen()
        val login = standIn.fromWelcome(R.id.loginBt, LoginActivity::class.java)

        // With the saved login cleared, the login screen must not move on by itself: it is not
        // finishing and has started no activity.
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
