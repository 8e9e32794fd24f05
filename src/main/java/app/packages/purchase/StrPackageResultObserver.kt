/*
 * Handles the backend's reply to recording a storage package purchase and decides whether the user
 * may go on to pay. After the loading overlay is hidden, three replies each get logged twice,
 * through purchaseViewModel.logPurchase and AppLogger, and show a cancelable failure dialog: one
 * with an error message, a StatusResponse with an error, and one without an order number. A reply
 * with an order number stores it in activity.orderNo and shows a non-cancelable warning whose
 * continue button runs BuyStrBillingFlow through TitledDialogListener. Each package log line takes
 * the ID from renewPackage when isRenewal is set and from purchasePackage otherwise.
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
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity

class StrPackageResultObserver(private val activity: BuyStrPackageActivity) : Observer<Resource<*>?> {

    override fun onChanged(resource: Resource<*>?) {
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()

        // A null resource, or one with neither data nor message, produces no log and no dialog;
        // only the overlay is hidden.
        if (resource != null && (resource.data != null || resource.message != null)) {
            if (resource.errorMessage != null) {
                if (!activity.isRenewal) {
                    // Both logging channels receive the same text, so the view model's purchase
                    // log and the app log stay in step; a missing package prints its ID as null.
                    activity.purchaseViewModel.logPurchase("Exception happen while trying to input purchase storage package ID ${activity.purchasePackage?.packageID} into database. Exception: ${resource.errorMessage}")

                    AppLogger.log(
                        "Exception happen while trying to input purchase storage package ID ${activity.purchasePackage?.packageID} into database. Exception: ${resource.errorMessage}"
                    )
                } else {
                    activity.purchaseViewModel.logPurchase("Exception happen while trying to input purchase storage package ID ${activity.renewPackage?.packageID} into database when renew. Exception: ${resource.errorMessage}")

                    AppLogger.log(
                        "Exception happen while trying to input purchase storage package ID ${activity.renewPackage?.packageID} into database when renew. Exception: ${resource.errorMessage}"
                    )
                }

                // The server's error text comes first and the localized failure notice follows on
                // a new line; for example, an errorMessage of Timeout yields Timeout, a space, a
                // line break, then the purchasing_package_failed text.
                val message =
                    "${resource.errorMessage} \n${activity.getString(R.string.purchasing_package_failed)}"

                val builder = AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(message)
                    .setCancelable(true)

                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.show()
            } else {
                // With no errorMessage, data must be a non-null StatusResponse, otherwise this
                // cast throws.
                val data = resource.data as StatusResponse
                // Any error value other than the empty string counts as a rejection of the
                // purchase record.
                if (data.error != "") {
                    if (!activity.isRenewal) {
                        activity.purchaseViewModel.logPurchase("Purchase storage package ID ${activity.purchasePackage?.packageID} returns error. Error: ${data.error}")

                        AppLogger.log(
                            "Purchase storage package ID ${activity.purchasePackage?.packageID} returns error. Error: ${data.error}"
                        )
                    } else {
                        activity.purchaseViewModel.logPurchase("Purchase storage package ID ${activity.renewPackage?.packageID} returns error when renew. Error: ${data.error}")

                        AppLogger.log(
                            "Purchase storage package ID ${activity.renewPackage?.packageID} returns error when renew. Error: ${data.error}"
                        )
                    }

                    val message =
                        "${data.error!!} \n${activity.getString(R.string.purchasing_package_failed)}"

                    val builder = AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(message)
                        .setCancelable(true)

                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.show()
                } else {
                    // success carries the order number; without it the flow stops with a generic
                    // failure dialog and orderNo is left unchanged.
                    if (data.success == null) {
                        if (!activity.isRenewal) {
                            activity.purchaseViewModel.logPurchase("Order ID storage returns null.")

                            AppLogger.log("Order ID storage returns null.")
                        } else {
                            activity.purchaseViewModel.logPurchase("Order ID storage returns null when renew.")

                            AppLogger.log("Order ID storage returns null when renew.")
                        }

                        val message = activity.getString(R.string.purchasing_package_failed)

                        val builder = AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.request_error))
                            .setMessage(message)
                            .setCancelable(true)

                        builder.setPositiveButton(activity.getString(R.string.close), null)
                        builder.show()
                    } else {
                        if (!activity.isRenewal) {
                            activity.purchaseViewModel.logPurchase("Input purchase storage package ID ${activity.purchasePackage?.packageID} into database.")

                            AppLogger.log(
                                "Input purchase storage package ID ${activity.purchasePackage?.packageID ?: "null"} into database."
                            )
                        } else {
                            activity.purchaseViewModel.logPurchase("Input renew storage package ID ${activity.renewPackage?.packageID} into database.")

                            AppLogger.log(
                                "Input renew storage package ID ${activity.renewPackage?.packageID ?: "null"} into database."
                            )
                        }

                        // orderNo is assigned before the warning is shown, so it already holds
                        // this order number by the time the continue button starts
                        // BuyStrBillingFlow.
                        activity.orderNo = data.success!!

                        val message = activity.getString(R.string.purchase_warning)

                        val dialogListener = BuyStrBillingFlow(activity)

                        // Because the warning is not cancelable, the only way on is the continue
                        // button, and TitledDialogListener receives the warning's title and
                        // message along with the billing flow.
                        val builder = AlertDialog.Builder(activity)
                            .setTitle(R.string.warning)
                            .setMessage(message)
                            .setCancelable(false)

                        builder.setPositiveButton(
                            activity.getString(R.string.continue_dialog),
                            TitledDialogListener(R.string.warning, message, activity, dialogListener)
                        )
                        builder.show()
                    }
                }
            }
        }

    }

}
