/*
 * Checks that divisions and positions can be added, renamed and deleted by a swipe from their
 * screens on the home tab. Both tests drive the same steps: the add button, then the name dialog
 * through typeInDialog, then a row tap to rename, then the screen's swipe callback called
 * directly. The division flow ends with extra confirm() calls, and the division test checks the
 * shown list. The position test checks the server's "positions" rows at the end instead.
 */
package co.evnero.bosscompany.org

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.division.list.DivisionDeleteSwipe
import app.position.list.PositionSwipeHandler
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.division.DivisionActivity
import co.evnero.bosscompany.module.position.PositionActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import co.evnero.bosscompany.task.confirm
import co.evnero.bosscompany.history.tapped
import app.home.HomeFragment

@RunWith(RobolectricTestRunner::class)
class DivisionPositionTest {
    @get:Rule val standIn = StandInRule()

    /**
     * Lays out the list so that its children and view holders exist before they are read.
     */
    private fun list(activity: Activity, id: Int): RecyclerView =
        activity.findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    private fun shown(activity: Activity, id: Int) =
        list(activity, id).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.a_nameTv).text.toString() } }

    @Test
    fun divisionsAreAddedRenamedAndSwipedAway() {
        standIn.companyAtHome()
        val activity = standIn.tapped(HomeFragment::class.java, R.id.divisionLl, DivisionActivity::class.java)
        listOf("Retail", "Wholesale").forEach {
            // settle() lets the name dialog appear, so typeInDialog finds it as the latest dialog.
            activity.findViewById<View>(R.id.addFab).performClick(); standIn.settle()
            // After saving a division, one more confirm() is needed; the position loop does not
            // call it.
            standIn.typeInDialog(it); standIn.confirm()
        }
        assertEquals(listOf("Retail", "Wholesale"), shown(activity, R.id.divisionRv))
        // Tapping the first row opens the rename dialog for "Retail".
        list(activity, R.id.divisionRv).getChildAt(0).findViewById<View>(R.id.listRl).performClick(); standIn.settle()
        standIn.typeInDialog("Retail stores"); standIn.confirm()
        assertEquals(listOf("Retail stores", "Wholesale"), shown(activity, R.id.divisionRv))
        // Swipes away the second row, "Wholesale"; two confirm() calls follow before the list
        // shows only the renamed division.
        DivisionDeleteSwipe(activity, activity).onSwiped(list(activity, R.id.divisionRv).findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        standIn.confirm(); standIn.confirm()
        assertEquals(listOf("Retail stores"), shown(activity, R.id.divisionRv))
    }

    @Test
    fun positionsAreAddedRenamedAndSwipedAway() {
        val company = standIn.companyAtHome()
        val activity = standIn.tapped(HomeFragment::class.java, R.id.positionLl, PositionActivity::class.java)
        listOf("Manager", "Clerk").forEach {
            activity.findViewById<View>(R.id.addFab).performClick(); standIn.settle()
            standIn.typeInDialog(it)
        }
        assertEquals(listOf("Manager", "Clerk"), shown(activity, R.id.positionRv))
        // Index 1 is "Clerk", which is renamed to "Senior clerk".
        list(activity, R.id.positionRv).getChildAt(1).findViewById<View>(R.id.listRl).performClick(); standIn.settle()
        standIn.typeInDialog("Senior clerk")
        // Swipes away position 0, "Manager", and confirms once; the server then holds only the
        // renamed position.
        PositionSwipeHandler(activity, activity).onSwiped(list(activity, R.id.positionRv).findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        standIn.confirm()
        assertEquals(listOf("Senior clerk"), standIn.server.db.where("positions") { it["CompanyID"] == company }.map { it["PositionName"] })
    }
}
