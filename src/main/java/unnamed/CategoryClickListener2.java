/*
 * Forwards a tap on a cash flow category item to the adapter's listener, choosing the callback by
 * mode. Mode 0 calls onCategoryClick, mode 1 calls onCategoryLongClick, and any other mode throws
 * a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.core.common.module.cashflow.category.CashFlowCategoryAdapter;
import co.evnero.bosscompany.data.response.CashFlowCategory;

public final class CategoryClickListener2 implements View.OnClickListener {
    public final Object category;
    public final int mode;
    public final Object presenter;

    public CategoryClickListener2(int mode, Object presenter, Object category) {
        this.mode = mode;
        this.presenter = presenter;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            // Mode 1 is still attached as an ordinary click listener, so a plain tap reaches the
            // long-click callback.
            if (i == 1) {
                ((CashFlowCategoryAdapter) this.presenter).listener.onCategoryLongClick((CashFlowCategory) this.category);
                return;
            }
            throw null;
        }
        ((CashFlowCategoryAdapter) this.presenter).listener.onCategoryClick((CashFlowCategory) this.category);
    }
}
