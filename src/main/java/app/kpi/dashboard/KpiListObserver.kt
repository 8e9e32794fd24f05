/*
 * Rebuilds the KPI dashboard whenever a period-list response arrives. After clearing the loading
 * and refresh indicators and handling errors, it stores the periods on the activity and fills the
 * period banner pager. It then wires the filter, add, scroll and refresh listeners and shows
 * either the first period's KPI list or the empty image. If there are no periods and the view
 * model has no employee home data, it starts a home-data load. Finally it acts on any pending
 * favorites shortcut and clears it.
 */
package app.kpi.dashboard

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.kpi.dashboard.adapter.PeriodPagerAdapter
import app.network.api.Resource
import app.network.api.gone
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity
import co.evnero.bosscompany.module.kpi.growth.KpiGrowthActivity
import co.evnero.bosscompany.module.kpi.kpimaster.KpiMasterActivity
import co.evnero.bosscompany.module.kpi.reports.KpiReportsActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class KpiListObserver<T>(private val activity: KpiActivity) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        val result = data as Resource<List<NorsaTec>>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl)!!.gone()
        // The spinner is stopped on every emission, including errors, so a pull-to-refresh ends
        // whatever the outcome.
        activity.findViewById<SwipeRefreshLayout>(R.id.kpiRefreshSrl)!!.isRefreshing = false
        // Same gate as the other observers: a null result, or one with data and message both null,
        // gives false. An errorMessage shows a dialog and also gives false.
        val doNext = result?.run {
            when {
                this.data == null && this.message == null -> {
                    false
                }
                errorMessage != null -> {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(errorMessage!!)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .show()
                    false
                }
                else -> {
                    true
                }
            }
        } ?: false

        if (doNext) {
            // The stored periods are what the KPI list below and the pager callbacks read.
            activity.periods = result!!.data!!

            // PERIOD
            val periods: List<NorsaTec> = activity.periods
            // The banner mixes real periods with placeholder NorsaTec entries told apart by their
            // first field. The adapter and listeners get both this list and the full period list.
            val periodBannerList: MutableList<NorsaTec> = mutableListOf()

            val norsaTecPagerAdapter: PagerAdapter
            val norsaTecBannerVp = activity.findViewById<ViewPager>(R.id.norsaTecBannerVp)!!
            // Example: 0 periods give the NULL_BUDGET_LIST and ADD_KPI_PERIOD_LIST placeholders. 1
            // period gives that period plus ADD_KPI_PERIOD_LIST. 5 periods give the first 2 plus
            // VIEW_MORE_KPI_PERIOD_LIST, so the banner holds at most 3 pages.
            if (periods.isEmpty()) {
                periodBannerList.add(
                    NorsaTec("NULL_BUDGET_LIST", "", "", "", "", "", "", null, "", listOf())
                )
                periodBannerList.add(
                    NorsaTec("ADD_KPI_PERIOD_LIST", "", "", "", "", "", "", null, "", listOf())
                )
            } else {
                norsaTecBannerVp.makeVisible()
                periodBannerList.addAll(periods.take(2))
                // take(2) on a non-empty list yields size 1 or 2, so these two cases cover every
                // path.
                when(periodBannerList.size) {
                    1 -> {
                        periodBannerList.add(
                            NorsaTec("ADD_KPI_PERIOD_LIST", "", "", "", "", "", "", null, "", null)
                        )
                    }
                    2 -> {
                        periodBannerList.add(
                            NorsaTec("VIEW_MORE_KPI_PERIOD_LIST", "", "", "", "", "", "", null, "", null)
                        )
                    }
                }
            }
            val callback = PeriodPagerCallback(activity, periodBannerList, periods)
            norsaTecPagerAdapter = PeriodPagerAdapter(activity, activity, periodBannerList, callback)
            norsaTecBannerVp.adapter = norsaTecPagerAdapter
            // The limit follows the full period count, not the banner size: with 5 periods it is
            // 5, though the banner has 3 pages.
            norsaTecBannerVp.offscreenPageLimit = periods.size

            // The pager is reset to the first page, so the KPI list chosen below, which is read at
            // currentItem, matches the visible banner.
            norsaTecBannerVp.currentItem = 0
            norsaTecBannerVp.addOnPageChangeListener(PeriodPageChangeListener(activity, periodBannerList, periods))
            // END PERIOD

            // OPEN date filter
            val filterPeriodRl = activity.findViewById<RelativeLayout>(R.id.filterPeriodRl)!!
            filterPeriodRl.setOnClickListener(DateFilterClickListener(activity))

            // addNewKpi
            val addNewKpi = activity.findViewById<FloatingActionButton>(R.id.addNewKpi)!!
            addNewKpi.setOnClickListener(AddKpiClickListener(activity))

            // hide addNewKpi while scrolling down
            val kpiSv = activity.findViewById<NestedScrollView>(R.id.kpiSv)!!
            // The scroll listener that hides the add button is attached only for users with add
            // permission.
            if (activity.rolePermission.canAdd) {
                kpiSv.setOnScrollChangeListener(KpiScrollListener(activity))
            }

            // refresh
            val kpiRefreshSrl = activity.findViewById<SwipeRefreshLayout>(R.id.kpiRefreshSrl)!!
            kpiRefreshSrl.setOnRefreshListener(KpiRefreshListener(activity))
            // END refresh

            if (activity.periods.isNotEmpty()) {
                // currentItem was just set to 0, so this reads the first period's kpiList. A null
                // or empty list shows the empty image instead of the RecyclerView.
                val kpiList: List<KpiList>? = activity.periods[norsaTecBannerVp.currentItem].kpiList
                if (kpiList.isNullOrEmpty()) {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl)!!.visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.kpiListRv)!!.visibility = View.GONE
                } else {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl)!!.visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.kpiListRv)!!.visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.kpiListRv)!!.adapter =
                        activity.periods[norsaTecBannerVp.currentItem].kpiList?.let { list ->
                            activity.createKpiAdapter(list)
                        }
                }
            } else {
                activity.findViewById<ConstraintLayout>(R.id.emptyImageCl)!!.visibility = View.VISIBLE
                activity.findViewById<RecyclerView>(R.id.kpiListRv)!!.visibility = View.GONE

                // With no periods, home data is loaded only when the view model has none or its
                // employee is null, and the overlay is shown for that load.
                val homeData = activity.viewModel.getHomeData()
                when (homeData?.employee) {
                    null -> {
                        activity.findViewById<RelativeLayout>(R.id.loadingRl)!!.makeVisible()
                        activity.viewModel.apiService.loadHomeData()
                    }
                    else -> {
                    }
                }
            }

            // FAVORITES ITEM, matched by FavoritesFeature ordinal
            when (activity.favoritesFeature?.ordinal) {
                // A null feature falls to else. Cases 47 to 51 check a permission and show a
                // no-permission toast when it is missing, while 52 and 53 open their screens
                // without a check.
                47 -> {
                    if (activity.rolePermission.canAdd) {
                        // This reuses the add button's listener, so it opens the same add screen
                        // as a tap would.
                        addNewKpi.performClick()
                    } else {
                        Toast.makeText(
                            activity,
                            R.string.you_have_no_permission_to_perform_this_action,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                48 -> {
                    if (activity.roleKpiMasterPermission.canView) {
                        activity.startActivityForResult(Intent(activity, KpiMasterActivity::class.java), 1)
                    } else {
                        Toast.makeText(
                            activity,
                            R.string.you_have_no_permission_to_perform_this_action,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                49,
                50,
                51 -> {
                    if (activity.roleKpiMasterPermission.canView) {
                        val intent = Intent(activity, KpiMasterActivity::class.java)
                        // Unlike case 48, these cases pass the feature's toString as an extra, so
                        // KpiMasterActivity receives which shortcut was chosen.
                        intent.putExtra("favoritesFeature", activity.favoritesFeature.toString())
                        activity.startActivityForResult(intent, 1)
                    } else {
                        Toast.makeText(
                            activity,
                            R.string.you_have_no_permission_to_perform_this_action,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                52 -> {
                    activity.startActivity(Intent(activity, KpiGrowthActivity::class.java))
                }
                53 -> {
                    activity.startActivity(Intent(activity, KpiReportsActivity::class.java))
                }
                else -> {
                }
            }
            // The shortcut is cleared after every successful response, handled or not, so it runs
            // at most once.
            activity.favoritesFeature = null
            // END FAVORITES ITEM
        }
    }
}
