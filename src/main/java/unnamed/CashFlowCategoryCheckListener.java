/*
 * Keeps a cash-flow category adapter's selected category numbers in step with a row's check box,
 * and reports each change to the adapter's selection listener. One class serves two click targets,
 * chosen by kind. The roles of the type and extra fields swap between the two kinds.
 */
package unnamed;

import android.view.View;

import co.evnero.bosscompany.data.response.CashFlowCategory;
import app.core.common.module.cashflow.category.CashFlowCategoryAdapter;

public final class CashFlowCategoryCheckListener implements  View.OnClickListener {
    /**
     * Chooses the branch in onClick; only 0 and 1 are handled.
     */
    public final int kind;
    public final Object presenter;
    public final Object type;
    public final Object extra;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Row click: type is the category and extra is the view holder. The stored
                // selection decides the toggle, and the check box is then set to match it, so the
                // box follows the set.
                if (((CashFlowCategoryAdapter) presenter).selectedCategoryNos.contains(((CashFlowCategory) type).getCashFlowCategoryNo())) {
                    ((CashFlowCategoryAdapter) presenter).selectedCategoryNos.remove(((CashFlowCategory) type).getCashFlowCategoryNo());
                    ((CashFlowCategoryAdapter.CategoryViewHolder) extra).checkBox.setChecked(false);
                } else {
                    ((CashFlowCategoryAdapter) presenter).selectedCategoryNos.add(((CashFlowCategory) type).getCashFlowCategoryNo());
                    ((CashFlowCategoryAdapter.CategoryViewHolder) extra).checkBox.setChecked(true);
                }
                ((CashFlowCategoryAdapter) presenter).selectionListener.onSelectionChanged(((CashFlowCategoryAdapter) presenter).selectedCategoryNos);
                break;
            case 1:
                // Check box click: type is the holder and extra is the category. The box has
                // already flipped its own state when the click arrives, so its current value
                // decides whether to add or remove.
                if (((CashFlowCategoryAdapter.CategoryViewHolder) type).checkBox.isChecked()) {
                    ((CashFlowCategoryAdapter) presenter).selectedCategoryNos.add(((CashFlowCategory) extra).getCashFlowCategoryNo());
                } else {
                    ((CashFlowCategoryAdapter) presenter).selectedCategoryNos.remove(((CashFlowCategory) extra).getCashFlowCategoryNo());
                }
                ((CashFlowCategoryAdapter) presenter).selectionListener.onSelectionChanged(((CashFlowCategoryAdapter) presenter).selectedCategoryNos);
                break;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public CashFlowCategoryCheckListener(final int kind, final Object presenter, final Object type , final Object extra) {
        this.kind = kind;
        this.presenter = presenter;
        this.type = type;
        this.extra = extra;
    }
}
