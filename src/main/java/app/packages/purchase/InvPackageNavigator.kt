/*
 * Turns a chosen invoice package and its store details into JSON Intent extras, then starts
 * BuyInvPackageActivity from the hosting PurchasePackageActivity.
 */
package app.packages.purchase

import android.content.Intent
import co.evnero.bosscompany.data.response.PurchaseInvoicePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.module.packages.purchase.BuyInvPackageActivity
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import com.google.gson.Gson

/**
 * Implementing Function2 lets an instance be passed wherever a (PurchaseInvoicePackage,
 * SkuDetailsPackage) -> Unit function is expected, and be called like one.
 */
class InvPackageNavigator(private val activity: PurchasePackageActivity):
    Function2<PurchaseInvoicePackage, SkuDetailsPackage, Unit> {
    override fun invoke(
        purchasePackage: PurchaseInvoicePackage, skuDetail: SkuDetailsPackage
    ) {
        val intent = Intent(activity, BuyInvPackageActivity::class.java)
        intent.putExtra("package", Gson().toJson(purchasePackage))
        intent.putExtra("subDetailPackage", Gson().toJson(skuDetail))
        activity.startActivity(intent)
    }
}
