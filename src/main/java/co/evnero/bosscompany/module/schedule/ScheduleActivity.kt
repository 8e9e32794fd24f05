/*
 * Shows the schedule list and lets the user search, refresh, add and swipe-delete entries,
 * depending on role permissions. onCreate reads an optional favorites-feature extra and registers
 * observers on the view model's schedules and summary LiveData, passing each one this activity. It
 * then builds a RolePermission from cached company data, which decides whether swipe-delete and
 * the add button are set up. Last, it shows the loading overlay and asks the repository to fetch
 * schedules. Search reads filteredSchedules and rewrites schedules, the list the adapter was built
 * on, then calls updateEmptyView to redraw.
 */
package co.evnero.bosscompany.module.schedule

import android.os.Bundle
import android.view.Menu
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.model.RolePermission
import app.network.api.makeVisible
import app.network.api.setGone
import app.schedule.ui.ManageButtonClickListener
import app.schedule.ui.ScheduleEditLauncher
import app.schedule.ui.ScheduleListObserver
import app.schedule.ui.ScheduleRefreshListener
import app.schedule.ui.ScheduleScrollListener
import app.schedule.ui.ScheduleStatusObserver
import app.schedule.ui.ScheduleSwipeDeleteHandler
import app.schedule.adapter.ScheduleAdapter
import app.schedule.viewmodel.ScheduleListViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ScheduleResponse
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScheduleActivity : BaseActivity() {

    /**
     * Assigned in onCreate, so updateEmptyView must not run before onCreate has reached that
     * point.
     */
    lateinit var adapter: ScheduleAdapter
    val viewModel: ScheduleListViewModel by viewModel()

    lateinit var rolePermission: RolePermission
    /**
     * Stays null when the launching intent carries no favoritesFeature extra.
     */
    var favoritesFeature: FavoritesFeature? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule)

        // Enum valueOf throws IllegalArgumentException if the extra does not exactly match a
        // FavoritesFeature constant name.
        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            val favoritesFeatureString = intent.getStringExtra("favoritesFeature") ?: ""
            favoritesFeature = FavoritesFeature.valueOf(favoritesFeatureString)
        }

        // Registered with this activity as lifecycle owner, so the observers only get updates
        // while it is active.
        viewModel.schedules.observe(this, ScheduleListObserver(this))
        viewModel.summary.observe(this, ScheduleStatusObserver(this))

        setSupportActionBar(findViewById(R.id.toolbarTb))

        supportActionBar?.apply {
            title = getString(R.string.schedule)
            setDisplayHomeAsUpEnabled(true)
        }

        // If there is no cached company data or no roleData, find yields null and the else branch
        // applies.
        val companyData = viewModel.scheduleRepository.getCompanyDataOffline()
        val scheduleRole = companyData?.roleData?.companyRoleModules?.find {
            it.moduleID == ""
        }
        // Without a matching role module every action is allowed
        rolePermission = if (scheduleRole != null) {
            RolePermission(
                    scheduleRole.insert == "",
                    scheduleRole.view == "",
                    scheduleRole.update == "",
                    scheduleRole.delete == ""
            )
        } else {
            RolePermission(true, true, true, true)
        }

        // The adapter keeps this same schedules list, so changing its contents and then calling
        // updateEmptyView is how the screen is refreshed.
        adapter = ScheduleAdapter(schedules, ScheduleEditLauncher(this))
        findViewById<RecyclerView>(R.id.scheduleRv).adapter = adapter
        findViewById<RecyclerView>(R.id.scheduleRv).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.scheduleRv).addOnScrollListener(ScheduleScrollListener(this))
        // The swipe handler is only attached with delete permission, so without it rows cannot be
        // swiped away.
        if (rolePermission.canDelete) {
            ItemTouchHelper(ScheduleSwipeDeleteHandler(this, this)).attachToRecyclerView(findViewById(R.id.scheduleRv))
        }

        if (rolePermission.canInsert) {
            findViewById<FloatingActionButton>(R.id.addScheduleFab).setOnClickListener(ManageButtonClickListener(this))
        } else {
            findViewById<FloatingActionButton>(R.id.addScheduleFab).hide()
        }
        findViewById<SwipeRefreshLayout>(R.id.scheduleSrl).setOnRefreshListener(ScheduleRefreshListener(this))

        // The overlay is shown before the fetch starts, so it is already visible when the request
        // begins.
        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        viewModel.scheduleRepository.getSchedulesService()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu?.findItem(R.id.itemSearch)?.actionView as SearchView

        searchView.apply {
            queryHint = getString(R.string.search)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Removing from a copy while looping over filteredSchedules avoids changing
                    // the list being iterated. For example, with "Morning Shift", "Night Shift"
                    // and "Audit", the query "shift" keeps the first two.
                    val schedules = ArrayList<ScheduleResponse>()
                    schedules.addAll(filteredSchedules)
                    // A blank query changes nothing, so the list keeps whatever the last search
                    // left in it.
                    if (!query.isNullOrBlank()) {
                        for (schedule in filteredSchedules) {
                            with(schedule) {
                                // Case-insensitive substring match on the schedule name.
                                if (!scheduleName?.lowercase()!!.contains(query.lowercase())) {
                                    schedules.remove(this)
                                }
                            }
                        }

                        this@ScheduleActivity.schedules.clear()
                        this@ScheduleActivity.schedules.addAll(schedules)

                        updateEmptyView()
                    }

                    // Returning false lets SearchView run its default submit handling.
                    return false
                }

                // Typing alone does not filter; only submitting the query does.
                override fun onQueryTextChange(newText: String?): Boolean {
                    return false
                }

            })
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Notifies the adapter first, so itemCount and the visible rows match the current schedules
     * before the empty image or the list is chosen.
     */
    fun updateEmptyView() {
        adapter.notifyDataSetChanged()
        if (adapter.itemCount == 0) {
            findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
            findViewById<RecyclerView>(R.id.scheduleRv).setGone()
        } else {
            findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
            findViewById<RecyclerView>(R.id.scheduleRv).makeVisible()
        }
    }

    /**
     * The search reads from this list and never changes it, so each query filters the full set
     * again.
     */
    var filteredSchedules: List<ScheduleResponse> = emptyList()

    val schedules = mutableListOf<ScheduleResponse>()

}
