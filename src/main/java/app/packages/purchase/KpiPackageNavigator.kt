/*
 * Turns a chosen KPI package and its store details into JSON Intent extras, then starts
 * BuyKpiPackageActivity from the hosting PurchasePackageActivity.
 */
package app.packages.purchase

import android.content.Intent
import app.purchase.promo.KpiPurchaseCallback
import co.evnero.bosscompany.data.response.PurchaseKpiPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import com.google.gson.Gson

class KpiPackageNavigator(private val activity: PurchasePackageActivity): KpiPurchaseCallback {
    override fun onKpiPurchase(
        kpiPackage: PurchaseKpiPackage, skuDetails: SkuDetailsPackage
    ) {
        val intent = Intent(activity, BuyKpiPackageActivity::class.java)
        // The receiving side must read the same keys, package and subDetailPackage, and
        // deserialize them into matching types.
        intent.putExtra("package", Gson().toJson(kpiPackage))
        intent.putExtra("subDetailPackage", Gson().toJson(skuDetails))
        activity.startActivity(intent)

    }

}
