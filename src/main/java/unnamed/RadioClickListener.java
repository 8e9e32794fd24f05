/*
 * Each radio tap sets the activity's selected type: an empty string for both, otherwise the
 * transaction type's value as text. The category row is shown only when a single type is chosen.
 * The tap then recomputes the selected category numbers, resets the label to all categories and
 * reloads the statistics.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.main.module.cashflow.statistic.category.ListenersKt;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType;
import co.evnero.bosscompany.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity;

/** The category statistic's type radios: 0 both, 1 expense, 2 income. */
public final class RadioClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public RadioClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CashFlowCategoryStatisticActivity host = (CashFlowCategoryStatisticActivity) this.activity;
        LinearLayout categoryLayout = host.findViewById(R.id.cashFlowCategoryStatsCategoryLayout);
        switch (this.kind) {
            case 0:
                // Choosing both types hides the category row, since no single type narrows the
                // categories.
                host.setSelectedType("");
                UtilsKt.setGone(categoryLayout);
                break;
            case 1:
                // The enum's value is stored as text, matching the String type of selectedType.
                host.setSelectedType(String.valueOf(CashFlowTransactionType.EXPENSE.getValue()));
                UtilsKt.makeVisible(categoryLayout);
                break;
            case 2:
                host.setSelectedType(String.valueOf(CashFlowTransactionType.INCOME.getValue()));
                UtilsKt.makeVisible(categoryLayout);
                break;
            default:
                throw null;
        }
        // This runs after the type is set, and loadStatistics runs last, so the reload sees both
        // the new type and the category numbers just recomputed.
        CashFlowCategoryStatisticActivity.Companion.updateSelectedCategoryNos(host);
        ((TextView) host.findViewById(R.id.cashFlowCategoryStatsCategoryTv)).setText(host.getString(R.string.all_categories));
        ListenersKt.loadStatistics(host);
    }
}
