/*
 * Handles each emitted KPI package result on the home screen. It hides the loading overlay, then
 * either shows an error dialog, an access-denied dialog, a free-trial offer or an expired-package
 * dialog, or opens KpiActivity. The cases are checked in order: a request error first, then a
 * missing or empty package list (split on the user token), then the first package's expiry against
 * the current time. The trial offer hands its Yes button to KpiLoadingCallback, which reaches back
 * through this observer's fragment field to start activation.
 */
package app.home

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity
import kotlinx.android.synthetic.main.fragment_home.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class KpiPackageObserver<T> constructor(val fragment: HomeFragment) : Observer<T> {
    override fun onChanged(t: T?) {
        // Only the Resource class is checked at runtime. The list's element type is unchecked, so
        // a wrong payload would fail later, when a package is read.
        @Suppress("UNCHECKED_CAST")
        val response = t as Resource<List<KpiPackage>>?
        fragment.run {
            // Hidden on every emission, so an error or a denial also clears the overlay.
            loadingRl.setGone()
            val context = requireActivity()
            // A response with an error shows it and counts as not successful
            val isSuccessful = if (response != null && (response.data != null || response.error != null)) {
                val responseMessage = response.errorMessage
                if (responseMessage == null) {
                    true
                } else {
                    AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.request_error))
                        .setMessage(responseMessage)
                        .setCancelable(true)
                        .setPositiveButton(context.getString(R.string.close), null)
                        .show()
                    false
                }
            } else {
                // A null response, or one with neither data nor error, counts as unsuccessful and
                // shows nothing.
                false
            }
            if (isSuccessful) {
                val kpiPackages = response?.data
                // A null list and an empty list take the same path.
                if (kpiPackages == null || kpiPackages.isEmpty()) {
                    if (viewModel.getUserToken() == "") {
                        val activity = requireActivity()
                        AlertDialog.Builder(activity)
                            .setTitle(R.string.access_denied)
                            .setMessage(R.string.boss_pintar_kpi_is_not_available_for_your_company)
                            .setCancelable(true)
                            .setPositiveButton(activity.getString(R.string.close), null)
                            .show()
                    } else {
                        val activity = requireActivity()
                        // Built from this observer so the callback can reach the fragment's views
                        // and repository.
                        val dialogOptionListener = KpiLoadingCallback(this@KpiPackageObserver)
                        // Not cancelable, so the user must pick Yes, which activates the trial, or
                        // No, which does nothing.
                        AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.activate_kpi_free_trial))
                            .setMessage(activity.getString(R.string.measure_and_analyze_team_performance_with_boss_pintar_kpi))
                            .setCancelable(false)
                            .setPositiveButton(activity.getString(R.string.yes)) { _, _ ->
                                dialogOptionListener.onDismissed()
                            }
                            .setNegativeButton(activity.getString(R.string.no)) { _, _ ->
                                dialogOptionListener.onConfirmed()
                            }
                            .show()
                    }
                } else {
                    // Only the first package is considered; any further entries are ignored.
                    val kpiPackage = kpiPackages[0]
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    // Parsed in the device's default time zone into epoch milliseconds, so it can
                    // be compared with the current clock.
                    val expiredDate: Long = dateFormat.parse(kpiPackage.packageExpiredDate ?: "")?.time ?: 0
                    val currentDate: Long = Calendar.getInstance().timeInMillis
                    // Access stays open up to and including the expiry millisecond and is denied
                    // only once the current time is strictly later.
                    if (currentDate > expiredDate) {
                        val activity = requireActivity()
                        AlertDialog.Builder(activity)
                            .setTitle(R.string.access_denied)
                            .setMessage(R.string.no_kpi_package_anymore)
                            .setCancelable(true)
                            .setPositiveButton(activity.getString(R.string.close), null)
                            .show()
                    } else {
                        startActivity(Intent(fragment.activity, KpiActivity::class.java).apply {
                            // The favorites flag is stored as a String extra through toString().
                            putExtra("favoritesFeature", fragment.favoritesFeature.toString())
                        })
                    }
                }
            }
        }
    }


}
