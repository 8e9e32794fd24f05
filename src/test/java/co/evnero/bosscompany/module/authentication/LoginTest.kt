/*
 * Robolectric tests for logging in: a good login opens MainActivity with four tabs and saves the
 * company and token in the Preferences that Koin provides, a wrong password shows the server's
 * error and saves no token, and the login button stays off until both fields are filled. The
 * helpers in the companion open the splash screen, follow it to the welcome screen, then to the
 * login screen, and fill the fields as a user would. Being in the companion object, they can be
 * called without a LoginTest instance.
 */
package co.evnero.bosscompany.module.authentication

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.authentication.login.LoginActivity
import co.evnero.bosscompany.module.base.MainActivity
import co.evnero.bosscompany.openCompany
import app.prefs.Preferences
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun loginOpensMainAndKeepsTheSession() {
        // Seeds the account that the tests sign in with, "acme" with password "s3cret!".
        standIn.server.openCompany()
        val login = logIn(standIn, "acme", "s3cret!")
        // Reading the next started activity also removes it from the login screen's queue.
        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        standIn.settle()
        val tabs = main.findViewById<BottomNavigationView>(R.id.mainBottomNavView).menu
        // The tab titles are compared in menu order.
        assertEquals(listOf("Home", "Tools", "History", "Settings"), (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
        assertEquals(4, main.findViewById<ViewPager>(R.id.mainViewPager).adapter!!.count)
        // This is the Preferences instance from Koin's global context, the same one the app wrote
        // to.
        val prefs = GlobalContext.get().get<Preferences>()
        assertEquals("Acme Ltd", prefs.company?.companyName)
        // The saved token must equal the apiKey stored for the company.
        assertEquals(standIn.server.db.find("companies", "UserName", "acme")["apiKey"], prefs.token)
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        standIn.server.openCompany()
        val login = logIn(standIn, "acme", "wrong")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Wrong username or password.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A failed login starts no activity and leaves the token null.
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(GlobalContext.get().get<Preferences>().token)
    }

    @Test
    fun loginButtonWaitsForBothFields() {
        val login = openLogin(standIn)
        // The button needs both fields filled; a username of only spaces turns it off again.
        assertFalse(login.findViewById<View>(R.id.loginBt).isEnabled)
        login.findViewById<EditText>(R.id.usernameXEt).setText("acme")
        assertFalse(login.findViewById<View>(R.id.loginBt).isEnabled)
        login.findViewById<EditText>(R.id.passwordXEt).setText("s3cret!")
        assertTrue(login.findViewById<View>(R.id.loginBt).isEnabled)
        login.findViewById<EditText>(R.id.usernameXEt).setText("  ")
        assertFalse(login.findViewById<View>(R.id.loginBt).isEnabled)
    }

    companion object {
        /** The welcome screen, as the app's start opens it on a fresh install. */
        fun welcome(standIn: StandInRule): WelcomeActivity {
            // Settles the splash screen so it has started the welcome screen before the next
            // started activity is read.
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            standIn.settle()
            return Robolectric.buildActivity(WelcomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        }

        /** The login screen, opened by the welcome screen's login button. */
        fun openLogin(standIn: StandInRule, welcome: WelcomeActivity = welcome(standIn)) =
            standIn.opened(welcome, LoginActivity::class.java) { welcome.findViewById<View>(R.id.loginBt).performClick() }

        /** Opens the login screen from the welcome screen's button, fills it in and presses the button, as a user does. */
        fun logIn(standIn: StandInRule, username: String, password: String, welcome: WelcomeActivity = welcome(standIn)): LoginActivity {
            // The welcome screen passed in, or a fresh one by default, is the screen whose button
            // opens the login form.
            val login = openLogin(standIn, welcome)
            login.findViewById<EditText>(R.id.usernameXEt).setText(username)
            login.findViewById<EditText>(R.id.passwordXEt).setText(password)
            login.findViewById<View>(R.id.loginBt).performClick()
            // Lets the login request finish so callers can read the result or the error dialog.
            standIn.settle()
            return login
        }
    }
}
