/*
 * Checks that HistoryFragment, hosted in the main screen, starts ClaimHistoryActivity when its
 * claim icon is tapped. When the Preferences that Koin holds list History as a maintenance module,
 * the same tap must start nothing and show an AlertDialog. tab() builds the main screen, drains
 * what it started, and returns it with its single HistoryFragment.
 */
package co.evnero.bosscompany.history

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.history.HistoryFragment
import app.prefs.Preferences
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.module.history.claim.ClaimHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import co.evnero.bosscompany.main
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The history tab (HistoryFragment, as MainActivity hosts it) opens the history screens. */
@RunWith(RobolectricTestRunner::class)
class HistoryTabTest {
    @get:Rule
    val standIn = StandInRule()

    private fun tab(): Pair<AppCompatActivity, HistoryFragment> {
        val activity = standIn.main()
        // The sequence stops at the first null, and count() forces it, so the started-activity
        // queue is emptied and nextStartedActivity then returns only what the tap starts.
        generateSequence { shadowOf(activity).nextStartedActivity }.count()   // what the main screen opened first is passed over
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
    }

    @Test
    fun claimIconOpensClaimHistory() {
        standIn.signIn()
        val (activity, fragment) = tab()

        fragment.requireView().findViewById<android.view.View>(R.id.claimIv).performClick()

        assertEquals(ClaimHistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun historyUnderMaintenanceStaysClosed() {
        standIn.signIn()
        // Set on the Preferences that Koin holds, before the tab is built, so the tap sees History
        // under maintenance.
        GlobalContext.get().get<Preferences>().maintenanceModules = listOf(MaintenanceModule("20", "History", "1"))
        val (activity, fragment) = tab()

        fragment.requireView().findViewById<android.view.View>(R.id.claimIv).performClick()

        // null means the tap started no activity at all.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }
}
