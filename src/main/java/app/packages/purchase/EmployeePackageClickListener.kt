/*
 * Opens a promo code dialog when the employee package purchase control is tapped, and reacts to
 * the dialog's two outcomes. Applying a code logs it through the activity's presenter, shows the
 * loading overlay and opens a new billing connection; EmpPromoBillingListener receives the
 * activity, the code data and that client to handle the connection result. Cancelling clears the
 * activity's pending purchase fields, restores the package sku and the Play Store price, and puts
 * the prompt text back. The dialog is given the package ID, the package type and the current
 * isPurchasing flag.
 */
package app.packages.purchase

import com.android.billingclient.api.BillingClient
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.network.api.makeVisible
import app.purchase.promo.PromoCodeCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.PromoCodeData
import co.evnero.bosscompany.helper.enums.PackageType
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity

class EmployeePackageClickListener(val activity: BuyEmpPackageActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val dialog = PromoCodeDialog()
        dialog.setPromoCodeDialogListener(object : PromoCodeCallback {
            override fun onPromoCodeApplied(data: PromoCodeData) {
                activity.presenter.logPurchase("Use promo code: " + data.promoCodeNo + " for employee package.")
                //when promo code exist
                //get price from promo code
                activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()

                //get price from google play billing
                val updateListener = NoOpPurchaseUpdateListener

                // A new client is built for each applied code instead of reusing one held by the
                // activity. Purchase updates are routed to NoOpPurchaseUpdateListener, and the
                // connection result goes to the state listener passed on the next call.
                val newBillingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(updateListener).build()
                activity.presenter.logPurchase("Getting price from Play Store for promo code: " + data.promoCodeNo + " for employee package.")
                newBillingClient.startConnection(EmpPromoBillingListener(activity, data, newBillingClient))
            }

            override fun onCancel() {
                activity.presenter.logPurchase("Clear usage of promo code for employee package.")
                activity.isPurchasing = false
                activity.pendingReceipt = null
                activity.pendingSignature = null
                // The sku is taken from purchaseEmployeePackage when it is set, and from
                // employeePackage otherwise. The !! calls throw if the chosen package has a null
                // sku, or if both packages are null.
                activity.sku = (if (activity.purchaseEmployeePackage != null) activity.purchaseEmployeePackage!!.sku else activity.employeePackage!!.sku)!!

                //set price from google play billing
                activity.findViewById<TextView>(R.id.packagePriceTv).text = activity.skuDetailsPackage?.price
                activity.findViewById<TextView>(R.id.promoCodeText).text = activity.getString(R.string.enter_promo_code)
            }
        })
        // This uses the same fallback order as the sku in onCancel. packageID!! throws only when
        // purchaseEmployeePackage is set but has no ID.
        val packageID = if (activity.purchaseEmployeePackage!=null) activity.purchaseEmployeePackage!!.packageID!! else activity.employeePackage!!.packageID
        val arguments = Bundle()
        // The dialog reads isPurchasing under the promoApplied key. onCancel resets the flag to
        // false, so reopening the dialog after a cancel passes false.
        arguments.putBoolean("promoApplied", activity.isPurchasing)
        arguments.putString("packageType", PackageType.EMPLOYEE.value.toString())
        arguments.putString("packageID", packageID)
        dialog.arguments = arguments
        dialog.show(activity.supportFragmentManager, null)
    }
}
