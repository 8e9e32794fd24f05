/*
 * Receives a PurchaseKpiPackage together with its SkuDetailsPackage through one method,
 * onKpiPurchase.
 */
package app.purchase.promo

import co.evnero.bosscompany.data.response.PurchaseKpiPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

interface KpiPurchaseCallback {

    fun onKpiPurchase(purchaseKpiPackage: PurchaseKpiPackage, skuDetailsPackage: SkuDetailsPackage)
}
