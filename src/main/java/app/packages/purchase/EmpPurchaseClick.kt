/*
 * Handles a tap on the employee package purchase button. It calls makeVisible on the loading
 * layout and logs the click. It then sends one of two repository requests, chosen by whether the
 * activity holds an employeePackage, and passes along the pending receipt and signature in both
 * cases.
 */
package app.packages.purchase

import android.view.View
import android.widget.RelativeLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity

class EmpPurchaseClick (private val activity: BuyEmpPackageActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.makeVisible()
        // A null employeePackage takes the new-purchase branch, where purchaseEmployeePackage and
        // its packageID must be non-null. A quota of 10 logs "Click on purchase 10 employees
        // package.", and a null quota logs the word null.
        if (activity.employeePackage == null) {
            activity.presenter.logPurchase(
                    "Click on purchase " + activity.purchaseEmployeePackage?.employeeQuota + " employees package."
            )
            activity.presenter.packagesRepository.deletePayment(
                    activity.purchaseEmployeePackage!!.packageID!!,
                    activity.pendingReceipt,
                    activity.pendingSignature
            )
        } else {
            activity.presenter.logPurchase(
                    "Click on purchase " +
                    activity.employeePackage?.employeeQuota +
                    " employees package opened from renew package.")
            activity.presenter.packagesRepository.requestPromoCode(
                    activity.employeePackage!!.packageID!!,
                    activity.employeePackage!!.companyPackageID!!,
                    activity.pendingReceipt,
                    activity.pendingSignature
            )
        }
    }

}
