/*
 * Opens the branch or division picker of the absence history's filter for a company with two
 * branches, and checks its list, its search and the result it hands back. branchFilter signs in
 * and stores North (11) and South (12). It then walks from the history tab to the absence history,
 * to the filter, and to the picker, each step through standIn.opened. The picker returns the
 * chosen rows as parallel ArrayList extras DATA_NO and DATA_NAME.
 */
package co.evnero.bosscompany.history

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.StandInRule
import co.evnero.bosscompany.module.history.absence.AbsenceHistoryActivity
import co.evnero.bosscompany.module.history.filter.ClockingFilterActivity
import co.evnero.bosscompany.opened
import co.evnero.bosscompany.module.history.filter.ClockingFilterComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The history filter's branch list comes from the company's branches; the pick goes back to the filter. */
@RunWith(RobolectricTestRunner::class)
class HistoryFilterTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun pickingABranchReturnsItsNumberAndName() {
        val activity = branchFilter()

        val list = activity.findViewById<RecyclerView>(R.id.moduleRv)
        // Lays the list out so that view holders exist for findViewHolderForAdapterPosition.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        // Row 1 is South, as the expected result "12"/"South" shows; one tap picks it.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<View>(R.id.saveBt).performClick()

        // 1 is the value of Activity.RESULT_FIRST_USER, not RESULT_OK (-1).
        assertEquals(1, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        // Each extra holds one entry per picked row, in the same order, so a single pick gives
        // one-element lists.
        assertEquals(arrayListOf("12"), result.getStringArrayListExtra("DATA_NO"))
        assertEquals(arrayListOf("South"), result.getStringArrayListExtra("DATA_NAME"))
    }

    @Test
    fun clearingTheSearchShowsAllBranchesAgain() {
        val activity = branchFilter()
        val search = activity.findViewById<Toolbar>(R.id.toolbarTb).menu.findItem(R.id.itemSearch).actionView as SearchView

        // "nor" matches only North. The empty query is set without submitting, so the list must
        // refill from the text change alone.
        search.setQuery("nor", true)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.moduleRv).adapter!!.itemCount)
        search.setQuery("", false)
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.moduleRv).adapter!!.itemCount)
    }

    @Test
    fun showsAnEmptyDivisionListForACompanyWithoutDivisions() {
        // The division row opens the same picker class; with no division rows stored its adapter
        // is empty, not missing.
        val activity = branchFilter(R.id.divisionRl)

        assertEquals(0, activity.findViewById<RecyclerView>(R.id.moduleRv).adapter!!.itemCount)
    }

    /** The branch list (or the list [row] opens) of the absence history's filter, for a company with branches North and South. */
    private fun branchFilter(row: Int = R.id.branchRl): ClockingFilterComponentActivity {
        // The returned company ID ties the branch rows to the signed-in company.
        val companyId = standIn.signIn()
        standIn.store("branches", companyId, "BranchNo" to "11", "BranchName" to "North")
        standIn.store("branches", companyId, "BranchNo" to "12", "BranchName" to "South")
        val history = standIn.tapped(HistoryFragment::class.java, R.id.absenceIv, AbsenceHistoryActivity::class.java)
        val filter = standIn.opened(history, ClockingFilterActivity::class.java) { history.findViewById<View>(R.id.absenceFab).performClick() }
        return standIn.opened(filter, ClockingFilterComponentActivity::class.java) { filter.findViewById<View>(row).performClick() }
    }
}
