/*
 * Forwards a package click from a CrmPackageAdapter to the adapter's listener by calling
 * onCrmPurchase with the stored PurchaseCrmPackage and SkuDetailsPackage. Variants 0 and 1 make
 * the identical call, so either value gives the same behaviour.
 */
package unnamed;

import android.view.View;

import app.purchase.packages.adapter.CrmPackageAdapter;
import co.evnero.bosscompany.data.response.PurchaseCrmPackage;
import co.evnero.bosscompany.data.response.SkuDetailsPackage;

public final class PurchasePackageClickListener implements View.OnClickListener {
    // Selects which of the merged handlers runs; both forward the package click.
    public final int variant;
    /**
     * Must be a CrmPackageAdapter; getListener is called on every click rather than once at
     * construction.
     */
    public final Object owner;
    public final Object crmPackage;
    /**
     * Passed as the second argument of onCrmPurchase and cast to SkuDetailsPackage there, so it
     * must have that type.
     */
    public final Object skuDetailsPackage;

    public PurchasePackageClickListener(int variant, Object owner, Object crmPackage, Object skuDetailsPackage) {
        this.variant = variant;
        this.owner = owner;
        this.crmPackage = crmPackage;
        this.skuDetailsPackage = skuDetailsPackage;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        if (variant != 0) {
            if (variant == 1) {
                ((CrmPackageAdapter) this.owner).getListener().onCrmPurchase((PurchaseCrmPackage) this.crmPackage, (SkuDetailsPackage) this.skuDetailsPackage);
            } else {
                // Any variant other than 0 or 1 raises a NullPointerException.
                throw null;
            }
        } else {
            ((CrmPackageAdapter) this.owner).getListener().onCrmPurchase((PurchaseCrmPackage) this.crmPackage, (SkuDetailsPackage) this.skuDetailsPackage);
        }
    }
}
