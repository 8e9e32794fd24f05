/*
 * Maps a response about the company's KPI package to one result once the loading overlay is
 * hidden: an error dialog, a closable notice, a free-trial offer, a package-ended notice, or a
 * start of KpiActivity. It keeps no state besides the fragment, which provides the views, the view
 * model and the activity used to build dialogs. The trial offer's buttons both report to a
 * CrmPackageListener constructed with this observer.
 */
package app.dashboard.home

import android.content.Intent
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity
import com.orhanobut.logger.Logger
import unnamed.ConfirmDialogClickListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * onChanged casts T to Resource, so anything but a Resource or null emitted by the observed
 * LiveData fails with ClassCastException.
 */
class KpiExpiryObserver<T>(val fragment: ToolsFragment) : Observer<T> {

    override fun onChanged(response: T) {

        val responseResource = response as Resource<*>?
        val loadingLayout =
            fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl)
        // Cleared first, so the overlay disappears even when the response leads nowhere.
        loadingLayout.setGone()

        val context = fragment.requireActivity()

        // Nothing further happens when the response is null or has neither data nor message.
        if (responseResource != null && (responseResource.data != null || responseResource.message != null)) {

            // An error message takes priority over any data in the same response.
            if (responseResource.errorMessage != null) {

                val errorMessage = responseResource.errorMessage!!

                val alertBuilder = AlertDialog.Builder(context)
                alertBuilder.setTitle(context.getString(R.string.request_error))
                alertBuilder.setMessage(errorMessage)
                alertBuilder.setCancelable(true)

                alertBuilder.setPositiveButton(context.getString(R.string.close), null)
                alertBuilder.show()

            } else {

                // Non-collection data would throw here; null and empty both mean no package.
                if ((responseResource.data as Collection<*>?).isNullOrEmpty()) {

                    // hasAccess() true leads to a closable notice; false leads to the trial offer.
                    if (fragment.viewModel.hasAccess()) {

                        val context = fragment.requireActivity()

                        val alertBuilder = AlertDialog.Builder(context)
                        alertBuilder.setTitle(context.getText(R.string.access_denied))
                        alertBuilder.setMessage(context.getText(R.string.boss_pintar_kpi_is_not_available_for_your_company))
                        alertBuilder.setCancelable(true)

                        alertBuilder.setPositiveButton(context.getString(R.string.close), null)
                        alertBuilder.show()
                    } else {

                        // No package yet: offer the free trial
                        val context = fragment.requireActivity()
                        val dialogListener = CrmPackageListener(this)

                        val alertBuilder = AlertDialog.Builder(context)
                        alertBuilder.setTitle(context.getString(R.string.activate_kpi_free_trial))
                        alertBuilder.setMessage(context.getString(R.string.measure_and_analyze_team_performance_with_boss_pintar_kpi))
                        // The user must answer Yes or No; the two ConfirmDialogClickListener
                        // instances are identical except for the first argument, 0 or 1.
                        alertBuilder.setCancelable(false)

                        alertBuilder.setPositiveButton(
                            context.getString(R.string.yes),
                            ConfirmDialogClickListener(
                                0,
                                R.string.activate_kpi_free_trial,
                                R.string.measure_and_analyze_team_performance_with_boss_pintar_kpi,
                                context,
                                dialogListener
                            )
                        )
                        alertBuilder.setNegativeButton(
                            context.getString(R.string.no),
                            ConfirmDialogClickListener(
                                1,
                                R.string.activate_kpi_free_trial,
                                R.string.measure_and_analyze_team_performance_with_boss_pintar_kpi,
                                context,
                                dialogListener
                            )
                        )
                        alertBuilder.show()
                    }

                } else {

                    // Only element 0 is consulted.
                    val expiredDateStr = ((responseResource.data as List<*>)[0] as KpiPackage).packageExpiredDate

                    // Uses the default time zone and US locale; parsing is lenient, so
                    // out-of-range fields roll over rather than throw.
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    // A missing or malformed date counts as expired
                    val expiredDate = try {
                        sdf.parse(expiredDateStr ?: "")
                    } catch (e: ParseException) {
                        null
                    }
                    // Unparseable or missing dates fall back to 0, so the current time is always
                    // later and the package counts as ended.
                    val expiredDateInMilis = expiredDate?.time ?: 0L
                    val calendar = Calendar.getInstance()

                    // Equal timestamps still open KpiActivity because the comparison is strict.
                    if (calendar.timeInMillis > expiredDateInMilis) {

                        Logger.d("${fragment.logTag} no kpi package")

                        val context = fragment.requireActivity()

                        val alertBuilder = AlertDialog.Builder(context)
                        alertBuilder.setTitle(context.getText(R.string.access_denied))
                        alertBuilder.setMessage(context.getText(R.string.no_kpi_package_anymore))
                        alertBuilder.setCancelable(true)

                        alertBuilder.setPositiveButton(context.getString(R.string.close), null)
                        alertBuilder.show()

                    } else {

                        Logger.d("${fragment.logTag} go to KpiActivity")

                        fragment.startActivity(Intent(fragment.requireActivity(), KpiActivity::class.java))
                    }
                }
            }
        }
    }

}
