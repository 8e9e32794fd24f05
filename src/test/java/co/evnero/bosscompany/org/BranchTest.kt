/*
 * Exercises the branch screens reached from the home tab: listing and searching branches, adding
 * one with an area drawn on the map screen, moving, resizing and clearing that area, and editing
 * and deleting a branch from its map. It also checks that the location screen shows a dialog when
 * the saved key is "expired". Rows are seeded straight into the server db with branch(). Screens
 * are reached through the tapped, opened and forResult helpers, or built from the intent the
 * previous screen started. names() and metresFrom() turn the list and the map polygons into plain
 * values the assertions compare.
 */
package co.evnero.bosscompany.org

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.branch.BranchActivity
import co.evnero.bosscompany.module.branch.BranchManageActivity
import co.evnero.bosscompany.module.branch.BranchMapActivity
import co.evnero.bosscompany.module.location.LocationViewActivity
import app.prefs.Preferences
import org.koin.core.context.GlobalContext
import android.view.View
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.widget.SeekBar
import co.evnero.bosscompany.forResult
import co.evnero.bosscompany.map
import co.evnero.bosscompany.row
import co.evnero.bosscompany.signup.latestDialogMessage
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import org.robolectric.RuntimeEnvironment
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.main
import co.evnero.bosscompany.history.tapped
import app.home.HomeFragment

@RunWith(RobolectricTestRunner::class)
class BranchTest {
    @get:Rule val standIn = StandInRule()

    /**
     * Inserts a "branches" row whose details list holds one point, with latitude and longitude
     * stored as the strings "1.5" and "2.5". The edit test reads the returned map after saving and
     * expects the new name in it.
     */
    private fun branch(companyId: String, name: String, address: String) =
        standIn.server.db.insert("branches", "BranchNo", mapOf("BranchName" to name, "Address" to address, "CompanyID" to companyId,
            "details" to listOf(mapOf("Latitude" to "1.5", "Longitude" to "2.5"))))

