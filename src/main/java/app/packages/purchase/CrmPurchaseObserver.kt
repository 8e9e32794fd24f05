/*
 * Handles each purchase result that BuyCrmPackageActivity observes: it hides the loading overlay,
 * then picks one of four outcomes. An exception message, a server error string or a missing order
 * number each log the failure through the activity's view model and AppLogger, then show a
 * cancellable error dialog. A present order number is stored on the activity as orderNo, and a
 * non-cancellable warning dialog is shown whose continue button goes to a TitledDialogListener
 * wrapping a CrmBillingLauncher. Log lines use renewPackage when activity.isRenewal is true and
 * purchasePackage otherwise, so the matching field should be set before a result arrives.
 */
package app.packages.purchase

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.core.ui.TitledDialogListener
import app.network.api.Resource
import app.network.api.setGone
import app.util.AppLogger
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.packages.purchase.BuyCrmPackageActivity

/**
 * T is generic only to satisfy Observer; every value received is cast to Resource, so this must be
 * registered on a source that emits Resource or null.
 */
class CrmPurchaseObserver<T>(private val activity: BuyCrmPackageActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // The nullable cast lets a null emission through to the first when branch instead of
        // failing here.
        val resource = t as Resource<*>?
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // The overlay is hidden before any branch, so it also goes away for the null and empty
        // results that return early.
        loadingRl.setGone()

        // Branches are tried in order: errorMessage is only looked at once data or message is
        // non-null, and data is only read when errorMessage is null.
        when {
            resource == null -> return
            // With neither data nor message set there is nothing to report, so nothing is logged
            // or shown.
            resource.data == null && resource.message == null -> return
            resource.errorMessage != null -> {
                // Only the package whose ID appears in the text differs between purchase and
                // renewal, and both log sinks get identical text.
                if(!activity.isRenewal){
                    activity.viewModel.logPurchase("Exception happen while trying to input purchase crm package ID ${activity.purchasePackage?.packageID} into database. Exception: ${resource.errorMessage}")
                    AppLogger.log("Exception happen while trying to input purchase crm package ID ${activity.purchasePackage?.packageID} into database. Exception: ${resource.errorMessage}")
                } else {
                    activity.viewModel.logPurchase("Exception happen while trying to input purchase crm package ID ${activity.renewPackage?.packageID} into database when renew. Exception: ${resource.errorMessage}")
                    AppLogger.log("Exception happen while trying to input purchase crm package ID ${activity.renewPackage?.packageID} into database when renew. Exception: ${resource.errorMessage}")
                }

                // For example, an errorMessage of "timeout" gives "timeout \n" followed by the
                // purchasing_package_failed string.
                val msg = "${resource.errorMessage} \n${activity.getString(R.string.purchasing_package_failed)}"

                showBuyCrmPackageDialog(
                    activity,
                    R.string.close,
                    AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.request_error))
                        setMessage(msg)
                        setCancelable(true)
                    },
                    null
                )
            }
            else -> {
                val data = resource.data as StatusResponse
                // Only an exactly empty string counts as no server error; any other value takes
                // this branch.
                if (data.error != "") {
                    if(!activity.isRenewal){
                        activity.viewModel.logPurchase("Purchase crm package ID ${activity.purchasePackage?.packageID} returns error. Error: ${data.error}")
                        AppLogger.log("Purchase crm package ID ${activity.purchasePackage?.packageID} returns error. Error: ${data.error}")
                    } else {
                        activity.viewModel.logPurchase("Purchase crm package ID ${activity.renewPackage?.packageID} returns error when renew. Error: ${data.error}")
                        AppLogger.log("Purchase crm package ID ${activity.renewPackage?.packageID} returns error when renew. Error: ${data.error}")
                    }

                    // The server error text comes first, then a line break, then the generic
                    // failure text.
                    val msg = data.error!! + " \n" + activity.getString(R.string.purchasing_package_failed)
                    showBuyCrmPackageDialog(
                        activity,
                        R.string.close,
                        AlertDialog.Builder(activity).apply {
                            setTitle(activity.getString(R.string.request_error))
                            setMessage(msg)
                            setCancelable(true)
                        },
                        null
                    )
                } else if (data.success == null) {
                    if(!activity.isRenewal){
                        activity.viewModel.logPurchase("Order ID crm returns null.")
                        AppLogger.log("Order ID crm returns null.")
                    } else {
                        activity.viewModel.logPurchase("Order ID crm returns null when renew.")
                        AppLogger.log("Order ID crm returns null when renew.")
                    }
                    val msg = activity.getString(R.string.purchasing_package_failed)
                    showBuyCrmPackageDialog(
                        activity,
                        R.string.close,
                        AlertDialog.Builder(activity).apply {
                            setTitle(activity.getString(R.string.request_error))
                            setMessage(msg)
                            setCancelable(true)
                        },
                        null
                    )
                } else {
                    if(!activity.isRenewal){
                        activity.viewModel.logPurchase("Input purchase crm package ID ${activity.purchasePackage?.packageID} into database.")
                        AppLogger.log("Input purchase crm package ID ${activity.purchasePackage?.packageID} into database.")
                    } else {
                        activity.viewModel.logPurchase("Input renew crm package ID ${activity.renewPackage?.packageID} into database.")
                        AppLogger.log("Input renew crm package ID ${activity.renewPackage?.packageID} into database.")
                    }

                    // Stored on the activity before the warning dialog appears, so it is already
                    // set by the time the continue button can be pressed.
                    activity.orderNo = data.success!!
                    val msg = activity.getString(R.string.purchase_warning)

                    // The same title and message are handed to TitledDialogListener, along with a
                    // CrmBillingLauncher built from this activity.
                    showWithPositiveButton(
                        AlertDialog.Builder(activity).apply {
                            setTitle(R.string.warning)
                            setMessage(msg)
                            // Unlike the error dialogs, back presses and taps outside do not
                            // dismiss this one.
                            setCancelable(false)
                        },
                        activity.getString(R.string.continue_dialog),
                        TitledDialogListener(R.string.warning, msg, activity, CrmBillingLauncher(activity))
                    )

                }
            }
        }
    }
}
