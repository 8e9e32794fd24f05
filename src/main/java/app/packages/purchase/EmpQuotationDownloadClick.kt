/*
 * Handles the quotation download button for an employee package. It logs which package the click
 * came from, then shows a yes/no dialog whose answers are routed through a DialogCallback object.
 */
package app.packages.purchase

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity

class EmpQuotationDownloadClick(private val activity: BuyEmpPackageActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // isRenewal picks which package supplies the quota in the log text:
        // purchaseEmployeePackage for a new purchase, employeePackage for a renewal.
        if (!activity.isRenewal) {
            activity.presenter.logPurchase(
                "Download " +
                    activity.purchaseEmployeePackage?.employeeQuota +
                    " employees package quotation."
            )
        } else {
            activity.presenter.logPurchase(
                "Download " +
                    activity.employeePackage?.employeeQuota +
                    " employees package quotation opened from renew package."
            )
        }
        // Yes runs onDismissed, which calls requestPurchase on the activity. No runs onConfirmed,
        // which does nothing.
        val dialogOptionListener = object: DialogCallback {
                override fun onDismissed() {
                    activity.requestPurchase()
                }

                override fun onConfirmed() {
                }

            }
        // Non-cancelable yes/no confirmation before downloading the quotation
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.download_quotation))
        builder.setMessage(activity.getString(R.string.download_quotation_for_this_package))
        // Without this, back or an outside tap could close the dialog without either callback
        // running.
        builder.setCancelable(false)
        builder.setPositiveButton(activity.getString(R.string.yes)) { _, _ -> dialogOptionListener.onDismissed() }
        builder.setNegativeButton(activity.getString(R.string.no)) { _, _ -> dialogOptionListener.onConfirmed() }
        builder.create().show()
    }
}
