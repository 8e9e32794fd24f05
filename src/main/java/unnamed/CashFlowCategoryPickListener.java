/*
 * Handles a choice in a category pick dialog on the cash-flow transaction screen. It writes the
 * chosen category's name into the category text view, stores the category's number as the
 * activity's categoryId, dismisses the dialog and refreshes the save button's visibility. Kind 0
 * reads from the expense list of the activity's loaded category data, and kind 1 reads from the
 * income list. Both branches index that list with the clicked position.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.CashFlowCategory;
import co.evnero.bosscompany.data.response.CashFlowCategoryData;
import co.evnero.bosscompany.module.cashflow.transaction.CashFlowTransactionActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CashFlowCategoryPickListener implements DialogInterface.OnClickListener {
    /**
     * Picks which list of the activity's category data the clicked index refers to.
     */
    public final int kind;
    public final Object activity;

    // kind: 0 expense categories, 1 income categories
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CashFlowCategoryData cashFlowCategoryData;
        List<CashFlowCategory> list = null;
        switch (this.kind) {
            case 0:
                TextView transactionCategoryTv = (TextView) ((CashFlowTransactionActivity) this.activity).findViewById(R.id.transactionCategoryTv);
                // Fails at once if the layout has no view with this id.
                Intrinsics.checkNotNullExpressionValue(transactionCategoryTv, "transactionCategoryTv");
                CashFlowCategoryData cashFlowCategoryData3 = ((CashFlowTransactionActivity) this.activity).category;
                List<CashFlowCategory> expenseList = cashFlowCategoryData3 != null ? cashFlowCategoryData3.getExpenseList() : null;
                // The activity's category data must be loaded by now; a null category or a null
                // expense list stops here instead of at get.
                Intrinsics.checkNotNull(expenseList);
                // i must be a valid index into the same list the dialog items came from, or get
                // throws before anything is changed.
                transactionCategoryTv.setText(expenseList.get(i).getCategoryName());
                CashFlowTransactionActivity cashFlowTransactionActivity = (CashFlowTransactionActivity) this.activity;
                cashFlowCategoryData = cashFlowTransactionActivity.category;
                if (cashFlowCategoryData != null) {
                    list = cashFlowCategoryData.getExpenseList();
                }
                Intrinsics.checkNotNull(list);
                // The list is read a second time from the activity. categoryId receives the
                // category's number, not its position in the list.
                cashFlowTransactionActivity.categoryId = list.get(i).getCashFlowCategoryNo();
                dialogInterface.dismiss();
                // Called only after the label and categoryId are updated, so anything it reads
                // from the activity already reflects this pick.
                CashFlowTransactionActivity.updateSaveButtonVisibility((CashFlowTransactionActivity) this.activity);
                return;
            case 1:
                TextView transactionCategoryTv2 = (TextView) ((CashFlowTransactionActivity) this.activity).findViewById(R.id.transactionCategoryTv);
                Intrinsics.checkNotNullExpressionValue(transactionCategoryTv2, "transactionCategoryTv");
                CashFlowCategoryData cashFlowCategoryData4 = ((CashFlowTransactionActivity) this.activity).category;
                List<CashFlowCategory> incomeList = cashFlowCategoryData4 != null ? cashFlowCategoryData4.getIncomeList() : null;
                // Same precondition as the expense branch, applied to the income list.
                Intrinsics.checkNotNull(incomeList);
                transactionCategoryTv2.setText(incomeList.get(i).getCategoryName());
                CashFlowTransactionActivity cashFlowTransactionActivity2 = (CashFlowTransactionActivity) this.activity;
                cashFlowCategoryData = cashFlowTransactionActivity2.category;
                if (cashFlowCategoryData != null) {
                    list = cashFlowCategoryData.getIncomeList();
                }
                Intrinsics.checkNotNull(list);
                // Income categories use the same id field as expense ones; only the list differs.
                cashFlowTransactionActivity2.categoryId = list.get(i).getCashFlowCategoryNo();
                dialogInterface.dismiss();
                CashFlowTransactionActivity.updateSaveButtonVisibility((CashFlowTransactionActivity) this.activity);
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public CashFlowCategoryPickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
