/*
 * Handles each status result for a package order on BuyKpiPackageActivity by hiding the loading
 * overlay and then picking one outcome in a fixed order: resource errorMessage, non-empty body
 * error, null success, or success. Log lines go to the activity's purchaseViewModel and to
 * AppLogger. Renewals are detected through isRenewPackage, which switches the logged package from
 * purchaseKpiPackage to kpiPackage. On success the success value becomes orderNo before a
 * non-cancellable warning offers a continue button tied to a KpiBillingLauncher. Failures end with
 * a cancellable error dialog.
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
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity

/**
 * Holds the activity and reads isRenewPackage, both package fields and purchaseViewModel from it
 * each time a value arrives.
 */
class KpiPackageObserver(private val activity: BuyKpiPackageActivity) :
    Observer<Resource<StatusResponse>> {
    override fun onChanged(t: Resource<StatusResponse>?) {
        val loadingRelativeLayout: RelativeLayout = activity.findViewById(R.id.loadingRl)
        // Hidden unconditionally first, so a result that matches no branch still removes the
        // loader.
        loadingRelativeLayout.setGone()
        // A result with neither data nor message produces no log and no dialog.
        if (t != null && (t.data != null || t.message != null)) {
            // A transport-level errorMessage wins over anything in the body, which is not read in
            // this branch.
            if (t.errorMessage != null) {
                if (!activity.isRenewPackage) {
                    activity.purchaseViewModel.logPurchase("Exception happen while trying to input purchase kpi package ID ${activity.purchaseKpiPackage?.packageID} into database. Exception: ${t.errorMessage}")
                    AppLogger.log("Exception happen while trying to input purchase kpi package ID ${activity.purchaseKpiPackage?.packageID} into database. Exception: ${t.errorMessage}")
                } else {
                    activity.purchaseViewModel.logPurchase("Exception happen while trying to input purchase kpi package ID ${activity.kpiPackage?.packageID} into database when renew. Exception: ${t.errorMessage}")
                    AppLogger.log("Exception happen while trying to input purchase kpi package ID ${activity.kpiPackage?.packageID} into database when renew. Exception: ${t.errorMessage}")
                }
                // Shows errorMessage above the localized failure string; a value "timeout" gives
                // "timeout " then a line break and that string.
                val message: String = "${t.errorMessage} \n${activity.getString(R.string.purchasing_package_failed)}"
                val alertBuilder = AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                }
                alertBuilder.setPositiveButton(activity.getString(R.string.close), null)
                alertBuilder.create().show()
            } else if (t.data!!.error != "") {
                if (!activity.isRenewPackage) {
                    activity.purchaseViewModel.logPurchase("Purchase kpi package ID ${activity.purchaseKpiPackage?.packageID} returns error. Error: ${t.data?.error}")
                    AppLogger.log("Purchase kpi package ID ${activity.purchaseKpiPackage?.packageID} returns error. Error: ${t.data?.error}")
                } else {
                    activity.purchaseViewModel.logPurchase("Purchase kpi package ID ${activity.kpiPackage?.packageID} returns error when renew. Error: ${t.data?.error}")
                    AppLogger.log("Purchase kpi package ID ${activity.kpiPackage?.packageID} returns error when renew. Error: ${t.data?.error}")
                }
                // The server's error text replaces errorMessage but keeps the same two-line
                // layout.
                val message: String = "${t.data!!.error!!} \n${activity.getString(R.string.purchasing_package_failed)}"
                val alertBuilder = AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                }
                alertBuilder.setPositiveButton(activity.getString(R.string.close), null)
                alertBuilder.create().show()
            } else if (t.data?.success == null) {
                if (!activity.isRenewPackage) {
                    activity.purchaseViewModel.logPurchase("Order ID kpi returns null.")
                    AppLogger.log("Order ID kpi returns null.")
                } else {
                    activity.purchaseViewModel.logPurchase("Order ID kpi returns null when renew.")
                    AppLogger.log("Order ID kpi returns null when renew.")
                }
                // No server detail exists in this case, so the message is only the localized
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
                if (!activity.isRenewPackage) {
                    activity.purchaseViewModel.logPurchase("Input purchase kpi package ID ${activity.purchaseKpiPackage?.packageID} into database.")
                    AppLogger.log("Input purchase kpi package ID ${activity.purchaseKpiPackage?.packageID} into database.")
                } else {
                    activity.purchaseViewModel.logPurchase("Input renew kpi package ID ${activity.kpiPackage?.packageID} into database.")
                    AppLogger.log("Input renew kpi package ID ${activity.kpiPackage?.packageID} into database.")
                }
                // orderNo is set before the warning dialog appears, so it already holds the
                // server's value by the time continue is pressed.
                activity.orderNo = t.data!!.success!!
                // Ask for confirmation before continuing with the purchase
                val message: String = activity.getString(R.string.purchase_warning)
                val dialogListener = KpiBillingLauncher(activity)
                // setCancelable(false) means the dialog can be left only through its single
                // continue button.
                val alertBuilder = AlertDialog.Builder(activity).apply {
                    setTitle(R.string.warning)
                    setMessage(message)
                    setCancelable(false)
                }
                // TitledDialogListener gets the warning title and message along with the launcher,
                // matching what this dialog shows.
                alertBuilder.setPositiveButton(activity.getString(R.string.continue_dialog),
                    TitledDialogListener(R.string.warning, message, activity, dialogListener))
                alertBuilder.create().show()
            }
        }
    }
}
