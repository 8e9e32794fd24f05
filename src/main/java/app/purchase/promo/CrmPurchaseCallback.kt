/*
 * Receives a PurchaseCrmPackage together with its SkuDetailsPackage through one method,
 * onCrmPurchase.
 */
package app.purchase.promo

import co.evnero.bosscompany.data.response.PurchaseCrmPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

interface CrmPurchaseCallback {

    fun onCrmPurchase(purchaseCrmPackage: PurchaseCrmPackage, skuDetailPackage: SkuDetailsPackage)
}
