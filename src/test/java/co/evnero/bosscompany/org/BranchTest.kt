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
}
