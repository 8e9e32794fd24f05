/*
 * Decides what happens when the invoice package list arrives. Errors show a dialog, and an empty
 * list leads to either an access-denied notice or a free-trial confirmation. A non-empty list
 * opens the invoice dashboard unless the first package has expired. The outcome depends on
 * getUserToken() and on the fragment's viewModel, favoritesFeature and loading overlay.
 */
package app.home

import android.content.Intent
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InvoicePackageObserver<T>(
    val fragment: HomeFragment
) : Observer<Resource<List<InvoicePackage>>> {
    override fun onChanged(response: Resource<List<InvoicePackage>>?) {
        fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        val context = fragment.requireContext()

        // success is true only for a non-null response that carries data or an error and has no
        // message; a message is shown in a dialog instead, and other cases do nothing.
        var success = false
        if (response != null && (response.data != null || response.error != null)) {
            if (response.message == null) {
                success = true
            } else {
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(response.message)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.show()
            }
        }

        if (success) {
            val packages = response?.data

            // A response with an error but null data counts as success and lands here, treated
            // like an empty list.
            if (packages.isNullOrEmpty()) {
                // With an empty user token the trial is not offered. Otherwise a non-cancelable
                // Yes/No dialog passes button codes 0 and 1, the same title and message, and a
                // HomeLoadingCallback built on this observer to ConfirmDialogClickListener.
                if (fragment.viewModel.getUserToken() == "") {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(R.string.access_denied)
                    builder.setMessage(R.string.boss_pintar_invoice_is_not_available_for_your_company)
                    builder.setCancelable(true)
                    builder.setPositiveButton(context.getString(R.string.close), null)
                    builder.show()
                } else {
                    val listener = HomeLoadingCallback(this)
                    AlertDialog.Builder(context)
                        .setTitle(R.string.activate_invoice_free_trial)
                        .setMessage(R.string.create_invoices_for_company_sales_by_computerization)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, unnamed.ConfirmDialogClickListener(0, R.string.activate_invoice_free_trial, R.string.create_invoices_for_company_sales_by_computerization, context, listener))
                        .setNegativeButton(R.string.no, unnamed.ConfirmDialogClickListener(1, R.string.activate_invoice_free_trial, R.string.create_invoices_for_company_sales_by_computerization, context, listener))
                        .show()
                }
            } else {
                // Only the first package's expiry is checked; its text must match yyyy-MM-dd
                // HH:mm:ss and is read in the device's default time zone.
                val packageExpiredDate = packages[0].packageExpiredDate
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                val date = dateFormat.parse(packageExpiredDate ?: "")

                // A null parse result becomes 0L, which any current time exceeds, so the package
                // then counts as expired.
                val dueDate = date?.time ?: 0L

                val now = Calendar.getInstance().timeInMillis

                // The comparison is strict, so an expiry equal to the current millisecond still
                // opens the dashboard, with favoritesFeature passed as a string extra.
                if (now > dueDate) {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(R.string.access_denied)
                    builder.setMessage(R.string.no_invoice_package_anymore)
                    builder.setCancelable(true)
                    builder.setPositiveButton(context.getString(R.string.close), null)
                    builder.show()
                } else {
                    val intent = Intent(fragment.requireActivity(), InvoiceDashboardActivity::class.java).apply {
                        putExtra("favoritesFeature", fragment.favoritesFeature.toString())
                    }
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
