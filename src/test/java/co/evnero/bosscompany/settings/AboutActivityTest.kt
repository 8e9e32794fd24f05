/*
 * Checks the About screen opened by tapping the about row of SettingsFragment. It seeds a company
 * login first, then reads the action-bar title and the version text from the opened activity.
 */
package co.evnero.bosscompany.settings

import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.settings.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import co.evnero.bosscompany.history.tapped
import app.settings.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @get:Rule val standIn = StandInRule()

    @Test
    fun showsTheAppAndItsVersion() {
        // loggedInCompany saves the token and company in Preferences and SessionState, and this
        // must happen before the tap opens the screen.
        loggedInCompany(standIn.server)
        val activity = standIn.tapped(SettingsFragment::class.java, R.id.aboutRl, AboutActivity::class.java)

        assertEquals("About", activity.supportActionBar!!.title)
        assertEquals("App version 5.6.10.1", activity.findViewById<TextView>(R.id.aboutVersionTv).text.toString())
    }
}
