/*
 * Supplies, when invoked, the purchase token of the package purchase held by the owner observer's
 * activity, or null when there is none. Kinds 0 through 3 all perform this same lookup.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import app.packages.billing.ActivatePackageObserver;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PurchaseTokenSource extends Lambda implements Function0 {
    public final int kind;
    public final Object owner;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
            case 1:
            case 2: {
                Purchase purchase = ((ActivatePackageObserver) owner).getActivity().getPurchasePackage();
                return purchase != null ? purchase.getPurchaseToken() : null;
            }
            case 3: {
                Purchase purchase = ((ActivatePackageObserver) owner).getActivity().getPurchasePackage();
                return purchase != null ? purchase.getPurchaseToken() : null;
            }
            default:
                // Any other kind throws, since throw null raises a NullPointerException.
                throw null;
        }
    }

    public PurchaseTokenSource(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
}
