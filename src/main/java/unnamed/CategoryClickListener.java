/*
 * Routes clicks on the cash flow category screen. Kinds 0 and 1 both call the activity's category
 * click handler, and kind 2 opens a non-cancelable category dialog over the activity.
 */
package unnamed;

import android.view.View;

import co.evnero.bosscompany.module.cashflow.category.CashFlowCategoryActivity;

import app.core.common.module.cashflow.category.CategoryDialogFragment;

import androidx.fragment.app.DialogFragment;

public final class CategoryClickListener implements View.OnClickListener {
    // Selects which of the handlers below this instance runs.
    public final int kind;
    public final Object activity;

    public CategoryClickListener(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((CashFlowCategoryActivity) this.activity).handleCategoryClick();
                return;
            case 1:
                ((CashFlowCategoryActivity) this.activity).handleCategoryClick();
                return;
            case 2:
                // setCancelable(false) stops back presses and outside taps from closing the
                // dialog, so it must close itself. It is shown with a null tag.
                DialogFragment categoryDialogFragment = new CategoryDialogFragment();
                categoryDialogFragment.setCancelable(false);
                categoryDialogFragment.show(((CashFlowCategoryActivity) this.activity).getSupportFragmentManager(), (String) null);
                return;
            // Any kind other than 0, 1 or 2 throws NullPointerException.
            default:
                throw null;
        }
    }
}
