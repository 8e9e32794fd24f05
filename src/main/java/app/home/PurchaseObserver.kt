/*
 * Handles the result of activating a pending purchase. It logs which of four failure cases
 * happened, writes failures and successes to the purchase log through the view model, and
 * reconnects billing through the fragment on success. Order ids come from the fragment's
 * pendingPurchase and print as null when none is set.
 */
package app.home

import android.util.Log
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.data.response.ActivatePackage
import com.orhanobut.logger.Logger

class PurchaseObserver<T>(private val fragment: HomeFragment) : Observer<Resource<ActivatePackage>?> {

    override fun onChanged(it: Resource<ActivatePackage>?) {
        Log.d("LOG_BILLING", "HomeFragment activateLatestSuspendPackageResp")
        Logger.d("HomeFragment activateLatestSuspendPackageResp")

        // The cases are checked in this order: no resource, a resource with neither data nor
        // message, a filled errorMessage, and then an error field inside the data. The final
        // branch requires data to be non-null.
        if (it == null) {
            Log.d("LOG_BILLING", "HomeFragment activateLatestSuspendPackageResp Error 1")
            Logger.d("HomeFragment activateLatestSuspendPackageResp Error 1")
        } else if (it.data == null && it.message == null) {
            Log.d("LOG_BILLING", "HomeFragment activateLatestSuspendPackageResp Error 2")
            Logger.d("HomeFragment activateLatestSuspendPackageResp Error 2")
        } else if (it.errorMessage != null) {
            Log.d("LOG_BILLING", "HomeFragment activateLatestSuspendPackageResp Error 3")
            Logger.d("HomeFragment activateLatestSuspendPackageResp Error 3 Exception happen while trying to input activate order no ${fragment.pendingPurchase?.orderId}. Exception: ${it.errorMessage}")
            fragment.viewModel.logPurchase("Exception happen while trying to input activate order no ${fragment.pendingPurchase?.orderId}. Exception: ${it.errorMessage}")
        } else {
            // Only an empty error string counts as success. A null error is not equal to "", so it
            // takes the failure path.
            if (it.data!!.error != "") {
                Log.d("LOG_BILLING", "HomeFragment activateLatestSuspendPackageResp Error 4")
                Logger.d("HomeFragment activateLatestSuspendPackageResp Error 4" + "Order ID ${fragment.pendingPurchase?.orderId} returns error during activation. Error: ${it.data!!.error}")
                fragment.viewModel.logPurchase("Order ID ${fragment.pendingPurchase?.orderId} returns error during activation. Error: ${it.data!!.error}")
            } else {
                Log.d("LOG_BILLING", "HomeFragment activateLatestSuspendPackageResp Consuming")
                fragment.viewModel.logPurchase("Order ID ${fragment.pendingPurchase?.orderId} activated.")
                fragment.viewModel.logPurchase("Consuming order ID ${fragment.pendingPurchase?.orderId}.")
                Logger.d("Order ID ${fragment.pendingPurchase?.orderId} activated.")

                // This runs only after activation reports no error, and both success entries are
                // logged before billing is reconnected.
                fragment.connectBilling()
            }
        }
    }
}
