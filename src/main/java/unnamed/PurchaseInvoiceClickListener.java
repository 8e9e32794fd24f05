/*
 * Handles a tap on a purchase item by calling a captured two-argument Kotlin function with the
 * invoice package and its SKU details package. Both action codes make the same call, and any other
 * code throws.
 */
package unnamed;

import android.view.View;

import co.evnero.bosscompany.data.response.PurchaseInvoicePackage;
import co.evnero.bosscompany.data.response.SkuDetailsPackage;

import kotlin.jvm.functions.Function2;

public final class PurchaseInvoiceClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Must be a Function2 that accepts a PurchaseInvoicePackage and a SkuDetailsPackage. The casts
     * happen only on click, so a wrong type fails with ClassCastException at tap time, not at
     * construction.
     */
    public final Object handler;
    public final Object invoice;
    public final Object skuDetails;

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                ((Function2) handler).invoke((PurchaseInvoicePackage) invoice, (SkuDetailsPackage) skuDetails);
                return;
            }
            case 1: {
                ((Function2) handler).invoke((PurchaseInvoicePackage) invoice, (SkuDetailsPackage) skuDetails);
                return;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * The values are stored as given and used only when the view is clicked.
     */
    public PurchaseInvoiceClickListener(int action, Object handler, Object invoice, Object skuDetails) {
        this.action = action;
        this.handler = handler;
        this.invoice = invoice;
        this.skuDetails = skuDetails;
    }
}
