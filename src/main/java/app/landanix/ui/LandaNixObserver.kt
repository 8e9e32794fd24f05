/*
 * Handles one Resource emission for the LandaNix history screen: it either shows the error message
 * in a dialog or stores the HistoryPackageResponse on the activity and builds the banner pager.
 * The five banners are appended to activity.displayItems before the adapter and the offscreen
 * limit read that list. LandaNixPageListener then swaps the package list as banners are selected.
 */
package app.landanix.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.network.api.Resource
import app.network.api.setGone
import app.landanix.ui.adapter.PackageBannerAdapter
import app.ui.model.PackageItem
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.HistoryPackageResponse
import co.evnero.bosscompany.module.history.landanix.LandaNixActivity

/**
 * The observed value must be a Resource or null, because onChanged casts every T to Resource<*>?.
 */
class LandaNixObserver<T> (private val  activity: LandaNixActivity) : Observer<T> {
    override fun onChanged(response: T) {
        // Runs before the null check, so the loading layout gets setGone on every emission, errors
        // included.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        (response as Resource<*>?)?.let { safeResponse ->
            if (safeResponse.errorMessage != null) {
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(safeResponse.errorMessage.orEmpty())
                    setCancelable(true)
                    // A null listener still lets the button dismiss the dialog.
                    setPositiveButton(activity.getString(R.string.close), null)
                }.create().show()
            } else {
                // The activity field is set even when data is null, but banners are built only for
                // a non-null response.
                val historyResponse = safeResponse.data as HistoryPackageResponse?
                activity.historyPackageResponse = historyResponse
                historyResponse?.let {
                    // Banner order here fixes the page indexes that LandaNixPageListener
                    // maps to categories. Reorder both together.
                    activity.displayItems.apply {
                        add(
                            PackageItem(
                                name = activity.getString(R.string.employee_package),
                                type = null,
                                icon = activity.getDrawable(R.drawable.ic_employeepackage),
                                description = null
                            )
                        )
                        add(
                            PackageItem(
                                name = activity.getString(R.string.storage_package),
                                type = null,
                                icon = activity.getDrawable(R.drawable.ic_baseline_sd_storage),
                                description = null
                            )
                        )
                        add(
                            PackageItem(
                                name = activity.getString(R.string.crm_package),
                                type = null,
                                icon = activity.getDrawable(R.drawable.ic_crmpackage),
                                description = null
                            )
                        )
                        add(
                            PackageItem(
                                name = activity.getString(R.string.kpi_package),
                                type = null,
                                icon = activity.getDrawable(R.drawable.ic_package_kpi),
                                description = null
                            )
                        )
                        add(
                            PackageItem(
                                name = activity.getString(R.string.invoice_package),
                                type = null,
                                icon = activity.getDrawable(R.drawable.ic_invoicing),
                                description = null
                            )
                        )
                    }
                    // Starts on the employee list to match page 0, since ViewPager does not call
                    // onPageSelected for the page shown first.
                    activity.updatePackages(historyResponse.employee.orEmpty())

                    val bannerAdapter = PackageBannerAdapter(activity.displayItems)

                    activity.findViewById<ViewPager>(R.id.packagesBannerVp).apply {
                        adapter = bannerAdapter
                        // Equal to the banner count, so with five banners every page stays
                        // instantiated rather than only the neighbours of the current one.
                        offscreenPageLimit = activity.displayItems.size
                        // Each call adds another listener to the pager, and that listener uses the
                        // response captured here, not the activity field.
                        addOnPageChangeListener(
                            LandaNixPageListener(
                                activity = activity,
                                adapter = bannerAdapter,
                                response = historyResponse
                            )
                        )
                    }
                }
            }

        }
    }
}
