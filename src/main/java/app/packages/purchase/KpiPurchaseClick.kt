/*
 * Handles a tap on the KPI package purchase button. It calls makeVisible on the loading layout and
 * logs the click through the view model. It then sends one of two repository requests, chosen by
 * whether the activity holds a kpiPackage, and passes the pending token and order id in both
 * cases.
 */
package app.packages.purchase

import android.view.View
import android.widget.RelativeLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity

class KpiPurchaseClick (private val activity: BuyKpiPackageActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.makeVisible()
        // A null kpiPackage takes the new-purchase branch, where purchaseKpiPackage and its
        // packageID must be non-null. An expiredDay of 30 logs "Click on purchase 30 kpi package."
        if (activity.kpiPackage == null) {
            activity.purchaseViewModel.logPurchase(
                    "Click on purchase " + activity.purchaseKpiPackage?.expiredDay + " kpi package."
            )
            activity.purchaseViewModel.packagesRepository.fetchInvoices(
                    activity.purchaseKpiPackage!!.packageID!!,
                    activity.pendingToken,
                    activity.pendingOrderId
            )
        } else {
            activity.purchaseViewModel.logPurchase(
                    "Click on purchase " +
                    activity.kpiPackage?.expiredDay +
                    " kpi package opened from renew package.")
            activity.purchaseViewModel.packagesRepository.finishActivation(
                    activity.kpiPackage!!.packageID!!,
                    activity.kpiPackage!!.companyPackageID!!,
                    activity.pendingToken,
                    activity.pendingOrderId
            )
        }
    }

}
