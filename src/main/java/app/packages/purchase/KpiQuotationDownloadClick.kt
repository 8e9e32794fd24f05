/*
 * Handles the quotation download button for a KPI package. It logs which package the click came
 * from, then shows a yes/no dialog whose answers are routed through a DialogCallback object.
 */
package app.packages.purchase

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity

class KpiQuotationDownloadClick(private val activity: BuyKpiPackageActivity) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        // isRenewPackage picks the source of expiredDay in the log text: purchaseKpiPackage for a
        // new purchase, kpiPackage for a renewal.
        if (!activity.isRenewPackage) {
            activity.purchaseViewModel.logPurchase(
                    "Download " +
                            activity.purchaseKpiPackage?.expiredDay +
                            " kpi package quotation."
            )
        } else {
            activity.purchaseViewModel.logPurchase(
                    "Download " +
                            activity.kpiPackage?.expiredDay +
                            " kpi package quotation opened from renew package."
            )
        }
        // Yes runs onDismissed, which calls downloadQuotation on the activity. No runs
        // onConfirmed, which does nothing.
        val dialogOptionListener = object: DialogCallback {
            override fun onDismissed() {
                activity.downloadQuotation()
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
