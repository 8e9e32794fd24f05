/*
 * Covers the department screen opened from the home tab: adding a department by name, refusing a
 * blank name, renaming a row and deleting one by a swipe. Each check compares the names in the
 * server's "departments" rows with the names the screen's list shows, so both the request and the
 * list refresh are tested. rows() must lay out the RecyclerView before any child or view holder
 * can be read. Name entry goes through typeInDialog, which fills and saves the dialog shown last.
 */
package co.evnero.bosscompany.org

import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.department.DepartmentActivity
import app.department.view.DepartmentDeleteCallback
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import co.evnero.bosscompany.history.tapped
import app.home.HomeFragment

@RunWith(RobolectricTestRunner::class)
class DepartmentTest {
    @get:Rule val standIn = StandInRule()

    private fun rows(activity: DepartmentActivity): RecyclerView {
        val rv = activity.findViewById<RecyclerView>(R.id.departmentRv)
        // Measuring and laying out creates the child views; without it childCount is 0 and the
        // view-holder lookups return null.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        return rv
    }

    /** The names the screen's list shows. */
    private fun shown(activity: DepartmentActivity) =
        rows(activity).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<android.widget.TextView>(R.id.a_nameTv).text.toString() } }

    /**
     * Names come back in the db's order for the company, which the assertions rely on.
     */
    private fun names(company: String) =
        standIn.server.db.where("departments") { it["CompanyID"] == company }.map { it["DepartmentName"] }

    @Test
    fun addsADepartmentByNameAndRefusesAnEmptyOne() {
        val company = standIn.companyAtHome()
        val activity = standIn.tapped(HomeFragment::class.java, R.id.departmentLl, DepartmentActivity::class.java)
        activity.findViewById<android.view.View>(R.id.addFab).performClick()
        standIn.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Three spaces count as empty, so the save button stays disabled.
        dialog.findViewById<XEditText>(R.id.inputXet)!!.setText("   ")
        assertEquals(false, dialog.findViewById<Button>(R.id.saveBt)!!.isEnabled)
        // Fills the same dialog with a real name and saves it.
        standIn.typeInDialog("Finance")
        assertEquals(listOf("Finance"), names(company))
        assertEquals(listOf("Finance"), shown(activity))
    }

    @Test
    fun renamesADepartmentAndDeletesOneBySwiping() {
        val company = standIn.companyAtHome()
        listOf("Sales", "Support").forEach {
            // Seeded before the screen opens, so the screen's first load shows them.
            standIn.server.db.insert("departments", "DepartmentNo", mapOf("DepartmentName" to it, "CompanyID" to company))
        }
        val activity = standIn.tapped(HomeFragment::class.java, R.id.departmentLl, DepartmentActivity::class.java)
        // Tapping a row opens the rename dialog for that department.
        rows(activity).getChildAt(0).findViewById<android.view.View>(R.id.listRl).performClick()
        standIn.settle()
        standIn.typeInDialog("Sales and marketing")
        assertEquals(listOf("Sales and marketing", "Support"), names(company))
        assertEquals(listOf("Sales and marketing", "Support"), shown(activity))

        // Position 1 is "Support".
        val row = rows(activity).findViewHolderForAdapterPosition(1)!!
        // The swipe callback is built and called directly, in place of a real swipe gesture; it
        // asks for confirmation before deleting.
        DepartmentDeleteCallback(activity, activity).onSwiped(row, ItemTouchHelper.LEFT)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals(listOf("Sales and marketing"), names(company))
        assertEquals(listOf("Sales and marketing"), shown(activity))
    }
}
