/*
 * Reacts to each status result for an employee package order by hiding the loading overlay and
 * then choosing one of four outcomes in order: an errorMessage on the resource, a non-empty error
 * in the body, a null success value, or success. Each outcome logs twice, through the presenter's
 * purchase log and AppLogger. The package reference in the log is chosen by isRenewal:
 * employeePackage when renewing, purchaseEmployeePackage otherwise. Failures show a cancellable
 * error dialog. Success stores the success value in savedSku, then shows a non-cancellable warning
 * whose continue button wraps an EmpBillingLauncher.
 */
package app.packages.purchase

import app.util.AppLogger
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.core.ui.TitledDialogListener
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity

/**
 * Holds the activity it reports to and reads isRenewal, the package fields and the presenter from
 * it on every change.
 */
class EmployeePackageObserver(private val activity: BuyEmpPackageActivity) : Observer<Resource<StatusResponse>> {
    override fun onChanged(t: Resource<StatusResponse>?) {
        // The overlay is hidden before any check, so it disappears even when the result is null or
        // empty.
        val loadingRelativeLayout: RelativeLayout = activity.findViewById(R.id.loadingRl)
        loadingRelativeLayout.setGone()
        // Data or message must be present; a null result, or one with both fields null, stops here
        // after hiding the overlay.
        if (t != null && (t.data != null || t.message != null)) {
            // errorMessage takes priority: when it is set, the body's error and success values are
            // not examined.
            if (t.errorMessage != null) {
                if (!activity.isRenewal) {
                    activity.presenter.logPurchase("Exception happen while trying to input purchase package ID ${activity.purchaseEmployeePackage?.packageID} into database. Exception: ${t.errorMessage}")
                    AppLogger.log("Exception happen while trying to input purchase package ID ${activity.purchaseEmployeePackage?.packageID} into database. Exception: ${t.errorMessage}")
                } else {
                    activity.presenter.logPurchase("Exception happen while trying to input purchase package ID ${activity.employeePackage?.packageID} into database when renew. Exception: ${t.errorMessage}")
                    AppLogger.log("Exception happen while trying to input purchase package ID ${activity.employeePackage?.packageID} into database when renew. Exception: ${t.errorMessage}")
                }
                // The raw errorMessage comes first and the localized failure string follows on a
                // new line, so "timeout" is shown as "timeout " followed by that string.
                val message: String = "${t.errorMessage} \n${activity.getString(R.string.purchasing_package_failed)}"
                val alertBuilder = AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                }
                alertBuilder.setPositiveButton(activity.getString(R.string.close), null)
                alertBuilder.create().show()
            } else if (t.data!!.error != "") {
                if (!activity.isRenewal) {
                    activity.presenter.logPurchase("Purchase package ID ${activity.purchaseEmployeePackage?.packageID} returns error. Error: ${t.data?.error}")
                    AppLogger.log("Purchase package ID ${activity.purchaseEmployeePackage?.packageID} returns error. Error: ${t.data?.error}")
                } else {
                    activity.presenter.logPurchase("Purchase package ID ${activity.employeePackage?.packageID} returns error when renew. Error: ${t.data?.error}")
                    AppLogger.log("Purchase package ID ${activity.employeePackage?.packageID} returns error when renew. Error: ${t.data?.error}")
                }
                // Same layout as the exception dialog, but the server's error text replaces
                // errorMessage.
                val message: String = "${t.data!!.error!!} \n${activity.getString(R.string.purchasing_package_failed)}"
                val alertBuilder = AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                }
                alertBuilder.setPositiveButton(activity.getString(R.string.close), null)
                alertBuilder.create().show()
            } else if (t.data?.success == null) {
                if (!activity.isRenewal) {
                    activity.presenter.logPurchase("Order ID employee returns null.")
                    AppLogger.log("Order ID employee returns null.")
                } else {
                    activity.presenter.logPurchase("Order ID employee returns null when renew.")
                    AppLogger.log("Order ID employee returns null when renew.")
                }
                // There is no server text to show here, so the dialog carries only the localized
                // failure string.
                val message: String = activity.getString(R.string.purchasing_package_failed)
                val alertBuilder = AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                }
                alertBuilder.setPositiveButton(activity.getString(R.string.close), null)
                alertBuilder.create().show()
            } else {
                if (!activity.isRenewal) {
                    activity.presenter.logPurchase("Input purchase employee package ID ${activity.purchaseEmployeePackage?.packageID} into database.")
                    AppLogger.log("Input purchase employee package ID ${activity.purchaseEmployeePackage?.packageID} into database.")
                } else {
                    activity.presenter.logPurchase("Input renew employee package ID ${activity.employeePackage?.packageID} into database.")
                    AppLogger.log("Input renew employee package ID ${activity.employeePackage?.packageID} into database.")
                }
                // savedSku is assigned before the warning is shown, so it already holds the
                // success value when the continue button can be pressed.
                activity.savedSku = t.data!!.success!!
                // Ask for confirmation before continuing with the purchase
                val message: String = activity.getString(R.string.purchase_warning)
                val dialogListener = EmpBillingLauncher(activity)
                // Non-cancellable, so back presses and outside taps do not dismiss it; continue is
                // the only button added.
                val alertBuilder = AlertDialog.Builder(activity).apply {
                    setTitle(R.string.warning)
                    setMessage(message)
                    setCancelable(false)
                }
                // The title and message are passed to TitledDialogListener along with the
                // launcher, so it receives the same text this dialog shows.
                alertBuilder.setPositiveButton(activity.getString(R.string.continue_dialog),
                    TitledDialogListener(R.string.warning, message, activity, dialogListener))
                alertBuilder.create().show()
            }
        }
    }
}
