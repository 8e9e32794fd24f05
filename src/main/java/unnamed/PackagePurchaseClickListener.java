/*
 * Forwards a click on a storage package row to the adapter's listener, passing the
 * PurchaseStoragePackage and SkuDetailsPackage captured at construction; modes 0 and 1 behave the
 * same.
 */
package unnamed;

import android.view.View;

import app.purchase.packages.adapter.StoragePackageAdapter;

import co.evnero.bosscompany.data.response.PurchaseStoragePackage;
import co.evnero.bosscompany.data.response.SkuDetailsPackage;

public final class PackagePurchaseClickListener implements View.OnClickListener {
    public final int mode;
    public final Object presenter;
    public final Object skuDetails;
    public final Object storagePackage;

    /**
     * The arguments come in the order mode, adapter, package, SKU details, and the adapter must be
     * a StoragePackageAdapter; wrong types fail only at click time, when the casts run.
     */
    public PackagePurchaseClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.mode = i;
        this.presenter = obj;
        this.storagePackage = obj2;
        this.skuDetails = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((StoragePackageAdapter) this.presenter).getListener().onStoragePurchase((PurchaseStoragePackage) this.storagePackage, (SkuDetailsPackage) this.skuDetails);
                return;
            case 1:
                ((StoragePackageAdapter) this.presenter).getListener().onStoragePurchase((PurchaseStoragePackage) this.storagePackage, (SkuDetailsPackage) this.skuDetails);
                return;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
