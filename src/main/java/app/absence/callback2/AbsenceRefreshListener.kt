/*
 * Handles a pull to refresh on AbsenceActivity by reloading absences and saving the current tab,
 * which AbsenceObserver restores when it rebuilds the pager.
 */
package app.absence.callback2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.absence.AbsenceActivity
import kotlinx.android.synthetic.main.activity_absence.*

class AbsenceRefreshListener(private val activity: AbsenceActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.absenceRepository.reload()

        activity.selectedTabPosition = activity.tabLayout.selectedTabPosition
    }
}