    private fun names(activity: Activity): List<String> {
        // Only children that the layout pass created are counted, so the names are those of rows
        // that fit the 1000x2000 box, in display order.
        val rv = activity.findViewById<RecyclerView>(R.id.branchRv)
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.a_nameTv).text.toString() }
    }

    @Test
    fun listsTheCompanysBranchesAndSearchesThem() {
        val company = standIn.companyAtHome()
        branch(company, "Head office", "Main street 1")
        branch(company, "Warehouse", "Harbour road 9")
        // A branch of another company, which must not appear in this company's list.
        branch("other", "Not ours", "Elsewhere")
        standIn.tapped(HomeFragment::class.java, R.id.branchLl, BranchActivity::class.java).let { activity ->
            assertEquals(listOf("Head office", "Warehouse"), names(activity))
            // The search view is taken from the activity's options menu as Robolectric holds it.
            val search = shadowOf(activity).optionsMenu.findItem(R.id.itemSearch).actionView as SearchView
            // With submit false the query is only typed. "harbour" matches only the warehouse's
            // address, "Harbour road 9", so the match works on the address and ignores case.
            search.setQuery("harbour", false)
            assertEquals(listOf("Warehouse"), names(activity))
        }
    }

    /** The branch form, opened from the branch list's add button, with its map screen asked for ("select area"). */
    private fun formOnItsMap(): BranchManageActivity {
        val list = standIn.tapped(HomeFragment::class.java, R.id.branchLl, BranchActivity::class.java)
        // The add button starts the form; the form is built from that intent.
        list.findViewById<View>(R.id.addFab).performClick()
        val form = Robolectric.buildActivity(BranchManageActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // Asks the form to open its map screen, which the tests then drive through forResult.
        form.findViewById<TextView>(R.id.branchSelectAreaBt).performClick()
        return form
    }

    /** The area's corners, each as far from [centre] as they are, in metres. */
    private fun metresFrom(centre: LatLng, corners: List<LatLng>) = corners.map { Math.round(SphericalUtil.computeDistanceBetween(centre, it)) }.distinct()

    @Test
    fun addsABranchWithItsAreaDrawnOnTheMap() {
        val company = standIn.companyAtHome()
        val form = formOnItsMap()
        form.findViewById<XEditText>(R.id.branchNameXEt).setText("Depot")
        form.findViewById<XEditText>(R.id.branchAddressXEt).setText("Canal 3")
        // The block acts on the BranchMapActivity that the form started; the saved corners checked
        // below show that the drawn area reaches the form.
        standIn.forResult(form, BranchMapActivity::class.java) {
            // A single tap at 1.0,2.0 places the area centred there.
            it.map().click(LatLng(1.0, 2.0))
            it.findViewById<View>(R.id.saveFab).performClick()
        }
        form.findViewById<TextView>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        // Filtering by CompanyID confirms the new branch went to the signed-in company.
        val stored = standIn.server.db.where("branches") { it["CompanyID"] == company }
        assertEquals(listOf("Depot"), stored.map { it["BranchName"] })
        // The details come back as maps of string coordinates, which are parsed to LatLng.
        val corners = (stored[0]["details"] as List<Map<String, Any>>).map { LatLng(it["Latitude"].toString().toDouble(), it["Longitude"].toString().toDouble()) }
        // The area is stored as 8 corners. metresFrom rounds each corner's distance from the tap
        // and removes duplicates, so a single 110 shows that every corner lies 110 m from the
        // centre.
        assertEquals(8 to listOf(110L), corners.size to metresFrom(LatLng(1.0, 2.0), corners))
        assertEquals("Branch added", latestDialogMessage())
    }

    @Test
    fun movesResizesAndClearsTheAreaOnTheMap() {
        standIn.companyAtHome()
        standIn.forResult(formOnItsMap(), BranchMapActivity::class.java) { map ->
            map.map().click(LatLng(1.0, 2.0))
            // A second tap moves the whole area, so its corners are now 110 m from 1.1,2.1.
            map.map().click(LatLng(1.1, 2.1))
            assertEquals(listOf(110L), metresFrom(LatLng(1.1, 2.1), map.map().polygons.single().points))
            // Setting the size bar to 100 grows the same area to 210 m around the same centre.
            map.findViewById<SeekBar>(R.id.regionSizeSb).progress = 100
            assertEquals(listOf(210L), metresFrom(LatLng(1.1, 2.1), map.map().polygons.single().points))
            // Clearing removes the polygon and disables saving, so no empty area can be sent back.
            map.findViewById<View>(R.id.clearFab).performClick()
            assertEquals(0, map.map().polygons.size)
            assertEquals(false, map.findViewById<View>(R.id.saveFab).isEnabled)
        }
    }

    /** The branch list's first row, opened on its map. */
    private fun mapOfTheFirstBranch(): BranchMapActivity {
        val list = standIn.tapped(HomeFragment::class.java, R.id.branchLl, BranchActivity::class.java)
        // Tapping the first row opens that branch on its map screen.
        list.findViewById<RecyclerView>(R.id.branchRv).row(0).findViewById<View>(R.id.listRl).performClick()
        return Robolectric.buildActivity(BranchMapActivity::class.java, shadowOf(list).nextStartedActivity).setup().get().also { standIn.settle() }
    }

    @Test
    fun editsABranchOpenedFromItsMap() {
        val company = standIn.companyAtHome()
        val row = branch(company, "Shop", "Old street 2")
        val map = mapOfTheFirstBranch()
        // The one stored detail point is drawn as the polygon's only point.
        assertEquals(listOf(LatLng(1.5, 2.5)), map.map().polygons.single().points)
        map.findViewById<TextView>(R.id.editBt).performClick()
        // The edit button starts the form for a result, so its intent is read from
        // nextStartedActivityForResult.
        val edit = Robolectric.buildActivity(BranchManageActivity::class.java, shadowOf(map).nextStartedActivityForResult.intent).setup().get()
        edit.findViewById<XEditText>(R.id.branchNameXEt).setText("Corner shop")
        edit.findViewById<TextView>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        assertEquals("Corner shop", row["BranchName"])
        // Only the name was edited, and the stored point keeps its latitude "1.5".
        assertEquals(listOf("1.5"), (row["details"] as List<Map<String, Any>>).map { it["Latitude"] })
    }

    @Test
    fun deletesABranchFromItsMapAfterConfirming() {
        val company = standIn.companyAtHome()
        branch(company, "Kiosk", "Station square")
        val map = mapOfTheFirstBranch()
        map.findViewById<TextView>(R.id.deleteBt).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits for the delete call before checking the table.
        standIn.settle()
        assertEquals(emptyList<Any>(), standIn.server.db.where("branches") { it["CompanyID"] == company })
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Branch deleted", done.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Pressing OK on the "Branch deleted" dialog is what finishes the map screen.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals(true, map.isFinishing)
    }

    @Test
    fun branchLocationsTellAnExpiredSession() {
        standIn.companyAtHome()
        // The location permission is granted before the screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val main = standIn.main()
        // The key is replaced after MainActivity is built, so the home screen loads with a valid
        // key and only later calls carry "expired".
        GlobalContext.get().get<Preferences>().token = "expired"
        standIn.opened(main, LocationViewActivity::class.java) {
            // Runs the toolbar's location item as a tap would.
            main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.homeToolbarTb).menu.performIdentifierAction(R.id.itemLocation, 0)
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Only checks that a dialog is showing, not its text.
        assertEquals(true, dialog.isShowing)
    }
}
