/*
 * Reacts to the loaded purchase package list by first hiding the loading overlay. If the result
 * carries an error message, it shows a request error dialog. Otherwise it creates the activity's
 * billing client and connects it with a PurchaseBillingListener for the loaded packages. The
 * client is stored on the activity before startConnection so that the listener can use it.
 */
package app.packages.purchase

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.AllPurchasePackage
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import com.android.billingclient.api.BillingClient

class PurchaseResultObserver<T : Any?>(private val activity: PurchasePackageActivity) : Observer<Resource<AllPurchasePackage>> {
    override fun onChanged(t: Resource<AllPurchasePackage>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // Billing only starts for a loaded result that carries no error message
        var isSuccess = false
        // Example: data present with errorMessage null starts billing. A result with only message
        // set passes this check, but the data?.let below then skips billing, and errorMessage
        // alone without data or message shows nothing.
        if (t != null && (t.data != null || t.message != null)) {
            if (t.errorMessage != null) {
                val message = t.errorMessage!!
                AlertDialog.Builder(activity).run {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                    setNegativeButton(activity.getString(R.string.close), null)
                    create().show()
                }
            } else {
                isSuccess = true
            }
        }
        if (isSuccess) {
            t!!.data?.let {
                // Each successful emission builds a new client that replaces the stored one, and
                // the activity itself receives purchase updates.
                activity.billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(activity).build()
                activity.billingClient!!.startConnection(PurchaseBillingListener(activity, it))
            }
        }
    }
}
