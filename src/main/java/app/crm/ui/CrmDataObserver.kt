/*
 * Rebuilds the CRM dashboard each time the observed resource changes. It first hides the loader,
 * then either shows the error message or reads the data held in the activity's view model. That
 * data fills the chart pager, the latest-leads, recent-companies and lead-status lists, and click
 * listeners are wired up. After that it may show a one-time lead-status highlight and stop.
 * Otherwise it replays a pending favorites shortcut by starting an activity or clicking a view,
 * then clears that shortcut. Everything runs inside with(activity), so unqualified names are the
 * activity's views and fields.
 */
package app.crm.ui

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.crm.ui.adapter.LeadListAdapter
import app.crm.ui.adapter.ManageStatusAdapter
import app.crm.ui.adapter.RecentCompanyAdapter
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.showDialogError
import app.ui.model.CrmStatisticItem
import co.evnero.bosscompany.R
import unnamed.CrmAddClickListener
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.data.response.LeadSourceCount
import co.evnero.bosscompany.data.response.LeadStatistic
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.helper.enums.CrmStatistic
import co.evnero.bosscompany.helper.enums.FavoritesFeature.CREATE_LEAD_COMPANY as CRM_CREATE_COMPANY
import co.evnero.bosscompany.helper.enums.FavoritesFeature.CREATE_LEAD as CRM_CREATE_LEAD
import co.evnero.bosscompany.helper.enums.FavoritesFeature.LEAD_STATUS as CRM_MANAGE_LEAD_STATUS
import co.evnero.bosscompany.helper.enums.FavoritesFeature.CREATE_LEAD_STATUS as CRM_MORE_LEAD_STATUS
import co.evnero.bosscompany.helper.enums.FavoritesFeature.LEADS_BOOK as CRM_OPEN_LEAD_BOOK
import co.evnero.bosscompany.helper.enums.FavoritesFeature.CRM_STATISTIC as CRM_OPEN_MORE_CHART
import co.evnero.bosscompany.helper.enums.FavoritesFeature.LEADS as CRM_SHOW_MORE_LEADS
import co.evnero.bosscompany.module.crm.CrmActivity
import co.evnero.bosscompany.module.crm.leadsbook.LeadsBookActivity
import co.evnero.bosscompany.module.crm.leadstatus.LeadStatusActivity
import co.evnero.bosscompany.module.crm.statistic.CrmMoreChartsActivity
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.android.synthetic.main.activity_crm.*

