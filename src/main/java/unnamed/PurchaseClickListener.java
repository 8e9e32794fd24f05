/*
 * Passes a click on to the listener of an EmployeePackageAdapter, sending the employee package and
 * SKU details that were fixed when this listener was built. Variants 0 and 1 do the same thing.
 */
package unnamed;

import android.view.View;

import app.purchase.packages.adapter.EmployeePackageAdapter;
import co.evnero.bosscompany.data.response.PurchaseEmployeePackage;
import co.evnero.bosscompany.data.response.SkuDetailsPackage;

public final class PurchaseClickListener implements View.OnClickListener {
    // Selects which of the merged listener bodies runs.
    public final int variant;
    public final Object owner;
    /**
     * Cast to PurchaseEmployeePackage on click, just as skuDetailsPackage is cast to
     * SkuDetailsPackage; objects of other types fail with a ClassCastException.
     */
    public final Object employeePackage;
    public final Object skuDetailsPackage;

    public PurchaseClickListener(int variant, Object owner, Object employeePackage, Object skuDetailsPackage) {
        this.variant = variant;
        this.owner = owner;
        this.employeePackage = employeePackage;
        this.skuDetailsPackage = skuDetailsPackage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.variant != 0) {
            if (this.variant != 1) {
                // Any other variant throws a NullPointerException.
                throw null;
            }
            ((EmployeePackageAdapter) this.owner).getListener().onEmployeePurchase((PurchaseEmployeePackage) this.employeePackage, (SkuDetailsPackage) this.skuDetailsPackage);
        } else {
            ((EmployeePackageAdapter) this.owner).getListener().onEmployeePurchase((PurchaseEmployeePackage) this.employeePackage, (SkuDetailsPackage) this.skuDetailsPackage);
        }
    }
}
