/*
 * Kotlin two-argument lambda that records a new checked state for one row of the LorneToActivity
 * check list and refreshes that row; types 0 and 1 run the same code.
 */
package unnamed;

import app.lorneto.adapter.LorneToResponseObserver;
import co.evnero.bosscompany.module.history.daily.LorneToActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ClockItemUpdater extends Lambda implements Function2 {
    // Both variants update the checked state of one list item.
    public final int type;
    public final Object owner;

    public ClockItemUpdater(int type, Object owner) {
        // Passes the arity 2 to kotlin.jvm.internal.Lambda, matching Function2.
        super(2);
        this.type = type;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int type = this.type;
        if (type == 0) {
            // p1 is the row position as any Number and p2 the new checked value; a p2 that is not
            // a Boolean fails the cast with ClassCastException.
            int position = ((Number) p1).intValue();
            boolean checked = (Boolean) p2;
            ((LorneToResponseObserver) this.owner).activity.checkList.set(position, Boolean.valueOf(checked));
            // notifyItemChanged makes the adapter rebind only that row, after the new value has
            // been stored in checkList.
            LorneToActivity.getAdapter(((LorneToResponseObserver) this.owner).activity).notifyItemChanged(position);
            return Unit.INSTANCE;
        } else if (type == 1) {
            int position = ((Number) p1).intValue();
            boolean checked = (Boolean) p2;
            ((LorneToResponseObserver) this.owner).activity.checkList.set(position, Boolean.valueOf(checked));
            LorneToActivity.getAdapter(((LorneToResponseObserver) this.owner).activity).notifyItemChanged(position);
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
