package app.packages.purchase

import android.util.Log
import app.network.api.Resource
import co.evnero.bosscompany.data.response.ActivatePackage
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import i4.q.p
import j4.c.a.a.c
import j4.r.a.i

class PurchaseActivationObserver<T>(private val activity: PurchasePackageActivity) : p<T> {
    override fun onChanged(t: T) {
        val activatePackageResp = t as Resource?
        Log.d("LOG_BILLING", "PurchasePackageActivity activateLatestSuspendPackageResp")
        i.b("PurchasePackageActivity activateLatestSuspendPackageResp")

        if (activatePackageResp == null) {
            Log.d("LOG_BILLING", "PurchasePackageActivity activateLatestSuspendPackageResp Error 1")
            i.b("PurchasePackageActivity activateLatestSuspendPackageResp Error 1")

            return
        }

        if (activatePackageResp.data == null && activatePackageResp.message == null) {
            Log.d("LOG_BILLING", "PurchasePackageActivity activateLatestSuspendPackageResp Error 2")
            i.b("PurchasePackageActivity activateLatestSuspendPackageResp Error 2")

            return
        }

        if (activatePackageResp.getErrorMessage() != null) {
            Log.d("LOG_BILLING", "PurchasePackageActivity activateLatestSuspendPackageResp Error 3")
            i.b("PurchasePackageActivity activateLatestSuspendPackageResp Error 3")

            return
        }

        val activatePackage = activatePackageResp.data!! as ActivatePackage
        if (activatePackage.error != "") {
            Log.d("LOG_BILLING", "PurchasePackageActivity activateLatestSuspendPackageResp Error 4 ".plus(activatePackage.error))
            i.b(("PurchasePackageActivity activateLatestSuspendPackageResp Error 4 ".plus(activatePackage.error)))
        } else {
            // Lolos
            Log.d("LOG_BILLING", "PurchasePackageActivity activateLatestSuspendPackageResp Consuming")
            i.b("PurchasePackageActivity activateLatestSuspendPackageResp Consuming")

            // New billing client with the activity as its listener
            val billingClient = c(null, activity, activity)
            activity.billingClient = billingClient
            billingClient.e(PurchaseUpdateHandler(activity))
        }
    }
}
