/*
 * Receives a PurchaseEmployeePackage paired with its SkuDetailsPackage through a single method,
 * onEmployeePurchase.
 */
package app.purchase.promo

import co.evnero.bosscompany.data.response.PurchaseEmployeePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

interface EmployeePurchaseCallback {

    fun onEmployeePurchase(
        purchaseEmployeePackage: PurchaseEmployeePackage,
        skuDetailsPackage: SkuDetailsPackage
    )

}
