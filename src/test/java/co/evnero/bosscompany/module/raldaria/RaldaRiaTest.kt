/*
 * Drives the clocking-request screens under Robolectric against the server held by the
 * StandInRule, starting each test from one submitted request. The @Before method signs in, submits
 * the request and keeps its id. openDetail then walks from MainActivity through the request list
 * into the detail screen, building each activity from the intent the previous one started. Tests
 * act on that detail screen and check the request's row in the server db, sometimes changing the
 * row first to set up a case. standIn.settle() follows each step whose server work the assertions
 * depend on.
 */
package co.evnero.bosscompany.module.raldaria

import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SharedPrefsStore
import app.ui.filter.StatusDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.map
import co.evnero.bosscompany.signedIn
import co.evnero.bosscompany.module.base.MainActivity
import co.evnero.bosscompany.module.clockingrequest.RaldaRiaDetailActivity
import com.google.android.gms.maps.model.LatLng
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import standin.routes.HomeRoutes

@RunWith(RobolectricTestRunner::class)
class RaldaRiaTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter rather than a stored value, so each access reads whatever server the rule holds at
     * that moment instead of one captured when the test class is constructed.
     */
    private val db get() = standIn.server.db
    private lateinit var requestId: String

    @Before
    fun logInWithARequest() {
        val company = standIn.signedIn()
        // Overwritten before the request is submitted and before any screen is built.
        SharedPrefsStore(RuntimeEnvironment.getApplication()).userRole = ""
        // The request is filed for the signed-in company's id; only the RaldaRiaID of the returned
        // map is kept.
        requestId = HomeRoutes.submitRaldaRia(standIn.server, company["CompanyID"].toString(), "Ana Putri", "1",
            "Check in", "2026-12-14 08:05:00", "Forgot my phone")["RaldaRiaID"].toString()
    }

    /** Home's clocking requests list the pending request; its detail opens from it. */
    private fun openDetail(): RaldaRiaDetailActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets MainActivity's loading finish before the click, so the tapped view is in its loaded
        // state.
        standIn.settle()
        // Robolectric records the started intent but does not launch it, so the list activity is
        // built by hand from nextStartedActivity.
        main.findViewById<android.view.View>(R.id.raldaRiaLl).performClick()
        val list = Robolectric.buildActivity(RaldaRiaActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        standIn.settle()
        val rv = list.findViewById<RecyclerView>(R.id.raldaRiaRv)
        // Without a measure and layout pass the RecyclerView creates no view holders,
        // findViewHolderForAdapterPosition returns null and the !! throws; 1000x2000 is just a box
        // big enough for the rows.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        val item = rv.findViewHolderForAdapterPosition(0)!!.itemView
        // Confirms the first row is the submitted request before tapping it.
        assertEquals("Ana Putri", item.findViewById<TextView>(R.id.itemNameTv).text.toString())
        item.performClick()
        // The row tap's intent is what the detail screen is built from, so the detail sees exactly
        // what the list passed on.
        val intent = shadowOf(list).nextStartedActivity
        val detail = Robolectric.buildActivity(RaldaRiaDetailActivity::class.java, intent).setup().get()
        standIn.settle()
        return detail
    }

    @Test
    fun theDetailMapMarksWhereTheRequestWasMade() {
        // map() returns the detail screen's map. The submit call passes no coordinates, so the
        // marker at -6.2,106.8 and the camera centre come from the server's copy of the request.
        val map = openDetail().map()
        assertEquals(listOf(LatLng(-6.2, 106.8) to "Ana Putri"), map.markers.map { it.position to it.title })
        assertEquals(LatLng(-6.2, 106.8), map.cameraPosition.target)
    }

    @Test
    fun aRequestSentWithoutRemarksNorPhotoOpens() {
        // The stored row loses its remark and media before the screen loads, so the detail is
        // built from a request that has neither; a missing remark is expected to show as "-".
        db.find("raldaria", "RaldaRiaID", requestId).putAll(mapOf("Remarks" to null, "MediaID" to null, "FullMediaPath" to null))
        assertEquals("-", openDetail().findViewById<TextView>(R.id.remarksTv).text.toString())
    }

    @Test
    fun approveAPendingRequestWithARemark() {
        val detail = openDetail()
        detail.findViewById<Button>(R.id.approveBt).performClick()
        // Idling the main looper lets the dialog fragment be added; without it the fragment list
        // has no StatusDialog and single() throws.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = detail.supportFragmentManager.fragments.filterIsInstance<StatusDialog>().single()
        dialog.requireView().findViewById<XEditText>(R.id.remarkXEt).setText("Seen at the gate")
        dialog.requireView().findViewById<Button>(R.id.confirmBt).performClick()
        // Waits for the approval call so the row and the activity state can be checked.
        standIn.settle()

        val row = db.find("raldaria", "RaldaRiaID", requestId)
        // The row now holds the approved status, the typed remark is stored as UpdateRemarks, and
        // the detail screen has closed itself.
        assertEquals(HomeRoutes.APPROVED, row["RequestStatusID"])
        assertEquals("Seen at the gate", row["UpdateRemarks"])
        assertTrue(detail.isFinishing)
    }

    @Test
    fun deleteARequest() {
        val detail = openDetail()
        // Calls the menu handler directly with a RoboMenuItem instead of inflating and tapping the
        // menu.
        detail.onOptionsItemSelected(RoboMenuItem(R.id.itemDelete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        standIn.settle()

        // The row is gone from the server, and the detail screen finishes.
        assertNull(db.find("raldaria", "RaldaRiaID", requestId))
        assertTrue(detail.isFinishing)
    }

    @Test
    fun aRequestAlreadyProcessedIsRefused() {
        val detail = openDetail()
        // The status changes on the server after the screen has loaded, so the screen still offers
        // approval while the server already sees a rejected request.
        db.find("raldaria", "RaldaRiaID", requestId)["RequestStatusID"] = HomeRoutes.REJECTED
        detail.findViewById<Button>(R.id.approveBt).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = detail.supportFragmentManager.fragments.filterIsInstance<StatusDialog>().single()
        dialog.requireView().findViewById<Button>(R.id.confirmBt).performClick()
        standIn.settle()

        // The status stays rejected, the server's refusal is shown as a dialog message, and the
        // detail screen stays open.
        assertEquals(HomeRoutes.REJECTED, db.find("raldaria", "RaldaRiaID", requestId)["RequestStatusID"])
        val shown = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The request was already processed.", shown.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(!detail.isFinishing)
    }
}
