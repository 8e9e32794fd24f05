package co.evnero.bosscompany.org

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.division.list.DivisionDeleteSwipe
import app.position.list.PositionSwipeHandler
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.division.DivisionActivity
import co.evnero.bosscompany.module.position.PositionActivity
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DivisionPositionTest {
    @get:Rule val standIn = StandInRule()

    private fun list(activity: Activity, id: Int): RecyclerView =
        activity.findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    private fun shown(activity: Activity, id: Int) =
        list(activity, id).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.a_nameTv).text.toString() } }

    private fun typeInDialog(text: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<XEditText>(R.id.inputXet)!!.setText(text)
        dialog.findViewById<Button>(R.id.saveBt)!!.performClick()
        standIn.settle()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
    }

    @Test
    fun divisionsAreAddedRenamedAndSwipedAway() {
        standIn.signedInCompany()
        val activity = Robolectric.buildActivity(DivisionActivity::class.java).setup().get()
        standIn.settle()
        listOf("Retail", "Wholesale").forEach {
            activity.findViewById<View>(R.id.addFab).performClick(); standIn.settle()
            typeInDialog(it); confirm()
        }
        assertEquals(listOf("Retail", "Wholesale"), shown(activity, R.id.divisionRv))
        list(activity, R.id.divisionRv).getChildAt(0).findViewById<View>(R.id.listRl).performClick(); standIn.settle()
        typeInDialog("Retail stores"); confirm()
        assertEquals(listOf("Retail stores", "Wholesale"), shown(activity, R.id.divisionRv))
        DivisionDeleteSwipe(activity, activity).onSwiped(list(activity, R.id.divisionRv).findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        confirm(); confirm()
        assertEquals(listOf("Retail stores"), shown(activity, R.id.divisionRv))
    }

    @Test
    fun positionsAreAddedRenamedAndSwipedAway() {
        val company = standIn.signedInCompany()
        val activity = Robolectric.buildActivity(PositionActivity::class.java).setup().get()
        standIn.settle()
        listOf("Manager", "Clerk").forEach {
            activity.findViewById<View>(R.id.addFab).performClick(); standIn.settle()
            typeInDialog(it)
        }
        assertEquals(listOf("Manager", "Clerk"), shown(activity, R.id.positionRv))
        list(activity, R.id.positionRv).getChildAt(1).findViewById<View>(R.id.listRl).performClick(); standIn.settle()
        typeInDialog("Senior clerk")
        PositionSwipeHandler(activity, activity).onSwiped(list(activity, R.id.positionRv).findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        confirm()
        assertEquals(listOf("Senior clerk"), standIn.server.db.where("positions") { it["CompanyID"] == company }.map { it["PositionName"] })
    }
}
