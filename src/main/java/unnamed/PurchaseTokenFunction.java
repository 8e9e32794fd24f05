/*
 * Supplies, on each call, the result of b() on the purchase held by a PurchaseObserver's fragment,
 * or null when that fragment has no purchase. Modes 0 to 3 all read the same value; any other mode
 * throws a NullPointerException.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import app.home.PurchaseObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PurchaseTokenFunction extends Lambda implements Function0 {
    public final int mode;
    public final Object holder;

    @Override
    public final Object invoke() {
        Purchase purchase;
        // Modes 0 and 1 fall through to the final return, and modes 2 and 3 to the inner one; both
        // read the purchase afresh on each call.
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        throw null;
                    }
                }

                purchase = ((PurchaseObserver) holder).fragment.purchase;
                return purchase == null ? null : purchase.b();
            }
        }

        purchase = ((PurchaseObserver) holder).fragment.purchase;
        return purchase == null ? null : purchase.b();
    }

    public PurchaseTokenFunction(int i, Object obj) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.mode = i;
        this.holder = obj;
    }
}
