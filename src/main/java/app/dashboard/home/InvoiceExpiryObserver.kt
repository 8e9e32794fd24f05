/*
 * Turns a response about the company's invoice package into exactly one outcome after hiding the
 * loading overlay: one of three closable dialogs, a free-trial offer, or a start of
 * InvoiceDashboardActivity. The fragment is its only state and supplies the views, the view model
 * and the activity used as dialog context. The trial offer gives both buttons a KpiDialogListener
 * that holds this observer, so the listener can reach the fragment again.
 */
package app.dashboard.home

import android.content.Intent
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity
import com.orhanobut.logger.Logger
import unnamed.ConfirmDialogClickListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * T is cast to Resource at runtime, so the observed LiveData must emit Resource values or null;
 * any other type throws ClassCastException in onChanged.
 */
class InvoiceExpiryObserver<T>(val fragment: ToolsFragment) : Observer<T> {

    override fun onChanged(response: T) {

        val responseResource = response as Resource<*>?
        val loadingLayout =
            fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl)
        // The overlay is hidden before any check, so it is cleared even when the response ends up
        // producing no dialog at all.
        loadingLayout.setGone()

        val context = fragment.requireActivity()

        // A null response, or one with both data and message null, ends the call silently.
        if (responseResource != null && (responseResource.data != null || responseResource.message != null)) {

            // errorMessage is checked first, so a response carrying both an error and data only
            // shows the error dialog.
            if (responseResource.errorMessage != null) {

                val errorMessage = responseResource.errorMessage!!

                val alertBuilder = AlertDialog.Builder(context)
                alertBuilder.setTitle(context.getString(R.string.request_error))
                alertBuilder.setMessage(errorMessage)
                alertBuilder.setCancelable(true)

                alertBuilder.setPositiveButton(context.getString(R.string.close), null)
                alertBuilder.show()

            } else {

                // Data must be a Collection or null; null and an empty list take the same branch.
                if ((responseResource.data as Collection<*>?).isNullOrEmpty()) {

                    // With no package, hasAccess() returning true gives a closable dialog, and
                    // false gives the trial offer below.
                    if (fragment.viewModel.hasAccess()) {

                        val context = fragment.requireActivity()

                        val alertBuilder = AlertDialog.Builder(context)
                        alertBuilder.setTitle(context.getText(R.string.access_denied))
                        alertBuilder.setMessage(context.getText(R.string.boss_pintar_invoice_is_not_available_for_your_company))
                        alertBuilder.setCancelable(true)

                        alertBuilder.setPositiveButton(context.getString(R.string.close), null)
                        alertBuilder.show()
                    } else {

                        // No package yet: offer the free trial
                        val context = fragment.requireActivity()
                        val dialogListener = KpiDialogListener(this)

                        val alertBuilder = AlertDialog.Builder(context)
                        alertBuilder.setTitle(context.getString(R.string.activate_invoice_free_trial))
                        alertBuilder.setMessage(context.getString(R.string.measure_and_analyze_team_performance_with_boss_pintar_invoice))
                        // Not cancelable, so the dialog only closes through Yes or No; both
                        // buttons share one listener and the same title and message, and differ
                        // only by the first argument, 0 or 1.
                        alertBuilder.setCancelable(false)

                        alertBuilder.setPositiveButton(
                            context.getString(R.string.yes),
                            ConfirmDialogClickListener(
                                0,
                                R.string.activate_invoice_free_trial,
                                R.string.measure_and_analyze_team_performance_with_boss_pintar_invoice,
                                context,
                                dialogListener
                            )
                        )
                        alertBuilder.setNegativeButton(
                            context.getString(R.string.no),
                            ConfirmDialogClickListener(
                                1,
                                R.string.activate_invoice_free_trial,
                                R.string.measure_and_analyze_team_performance_with_boss_pintar_invoice,
                                context,
                                dialogListener
                            )
                        )
                        alertBuilder.show()
                    }

                } else {

                    // Only the first package is read; any further entries are ignored.
                    val expiredDateStr = ((responseResource.data as List<*>)[0] as InvoicePackage).packageExpiredDate

                    // Parsed in the device's default time zone; Locale.US keeps parsing
                    // independent of the user's locale. SimpleDateFormat is lenient by default, so
                    // out-of-range fields roll over instead of failing.
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    // A missing or malformed date counts as expired
                    val expiredDate = try {
                        sdf.parse(expiredDateStr ?: "")
                    } catch (e: ParseException) {
                        null
                    }
                    // A failed parse becomes 0, the epoch, which any current time exceeds.
                    val expiredDateInMilis = expiredDate?.time ?: 0L
                    val calendar = Calendar.getInstance()

                    // Strictly greater: an expiry equal to the current millisecond still opens the
                    // dashboard.
                    if (calendar.timeInMillis > expiredDateInMilis) {

                        Logger.d("${fragment.logTag} no invoice package")

                        val context = fragment.requireActivity()

                        val alertBuilder = AlertDialog.Builder(context)
                        alertBuilder.setTitle(context.getText(R.string.access_denied))
                        alertBuilder.setMessage(context.getText(R.string.no_invoice_package_anymore))
                        alertBuilder.setCancelable(true)

                        alertBuilder.setPositiveButton(context.getString(R.string.close), null)
                        alertBuilder.show()

                    } else {

                        Logger.d("${fragment.logTag} go to InvoiceDashboardActivity")

                        fragment.startActivity(Intent(fragment.requireActivity(), InvoiceDashboardActivity::class.java))
                    }
                }
            }
        }
    }

}
