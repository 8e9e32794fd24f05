package co.evnero.bosscompany.settings

import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.settings.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @get:Rule val standIn = StandInRule()

    @Test
    fun showsTheAppAndItsVersion() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        assertEquals("About", activity.supportActionBar!!.title)
        assertEquals("App version 5.6.10.1", activity.findViewById<TextView>(R.id.aboutVersionTv).text.toString())
    }
}