class CrmDataObserver<T>(private val activity: CrmActivity) : Observer<Resource<T>> {
                // Runs on every emission. A null resource only hides the loader and stops the
                // refresh spinner, and the rest of the screen is left as it was.
                override fun onChanged(resource: Resource<T>?) {

                    with(activity) {
                        // Both indicators are cleared before the error check, so they stop on
                        // success and on failure alike.
                        loadingRl.setGone()
                        crmRefreshSrl.isRefreshing = false
                        resource?.let {
                            // With an error message, only the dialog is shown. No views are
                            // rebuilt, and the pending favorites shortcut is neither run nor
                            // cleared.
                            if (it.errorMessage != null) {
                                showDialogError(this, it.errorMessage!!)
                            } else {
                                // The resource serves only as a signal and an error carrier, and
                                // the lists come from viewModel.crmData instead. Each list stays
                                // null when that data is null.
                                var leadsCreatedStatisticList: List<LeadStatistic>? = null
                                var leadsGrowthStatisticList: List<LeadStatistic>? = null
                                var leadSourceCountList: List<LeadSourceCount>? = null

                                viewModel.crmData?.let { data ->
                                    leadsCreatedStatisticList = data.leadCreatedStatisticList
                                }

                                viewModel.crmData?.let { data ->
                                    leadsGrowthStatisticList = data.leadGrowthStatisticList
                                }

                                viewModel.crmData?.let { data ->
                                    leadSourceCountList = data.leadSourceCount
                                }

                                // Source totals are turned into Ints in list order. With no source
                                // data this list stays empty, and the pie chart gets no slices.
                                val pieChartCountList = ArrayList<Int>()
                                leadSourceCountList?.let {
                                    for (data in it) {
                                        pieChartCountList.add(data.total.toInt())
                                    }
                                }


                                // The pager shows four pages in fixed order: leads created, leads
                                // growth, lead source, then a final item with no data.
                                val chartItemList = ArrayList<CrmStatisticItem>()
                                // A line chart is built only when its statistic list exists;
                                // otherwise the item carries null chart data. The last argument is
                                // the pie data slot, which line items leave null.
                                val leadsCreatedItem = CrmStatisticItem(
                                    getString(R.string.leads_created_statistic),
                                    R.drawable.bg_chart_leads_created,
                                    CrmStatistic.LEADS_CREATED,
                                    leadsCreatedStatisticList?.let { list -> createLineChartData(list) },
                                    null
                                )
                                chartItemList.add(leadsCreatedItem)

                                val leadsGrowth = CrmStatisticItem(
                                    getString(R.string.leads_growth_statistic),
                                    R.drawable.bg_chart_leads_growth,
                                    CrmStatistic.LEADS_GROWTH,
                                    leadsGrowthStatisticList?.let { list -> createLineChartData(list) },
                                    null
                                )
                                chartItemList.add(leadsGrowth)

                                // Each slice keeps its count as the value and a 1-based position
                                // as the entry data. For example, totals [3, 7] give entries (3f,
                                // 1) and (7f, 2).
                                val pieChartEntries = ArrayList<PieEntry>()
                                var y = 0
                                for (value in pieChartCountList) {
                                    y++
                                    pieChartEntries.add(PieEntry(value.toFloat(), y))
                                }

                                // The data set has no label. Slice spacing separates neighbouring
                                // slices, and FloatValueFormatter decides how slice values are
                                // printed.
                                val pieDataSet = PieDataSet(pieChartEntries, null)
                                pieDataSet.setColor(-1)
                                pieDataSet.setSliceSpace(4f)
                                pieDataSet.valueFormatter = FloatValueFormatter()
                                val pieData = PieData(pieDataSet)

                                // The pie item passes null in the line-chart slot and carries the
                                // pie data in the last slot.
                                val sourceCountItem = CrmStatisticItem(
                                    getString(R.string.lead_source_statistic),
                                    R.drawable.bg_chart_lead_source,
                                    CrmStatistic.LEAD_SOURCE, null, pieData
                                )
                                chartItemList.add(sourceCountItem)
                                // This all-null item has no statistic, so ChartItemClickHandler
                                // sends a tap on it to CrmMoreChartsActivity.
                                chartItemList.add(CrmStatisticItem(null, null, null, null, null))


                                /* set view pager */

                                leadsChartVp.adapter = ChartPagerAdapter(this,
                                    chartItemList, ChartItemClickHandler(this))

                                // The limit equals the item count (4 here), which keeps every
                                // chart page alive instead of rebuilding pages during swipes.
                                leadsChartVp.offscreenPageLimit = chartItemList.size

                                /* latest leads */

                                if (viewModel.crmData?.leadList.isNullOrEmpty()) {
                                    latestLeadsRv.visibility = View.GONE
                                    latestLeadsEmptyImage.visibility = View.VISIBLE
                                } else {

                                    val shortLeadList = ArrayList<Leads>()
                                    // Only the first five leads are shown. Eight leads give
                                    // indices 0 to 4 and drop the rest, while three leads are
                                    // copied whole.
                                    if (viewModel.crmData?.leadList!!.size > 5) {
                                        for (i in 0..4) {
                                            shortLeadList.add(viewModel.crmData?.leadList!![i])
                                        }
                                    } else {
                                        shortLeadList.addAll(viewModel.crmData?.leadList!!)
                                    }

                                    latestLeadsRv.visibility = View.VISIBLE
                                    latestLeadsEmptyImage.visibility = View.GONE

                                    val clickHandler =
                                        CrmLeadActions(this)
                                    val adapter =
                                        LeadListAdapter(
                                            this,
                                            shortLeadList,
                                            clickHandler
                                        )
                                    latestLeadsRv.adapter = adapter
                                }

                                /* recent companies */

                                if (viewModel.crmData?.leadCompanyList.isNullOrEmpty()) {
                                    recentCompaniesRv.visibility = View.GONE
                                    recentCompaniesEmptyImage.visibility = View.VISIBLE
                                } else {

                                    val shortCompanyList = ArrayList<LeadCompany>()
                                    // This uses the same five-item cap as the leads list. The
                                    // company count list is not shortened, though, and goes to the
                                    // adapter in full alongside the shortened companies.
                                    if (viewModel.crmData?.leadCompanyList!!.size > 5) {
                                        for (i in 0..4) {
                                            shortCompanyList.add(viewModel.crmData?.leadCompanyList!![i])
                                        }
                                    } else {
                                        shortCompanyList.addAll(viewModel.crmData?.leadCompanyList!!)
                                    }

                                    recentCompaniesRv.visibility = View.VISIBLE
                                    recentCompaniesEmptyImage.visibility = View.GONE

                                    val leadCompanyCountList =
                                        viewModel.crmData?.leadCompanyCount!!

                                    val clickHandler =
                                        LeadCompanyClickHandler(this)
                                    val adapter =
                                        RecentCompanyAdapter(
                                            this,
                                            shortCompanyList,
                                            leadCompanyCountList,
                                            clickHandler
                                        )
                                    recentCompaniesRv.adapter = adapter
                                }

                                /* manage status */

                                manageStatusTv.setOnClickListener(CrmClickListener(this))

                                // With no statuses the empty image replaces the list. Otherwise
                                // the status list and its counts go to the adapter in full, with
                                // no cap.
                                if (viewModel.crmData?.leadStatus.isNullOrEmpty()) {
                                    manageStatusRv.visibility = View.GONE
                                    manageStatusEmptyImage.visibility = View.VISIBLE
                                } else {

                                    manageStatusRv.visibility = View.VISIBLE
                                    manageStatusEmptyImage.visibility = View.GONE

                                    val leadStatusList = viewModel.crmData?.leadStatus!!

                                    val leadStatusCountList =
                                        viewModel.crmData?.leadStatusCount!!

                                    val clickHandler =
                                        LeadStatusClickHandler(this)
                                    val adapter =
                                        ManageStatusAdapter(
                                            this,
                                            leadStatusList,
                                            leadStatusCountList,
                                            clickHandler
                                        )
                                    // A wrapping flexbox row layout lets status items flow onto
                                    // new rows instead of scrolling in one line.
                                    manageStatusRv.layoutManager = FlexboxLayoutManager(
                                        activity, FlexDirection.ROW, FlexWrap.WRAP
                                    )
                                    manageStatusRv.adapter = adapter
                                }

                                // All click listeners are attached on every successful emission,
                                // before the favorites dispatch below. That order matters, because
                                // the dispatch triggers them through performClick.
                                showMoreLeadsTv.setOnClickListener(CrmClickListener(this))
                                showMoreCompaniesTv.setOnClickListener(CrmClickListener(this))

                                // The integer given to CrmAddClickListener tells the lead button
                                // (0) apart from the company button (1).
                                newLeadFab.setOnClickListener(CrmAddClickListener(0, this))
                                newCompanyFab.setOnClickListener(CrmAddClickListener(1, this))

                                // CrmScrollListener is attached only when rolePermission allows
                                // access.
                                if (rolePermission.canAccess) {
                                    crmSv.setCustomScrollViewListener(CrmScrollListener(this))
                                }

                                // The highlight path runs only when the highlight flag is null or
                                // false and there are no lead statuses; a null flag counts as
                                // false.
                                if (viewModel.highlight.value == null || !viewModel.highlight.value!!) {
                                    if (viewModel.crmData?.leadStatus.isNullOrEmpty()) {
                                        if (roleStatusPermission.canManageStatus) {
                                            // Asking the parent to focus the text view scrolls it
                                            // into view before the tap target is drawn over it.
                                            manageStatusTv.parent.requestChildFocus(
                                                manageStatusTv,
                                                manageStatusTv
                                            )

                                            // The tap target cannot be dismissed by tapping
                                            // outside it, because cancelable is false.
                                            // CrmRefreshListener receives its events.
                                            TapTargetView.showFor(this,
                                                TapTarget.forView(
                                                    manageStatusTv, getString(R.string.manage_status), getString(
                                                        R.string.highlight_managestatus
                                                    )
                                                ).outerCircleColor(R.color.colorPrimary)
                                                    .outerCircleAlpha(0.97f)
                                                    .targetCircleColor(R.color.colorWhite)
                                                    .titleTextSize(20)
                                                    .titleTextColor(R.color.colorWhite)
                                                    .descriptionTextSize(18)
                                                    .textColor(R.color.colorWhite).textTypeface(
                                                        Typeface.SANS_SERIF
                                                    ).dimColor(R.color.colorBlack)
                                                    .drawShadow(true).cancelable(false)
                                                    .tintTarget(false).transparentTarget(false)
                                                    .targetRadius(60),
                                                CrmRefreshListener(
                                                    activity
                                                )
                                            )
                                        } else {
                                            // Without status-management permission, the highlight
                                            // is replaced by the no-permission message.
                                            showNoPermission()
                                        }
                                        // Returning here skips both the favorites dispatch and the
                                        // reset below. Any pending favoritesFeature stays set for
                                        // a later emission.
                                        return
                                    }
                                }
                                // favoritesFeature holds a pending shortcut. Each branch replays
                                // it only now, once the views and listeners above exist.
                                if (favoritesFeature != null) {
                                    when (favoritesFeature) {
                                        // Chart and lead-book shortcuts start their activities
                                        // directly, with no permission check.
                                        CRM_OPEN_MORE_CHART -> {
                                            startActivity(
                                            Intent(
                                            activity,
                                            CrmMoreChartsActivity::class.java
                                            )
                                            )
                                        }
                                        CRM_OPEN_LEAD_BOOK -> {
                                            val intent = Intent(
                                            activity,
                                            LeadsBookActivity::class.java
                                            )
                                            startActivity(intent)
                                        }
                                        // Clicking the view runs the CrmClickListener attached
                                        // above, exactly as a user tap would.
                                        CRM_SHOW_MORE_LEADS -> {
                                            findViewById<TextView>(R.id.showMoreLeadsTv).performClick()
                                        }
                                        // The create and status shortcuts check the matching role
                                        // permission first. When it is missing, they show a short
                                        // no-permission toast instead of acting.
                                        CRM_CREATE_LEAD -> {
                                            if (rolePermission.canAccess)
                                                // This clicks the new-lead button, so
                                                // CrmAddClickListener(0) handles the creation flow.
                                                newLeadFab.performClick()
                                            else
                                                Toast.makeText(
                                                    activity, R.string.you_have_no_permission_to_perform_this_action,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                        }
                                        CRM_CREATE_COMPANY -> {
                                            if (rolePermission.canAccess)
                                                newCompanyFab.performClick()
                                            else
                                                Toast.makeText(
                                                    activity, R.string.you_have_no_permission_to_perform_this_action,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                        }
                                        CRM_MANAGE_LEAD_STATUS -> {
                                            if (roleStatusPermission.canManageStatus)
                                                // This goes through the CrmClickListener set on
                                                // manageStatusTv, just like a tap on the
                                                // manage-status text.
                                                manageStatusTv.performClick()
                                            else
                                                Toast.makeText(
                                                    activity, R.string.you_have_no_permission_to_perform_this_action,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                        }
                                        // The shortcut name is forwarded as a string extra under
                                        // "favoritesFeature" so LeadStatusActivity can tell which
                                        // shortcut opened it.
                                        CRM_MORE_LEAD_STATUS -> {
                                            if (roleStatusPermission.canManageStatus) {
                                                val intent = Intent(
                                                    activity,
                                                    LeadStatusActivity::class.java
                                                )
                                                intent.putExtra(
                                                    "favoritesFeature",
                                                    favoritesFeature.toString()
                                                )
                                                startActivity(intent)
                                            } else
                                                Toast.makeText(
                                                    activity, R.string.you_have_no_permission_to_perform_this_action,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                        }
                                        else -> {
                                            // do nothing
                                        }
                                    }
                                }
                                // Clearing the shortcut after a successful rebuild stops a later
                                // emission from replaying it.
                                favoritesFeature = null
                            }
                        }
                    }
                }
            }
