/*
 * Turns a chosen storage package and its store details into JSON Intent extras, then starts
 * BuyStrPackageActivity from the hosting PurchasePackageActivity.
 */
package app.packages.purchase

import android.content.Intent
import app.purchase.promo.StoragePurchaseCallback
import co.evnero.bosscompany.data.response.PurchaseStoragePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import com.google.gson.Gson

class StrPackageNavigator(private val activity: PurchasePackageActivity): StoragePurchaseCallback {
    override fun onStoragePurchase(
        storagePackage: PurchaseStoragePackage, skuDetails: SkuDetailsPackage
    ) {
        // Whatever reads this Intent must use the keys package and subDetailPackage set below, and
        // deserialize them into the same types.
        val intent = Intent(activity, BuyStrPackageActivity::class.java)
        intent.putExtra("package", Gson().toJson(storagePackage))
        intent.putExtra("subDetailPackage", Gson().toJson(skuDetails))
        activity.startActivity(intent)

    }

}
