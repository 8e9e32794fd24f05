/*
 * Tests the wizard StartedActivity shows after sign-up. The user fills a branch with an area
 * picked on a map, then a division, department and position. Each step is sent to standIn's server
 * and checked in its db tables. fillEveryStep walks the pager and asserts the current page before
 * each step, so a step that did not advance stops the test right there. Two further tests check
 * that the steps still work on a recreated activity, and that a branch without an area stays on
 * page 0 and sends nothing.
 */
package co.evnero.bosscompany.signup

import android.view.View
import android.widget.TextView
import app.started.DepartmentFragment
import app.started.DivisionFragment
import app.started.PositionFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.forResult
import co.evnero.bosscompany.map
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import co.evnero.bosscompany.helper.lib.NoSwipePager
import co.evnero.bosscompany.module.base.MainActivity
import co.evnero.bosscompany.module.branch.BranchMapActivity
import co.evnero.bosscompany.module.started.StartedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartedWizardTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun savesBranchDivisionDepartmentAndPositionThenOpensHome() {
        // signUpTo runs every sign-up step, ending with finishBt once the email link is opened.
        val activity = standIn.signUpTo(StartedActivity::class.java)   // the app opens the wizard once the sign-up is done
        // The greeting sits inside one of the fragments. Each fragment's view is searched, and the
        // first that holds getStartedGreetingTv is used. firstNotNullOf throws if none has it.
        val greeting = activity.supportFragmentManager.fragments
            .firstNotNullOf { it.view?.findViewById<TextView>(R.id.getStartedGreetingTv) }
        assertTrue(greeting.text.toString(), greeting.text.contains("Acme"))

        fillEveryStep(activity)

        val db = standIn.server.db
        assertEquals("Head office", db.table("branches").single()["BranchName"])
        // The branch's details list holds the area's corner points. Latitude and Longitude are
        // parsed through toString, so both string and number values work.
        val corners = (db.table("branches").single()["details"] as List<Map<String, Any>>).map { LatLng(it["Latitude"].toString().toDouble(), it["Longitude"].toString().toDouble()) }
        // Exactly eight corners are expected, each 110 m (rounded) from the tapped point -6.2,
        // 106.8. So one map click must yield eight points at that same distance.
        assertEquals(List(8) { 110L }, corners.map { Math.round(SphericalUtil.computeDistanceBetween(LatLng(-6.2, 106.8), it)) })
        assertEquals("Sales", db.table("divisions").single()["DivisionName"])
        assertEquals("Marketing", db.table("departments").single()["DepartmentName"])
        assertEquals("Manager", db.table("positions").single()["PositionName"])
        // After the position step the wizard hands over to MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Fills in and sends the branch, division, department and position steps in turn. */
    private fun fillEveryStep(activity: StartedActivity) {
        activity.type(R.id.branchNameXEt, "Head office")
        activity.type(R.id.branchAddressXEt, "1 Main Street")
        activity.findViewById<View>(R.id.branchSelectAreaBt).performClick()
        // The block runs on the map screen that branchSelectAreaBt opens: one click at -6.2,
        // 106.8, then saveFab.
        standIn.forResult(activity, BranchMapActivity::class.java) {
            it.map().click(LatLng(-6.2, 106.8))
            it.findViewById<View>(R.id.saveFab).performClick()
        }

        val pager = activity.findViewById<NoSwipePager>(R.id.viewPager)
        // Entry 0 is null because the branch page was filled above; only its next button is
        // pressed. Each other entry pairs a fragment class with the text for that fragment's
        // fieldXet.
        val steps = listOf(null, DivisionFragment::class.java to "Sales", DepartmentFragment::class.java to "Marketing", PositionFragment::class.java to "Manager")
        for ((page, step) in steps.withIndex()) {
            // Page index must equal the step index, e.g. 2 for the department step.
            assertEquals(page, pager.currentItem)
            // single() requires exactly one fragment of that class to be attached.
            if (step != null) activity.supportFragmentManager.fragments.single { step.first.isInstance(it) }
                .requireView().findViewById<TextView>(R.id.fieldXet).text = step.second
            activity.findViewById<View>(R.id.nextBt).performClick()
            standIn.settle()
            // Every send shows a reply dialog, which is closed before the next page.
            closeLatestDialog()
        }
    }

    @Test
    fun theStepsGoOnAfterARotation() {
        // recreate() rebuilds the activity as a rotation would, leaving the returned reference
        // stale.
        standIn.signUpTo(StartedActivity::class.java).recreate()   // the user turns the device on the first step
        standIn.settle()
        // recreate gives no handle to the new instance, so it is reached through the owner of the
        // newest dialog. This takes that dialog to belong to the rebuilt activity.
        fillEveryStep(ShadowDialog.getLatestDialog().ownerActivity as StartedActivity)

        // A single department row shows the whole wizard ran once on the rebuilt activity.
        assertEquals("Marketing", standIn.server.db.table("departments").single()["DepartmentName"])
    }

    @Test
    fun aBranchWithoutAnAreaIsNotSent() {
        val activity = standIn.signUpTo(StartedActivity::class.java)
        activity.type(R.id.branchNameXEt, "Head office")
        activity.type(R.id.branchAddressXEt, "1 Main Street")
        // The map step is skipped, so pressing next must be refused.
        activity.findViewById<View>(R.id.nextBt).performClick()
        standIn.settle()

        assertEquals(activity.getString(R.string.please_select_the_area_on_the_map), latestDialogMessage())
        assertTrue(standIn.server.db.table("branches").isEmpty())
        // The pager stays on the branch page.
        assertEquals(0, activity.findViewById<NoSwipePager>(R.id.viewPager).currentItem)
    }
}
