package co.evnero.bosscompany.org

import android.app.Activity
import android.content.Intent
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
import com.google.gson.Gson
import co.evnero.bosscompany.data.response.Branch
import com.xw.repo.XEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog

@RunWith(RobolectricTestRunner::class)
class BranchTest {
    @get:Rule val standIn = StandInRule()

    private fun branch(companyId: String, name: String, address: String) =
        standIn.server.db.insert("branches", "BranchNo", mapOf("BranchName" to name, "Address" to address, "CompanyID" to companyId,
            "details" to listOf(mapOf("Latitude" to "1.5", "Longitude" to "2.5"))))

    private fun names(activity: Activity): List<String> {
        val rv = activity.findViewById<RecyclerView>(R.id.branchRv)
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.a_nameTv).text.toString() }
    }

    @Test
    fun listsTheCompanysBranchesAndSearchesThem() {
        val company = standIn.signedInCompany()
        branch(company, "Head office", "Main street 1")
        branch(company, "Warehouse", "Harbour road 9")
        branch("other", "Not ours", "Elsewhere")
        Robolectric.buildActivity(BranchActivity::class.java).setup().get().let { activity ->
            standIn.settle()
            assertEquals(listOf("Head office", "Warehouse"), names(activity))
            val search = shadowOf(activity).optionsMenu.findItem(R.id.itemSearch).actionView as SearchView
            search.setQuery("harbour", false)
            assertEquals(listOf("Warehouse"), names(activity))
        }
    }

    @Test
    fun addsABranchWithItsAreaChosenOnTheMap() {
        val company = standIn.signedInCompany()
        Robolectric.buildActivity(BranchManageActivity::class.java).setup().get().let { activity ->
            activity.findViewById<XEditText>(R.id.branchNameXEt).setText("Depot")
            activity.findViewById<XEditText>(R.id.branchAddressXEt).setText("Canal 3")
            activity.findViewById<TextView>(R.id.branchSelectAreaBt).performClick()
            val map = shadowOf(activity).nextStartedActivityForResult
            val area = Intent().putStringArrayListExtra("lats", arrayListOf("1.0", "1.1", "1.2"))
                .putStringArrayListExtra("", arrayListOf("2.0", "2.1", "2.2"))
            shadowOf(activity).receiveResult(map.intent, Activity.RESULT_OK, area)
            activity.findViewById<TextView>(R.id.toolbarSaveBt).performClick()
            standIn.settle()
            val stored = standIn.server.db.where("branches") { it["CompanyID"] == company }
            assertEquals(listOf("Depot"), stored.map { it["BranchName"] })
            assertEquals(listOf("1.0", "1.1", "1.2"), (stored[0]["details"] as List<Map<String, Any>>).map { it["Latitude"] })
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Branch added", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        }
    }

    @Test
    fun editsABranchOpenedFromItsMap() {
        val company = standIn.signedInCompany()
        val row = branch(company, "Shop", "Old street 2")
        val stored = Gson().fromJson(Gson().toJson(row), Branch::class.java)
        val map = Robolectric.buildActivity(BranchMapActivity::class.java,
            Intent().putExtra("branch", Gson().toJson(stored))).setup().get()
        map.findViewById<TextView>(R.id.editBt).performClick()
        val edit = Robolectric.buildActivity(BranchManageActivity::class.java, shadowOf(map).nextStartedActivityForResult.intent).setup().get()
        edit.findViewById<XEditText>(R.id.branchNameXEt).setText("Corner shop")
        edit.findViewById<TextView>(R.id.toolbarSaveBt).performClick()
        standIn.settle()
        assertEquals("Corner shop", row["BranchName"])
        assertEquals(listOf("1.5"), (row["details"] as List<Map<String, Any>>).map { it["Latitude"] })
    }

    @Test
    fun deletesABranchFromItsMapAfterConfirming() {
        val company = standIn.signedInCompany()
        val row = branch(company, "Kiosk", "Station square")
        val map = Robolectric.buildActivity(BranchMapActivity::class.java,
            Intent().putExtra("branch", Gson().toJson(Gson().fromJson(Gson().toJson(row), Branch::class.java)))).setup().get()
        map.findViewById<TextView>(R.id.deleteBt).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals(emptyList<Any>(), standIn.server.db.where("branches") { it["CompanyID"] == company })
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Branch deleted", done.findViewById<TextView>(android.R.id.message)!!.text.toString())
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        standIn.settle()
        assertEquals(true, map.isFinishing)
    }

    @Test
    fun branchLocationsLoadForTheMapAndAnExpiredSessionIsTold() {
        val company = standIn.signedInCompany()
        branch(company, "Head office", "Main street 1")
        val map = Robolectric.buildActivity(LocationViewActivity::class.java).setup().get()
        standIn.settle()
        assertEquals(View.GONE, map.findViewById<View>(R.id.loadingRl).visibility)
        assertEquals(null, ShadowDialog.getLatestDialog())

        GlobalContext.get().get<Preferences>().token = "expired"
        Robolectric.buildActivity(LocationViewActivity::class.java).setup()
        standIn.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(true, dialog.isShowing)
    }
}
