/*
 * Handles the three type filter buttons of the period cash-flow statistics screen and reloads the
 * statistics after each one. Kind 0 clears the type filter: it hides the category row, stores the
 * sentinel type "-1" and empties the selected categories. Kinds 1 and 2 show the category row,
 * store the expense or income type value as a string and let the activity refresh its selected
 * categories. Every branch then resets the category label to the all-categories text, shows the
 * loading overlay and asks the view model to load statistics for the activity's dates, wallets,
 * type, categories and transaction format.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType;
import co.evnero.bosscompany.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity;
import app.network.api.UtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PeriodStatsFilterClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    // kind: 0 all transactions, 1 expense, 2 income
    @Override
    public final void onClick(View view) {
        // The three branches differ only in row visibility, stored type and how categories are
        // reset; the reload steps after that are the same in each.
        switch (this.kind) {
            case 0:
                LinearLayout cashFlowPeriodStatsCategoryLayout = (LinearLayout) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.cashFlowPeriodStatsCategoryLayout);
                Intrinsics.checkNotNullExpressionValue(cashFlowPeriodStatsCategoryLayout, "cashFlowPeriodStatsCategoryLayout");
                // The category row is hidden for the all-types filter and shown for the other two.
                UtilsKt.setGone(cashFlowPeriodStatsCategoryLayout);
                ((CashFlowPeriodStatisticActivity) this.activity).setSelectedType("-1");
                ((CashFlowPeriodStatisticActivity) this.activity).getSelectedCategories().clear();
                // The label is reset in every branch, so an earlier category summary does not
                // outlive a change of type.
                TextView cashFlowPeriodStatsCategoryTv = (TextView) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.cashFlowPeriodStatsCategoryTv);
                Intrinsics.checkNotNullExpressionValue(cashFlowPeriodStatsCategoryTv, "cashFlowPeriodStatsCategoryTv");
                cashFlowPeriodStatsCategoryTv.setText(((CashFlowPeriodStatisticActivity) this.activity).getString(R.string.all_categories));
                RelativeLayout loadingRl = (RelativeLayout) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(loadingRl, "loadingRl");
                // Shown just before the reload. In the call that follows, a type of "-1" is sent
                // as null for both type and categories. So case 0 requests every type with no
                // category filter, while cases 1 and 2 pass their type string and the activity's
                // current selected categories.
                UtilsKt.makeVisible(loadingRl);
                ((CashFlowPeriodStatisticActivity) this.activity).getViewModel().loadStatistics(CashFlowPeriodStatisticActivity.getFromDate((CashFlowPeriodStatisticActivity) this.activity), CashFlowPeriodStatisticActivity.getToDate((CashFlowPeriodStatisticActivity) this.activity), ((CashFlowPeriodStatisticActivity) this.activity).getSelectedWallets(), Intrinsics.areEqual(((CashFlowPeriodStatisticActivity) this.activity).getSelectedType(), "-1") ? null : ((CashFlowPeriodStatisticActivity) this.activity).getSelectedType(), Intrinsics.areEqual(((CashFlowPeriodStatisticActivity) this.activity).getSelectedType(), "-1") ? null : ((CashFlowPeriodStatisticActivity) this.activity).getSelectedCategories(), ((CashFlowPeriodStatisticActivity) this.activity).getTransactionFormat().getValue());
                return;
            case 1:
                LinearLayout cashFlowPeriodStatsCategoryLayout2 = (LinearLayout) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.cashFlowPeriodStatsCategoryLayout);
                Intrinsics.checkNotNullExpressionValue(cashFlowPeriodStatsCategoryLayout2, "cashFlowPeriodStatsCategoryLayout");
                // Expense filter: the category row becomes available again.
                UtilsKt.makeVisible(cashFlowPeriodStatsCategoryLayout2);
                ((CashFlowPeriodStatisticActivity) this.activity).setSelectedType(String.valueOf(CashFlowTransactionType.EXPENSE.getValue()));
                // Called after the new type is stored, so anything it reads from the activity's
                // selected type already holds the expense value.
                CashFlowPeriodStatisticActivity.updateSelectedCategories((CashFlowPeriodStatisticActivity) this.activity);
                TextView cashFlowPeriodStatsCategoryTv2 = (TextView) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.cashFlowPeriodStatsCategoryTv);
                Intrinsics.checkNotNullExpressionValue(cashFlowPeriodStatsCategoryTv2, "cashFlowPeriodStatsCategoryTv");
                // The label shows the all-categories text, whatever the activity kept in the
                // selection.
                cashFlowPeriodStatsCategoryTv2.setText(((CashFlowPeriodStatisticActivity) this.activity).getString(R.string.all_categories));
                RelativeLayout loadingRl2 = (RelativeLayout) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(loadingRl2, "loadingRl");
                UtilsKt.makeVisible(loadingRl2);
                ((CashFlowPeriodStatisticActivity) this.activity).getViewModel().loadStatistics(CashFlowPeriodStatisticActivity.getFromDate((CashFlowPeriodStatisticActivity) this.activity), CashFlowPeriodStatisticActivity.getToDate((CashFlowPeriodStatisticActivity) this.activity), ((CashFlowPeriodStatisticActivity) this.activity).getSelectedWallets(), Intrinsics.areEqual(((CashFlowPeriodStatisticActivity) this.activity).getSelectedType(), "-1") ? null : ((CashFlowPeriodStatisticActivity) this.activity).getSelectedType(), Intrinsics.areEqual(((CashFlowPeriodStatisticActivity) this.activity).getSelectedType(), "-1") ? null : ((CashFlowPeriodStatisticActivity) this.activity).getSelectedCategories(), ((CashFlowPeriodStatisticActivity) this.activity).getTransactionFormat().getValue());
                return;
            case 2:
                LinearLayout cashFlowPeriodStatsCategoryLayout3 = (LinearLayout) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.cashFlowPeriodStatsCategoryLayout);
                Intrinsics.checkNotNullExpressionValue(cashFlowPeriodStatsCategoryLayout3, "cashFlowPeriodStatsCategoryLayout");
                // Income filter: the same steps as case 1, apart from the type value.
                UtilsKt.makeVisible(cashFlowPeriodStatsCategoryLayout3);
                ((CashFlowPeriodStatisticActivity) this.activity).setSelectedType(String.valueOf(CashFlowTransactionType.INCOME.getValue()));
                // Runs after the income type is stored, for the same ordering reason as in the
                // expense branch.
                CashFlowPeriodStatisticActivity.updateSelectedCategories((CashFlowPeriodStatisticActivity) this.activity);
                TextView cashFlowPeriodStatsCategoryTv3 = (TextView) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.cashFlowPeriodStatsCategoryTv);
                Intrinsics.checkNotNullExpressionValue(cashFlowPeriodStatsCategoryTv3, "cashFlowPeriodStatsCategoryTv");
                cashFlowPeriodStatsCategoryTv3.setText(((CashFlowPeriodStatisticActivity) this.activity).getString(R.string.all_categories));
                RelativeLayout loadingRl3 = (RelativeLayout) ((CashFlowPeriodStatisticActivity) this.activity).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(loadingRl3, "loadingRl");
                UtilsKt.makeVisible(loadingRl3);
                ((CashFlowPeriodStatisticActivity) this.activity).getViewModel().loadStatistics(CashFlowPeriodStatisticActivity.getFromDate((CashFlowPeriodStatisticActivity) this.activity), CashFlowPeriodStatisticActivity.getToDate((CashFlowPeriodStatisticActivity) this.activity), ((CashFlowPeriodStatisticActivity) this.activity).getSelectedWallets(), Intrinsics.areEqual(((CashFlowPeriodStatisticActivity) this.activity).getSelectedType(), "-1") ? null : ((CashFlowPeriodStatisticActivity) this.activity).getSelectedType(), Intrinsics.areEqual(((CashFlowPeriodStatisticActivity) this.activity).getSelectedType(), "-1") ? null : ((CashFlowPeriodStatisticActivity) this.activity).getSelectedCategories(), ((CashFlowPeriodStatisticActivity) this.activity).getTransactionFormat().getValue());
                return;
            default:
                // Any kind other than 0, 1 or 2 throws a NullPointerException.
                throw null;
        }
    }

    public PeriodStatsFilterClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
