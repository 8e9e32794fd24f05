/*
 * Reports either a cancel or an applied promo code carrying its PromoCodeData.
 */
package app.purchase.promo

import co.evnero.bosscompany.data.response.PromoCodeData

interface PromoCodeCallback {

    fun onCancel()

    fun onPromoCodeApplied(promoCodeData: PromoCodeData)
}
