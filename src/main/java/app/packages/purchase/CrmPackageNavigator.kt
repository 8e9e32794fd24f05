/*
 * Turns a chosen CRM package and its store details into JSON Intent extras, then starts
 * BuyCrmPackageActivity from the hosting PurchasePackageActivity.
 */
package app.packages.purchase

import android.content.Intent
import app.purchase.promo.CrmPurchaseCallback
import co.evnero.bosscompany.data.response.PurchaseCrmPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.module.packages.purchase.BuyCrmPackageActivity
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import com.google.gson.Gson

class CrmPackageNavigator(private val activity: PurchasePackageActivity): CrmPurchaseCallback {
    override fun onCrmPurchase(
        crmPackage: PurchaseCrmPackage, skuDetails: SkuDetailsPackage
    ) {
        val intent = Intent(activity, BuyCrmPackageActivity::class.java)
        // Each call builds a fresh Gson. Whatever reads this Intent must use the same keys,
        // package and subDetailPackage.
        intent.putExtra("package", Gson().toJson(crmPackage))
        intent.putExtra("subDetailPackage", Gson().toJson(skuDetails))
        activity.startActivity(intent)

    }

}
