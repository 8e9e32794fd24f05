package app.home

import android.util.Log
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.data.response.ActivatePackage
import j4.r.a.i

class PurchaseObserver<T>(private val fragment: HomeFragment) : Observer<Resource<ActivatePackage>?> {

    // The order number placeholders in the error messages embed a lambda, so its toString() ends up in the text.
    override fun onChanged(it: Resource<ActivatePackage>?) {
        Log.d("LOG_BILLING", "HomeFragment activateLatestSuspendPackageResp")
        i.b("HomeFragment activateLatestSuspendPackageResp")

        if (it == null) {
            Log.d("LOG_BILLING", "HomeFragment activateLatestSuspendPackageResp Error 1")
            i.b("HomeFragment activateLatestSuspendPackageResp Error 1")
        } else if (it.data == null && it.message == null) {
            Log.d("LOG_BILLING", "HomeFragment activateLatestSuspendPackageResp Error 2")
            i.b("HomeFragment activateLatestSuspendPackageResp Error 2")
        } else if (it.errorMessage != null) {
            Log.d("LOG_BILLING", "HomeFragment activateLatestSuspendPackageResp Error 3")
            i.b("HomeFragment activateLatestSuspendPackageResp Error 3 Exception happen while trying to input activate order no ${ { fragment.pendingPurchase?.b() } }. Exception: ${it.errorMessage}")
            fragment.viewModel.logPurchase("Exception happen while trying to input activate order no ${ { fragment.pendingPurchase?.b() } }. Exception: ${it.errorMessage}")
        } else {
            if (it.data!!.error != "") {
                Log.d("LOG_BILLING", "HomeFragment activateLatestSuspendPackageResp Error 4")
                i.b("HomeFragment activateLatestSuspendPackageResp Error 4" + "Order ID ${ { fragment.pendingPurchase?.b() } } returns error during activation. Error: ${it.data!!.error}")
                fragment.viewModel.logPurchase("Order ID ${ { fragment.pendingPurchase?.b() } } returns error during activation. Error: ${it.data!!.error}")
            } else {
                Log.d("LOG_BILLING", "HomeFragment activateLatestSuspendPackageResp Consuming")
                fragment.viewModel.logPurchase("Order ID ${fragment.pendingPurchase?.b()} activated.")
                fragment.viewModel.logPurchase("Consuming order ID ${fragment.pendingPurchase?.b()}.")
                i.b("Order ID ${fragment.pendingPurchase?.b()} activated.")

                fragment.connectBilling()
            }
        }
    }
}
