/*
 * Receives a PurchaseStoragePackage paired with its SkuDetailsPackage through a single method,
 * onStoragePurchase.
 */
package app.purchase.promo

import co.evnero.bosscompany.data.response.PurchaseStoragePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

interface StoragePurchaseCallback {

    fun onStoragePurchase(
        purchaseStoragePackage: PurchaseStoragePackage,
        skuDetailsPackage: SkuDetailsPackage
    )

}
