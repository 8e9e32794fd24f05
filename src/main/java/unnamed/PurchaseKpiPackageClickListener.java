/*
 * Forwards a click on a KPI package item to the adapter's listener, passing the purchase package
 * and its SKU details held from construction. Ids 0 and 1 make the identical onKpiPurchase call,
 * and any other id raises a NullPointerException via throw null.
 */
package unnamed;

import android.view.View;

import co.evnero.bosscompany.data.response.PurchaseKpiPackage;
import co.evnero.bosscompany.data.response.SkuDetailsPackage;

import app.purchase.packages.adapter.KpiPackageAdapter;

public final class PurchaseKpiPackageClickListener implements View.OnClickListener {
    public final int id;
    public final Object adapter;
    /**
     * Both values are stored as Object and cast on each click, so they must be a
     * PurchaseKpiPackage and a SkuDetailsPackage.
     */
    public final Object kpiPackage;
    public final Object skuDetails;

    public PurchaseKpiPackageClickListener(int id, Object adapter, Object kpiPackage, Object skuDetails) {
        this.id = id;
        this.adapter = adapter;
        this.kpiPackage = kpiPackage;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                ((KpiPackageAdapter) this.adapter).getListener().onKpiPurchase((PurchaseKpiPackage) this.kpiPackage, (SkuDetailsPackage) this.skuDetails);
                return;
            case 1:
                ((KpiPackageAdapter) this.adapter).getListener().onKpiPurchase((PurchaseKpiPackage) this.kpiPackage, (SkuDetailsPackage) this.skuDetails);
                return;
            default:
                throw null;
        }
    }
}
