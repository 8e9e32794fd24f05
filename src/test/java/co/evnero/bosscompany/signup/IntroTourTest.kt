/*
 * Runs the first-launch tour on MainActivity and checks that it is offered only once. The first
 * activity must hold exactly one IntroBottomSheet. Starting the tour shows overlays that are
 * clicked in order: nav bar, employee panel, settings. After that the last overlay is gone and
 * INTRO is true in the intro preferences file. A second MainActivity built afterwards must show no
 * sheet.
 */
package co.evnero.bosscompany.signup

import android.content.Context
import android.view.View
import app.intro.IntroBottomSheet
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.base.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntroTourTest {
    @get:Rule
    val standIn = StandInRule()

    private fun introSheets(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<IntroBottomSheet>()

    @Test
    fun theTourIsOfferedOnceThenNotAgain() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        standIn.settle()
        val sheet = introSheets(first).single()
        sheet.requireView().findViewById<View>(R.id.startTourBt).performClick()
        standIn.settle()

        // The overlays are found through the window's decor view, which also covers views added
        // outside the content layout.
        val overlay = first.window.decorView.findViewById<View>(R.id.overlayNavBarNextBt)
        assertTrue(overlay.isShown)
        overlay.performClick()
        first.window.decorView.findViewById<View>(R.id.overlayEmpPanelNextBt).performClick()
        first.window.decorView.findViewById<View>(R.id.overlaySettingsBt).performClick()
        standIn.settle()
        assertEquals(null, first.window.decorView.findViewById<View>(R.id.overlaySettingsBt))
        // The flag is read from the co.evnero.bosscompany.pref.intro preferences with a default of
        // false, so a key that was never written fails the check.
        assertTrue(first.getSharedPreferences("co.evnero.bosscompany.pref.intro", Context.MODE_PRIVATE).getBoolean("INTRO", false))

        // The second activity reads the same preferences written above, so the saved flag must
        // keep the sheet away.
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        standIn.settle()
        assertTrue(introSheets(second).isEmpty())
    }
}
