/*
 * Handles clicks for a cash-flow category dialog, with one class serving two actions picked by the
 * id given at construction. Id 0 shows the dialog's loading overlay and reads the trimmed name
 * from the dialog view. In edit mode it asks the presenter's API service to rename the held
 * category; otherwise it creates a new category typed by the income radio button. Id 1 just
 * dismisses the dialog, and both actions cast the dialog field to CategoryDialogFragment, so it
 * must hold one.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.CashFlowCategory;
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType;

import com.xw.repo.XEditText;

import app.core.common.module.cashflow.category.CategoryDialogFragment;
import app.core.common.module.cashflow.category.CategoryPresenter;
import app.network.api.UtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryDialogClickListener implements View.OnClickListener {
    /**
     * Picks the action in onClick: 0 saves and 1 dismisses; any other value reaches throw null and
     * so raises a NullPointerException.
     */
    public final int id;
    public final Object dialog;

    public CategoryDialogClickListener(int id, Object dialog) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                // The overlay goes visible before the mode is checked, so the rename and create
                // paths both start with it shown.
                FrameLayout loadingLayout = (FrameLayout) CategoryDialogFragment.getDialogView((CategoryDialogFragment) this.dialog).findViewById(R.id.cashFlowDialogLoadingLayout);
                Intrinsics.checkNotNullExpressionValue(loadingLayout, "dialogView.cashFlowDialogLoadingLayout");
                UtilsKt.makeVisible(loadingLayout);
                CategoryDialogFragment categoryDialogFragment = (CategoryDialogFragment) this.dialog;
                // Edit mode renames the existing category, otherwise a new one is created
                if (categoryDialogFragment.editMode) {
                    CategoryPresenter presenter = categoryDialogFragment.getPresenter();
                    CashFlowCategory cashFlowCategory = ((CategoryDialogFragment) this.dialog).cashFlowCategory;
                    if (cashFlowCategory != null) {
                        String cashFlowCategoryNo = cashFlowCategory.getCashFlowCategoryNo();
                        XEditText nameEditText = (XEditText) CategoryDialogFragment.getDialogView((CategoryDialogFragment) this.dialog).findViewById(R.id.categoryNameXet);
                        Intrinsics.checkNotNullExpressionValue(nameEditText, "dialogView.categoryNameXet");
                        String categoryName = nameEditText.getTextTrimmed();
                        Intrinsics.checkNotNullExpressionValue(categoryName, "dialogView.categoryNameXet.textTrimmed");
                        // Kotlin parameter checks run before the call, so a null category number
                        // or name throws here and the service is never reached.
                        Intrinsics.checkNotNullParameter(cashFlowCategoryNo, "categoryNo");
                        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
                        presenter.apiService.updateCashFlowCategory(cashFlowCategoryNo, categoryName);
                        return;
                    }
                    // Reached when edit mode is on but cashFlowCategory was never assigned; the
                    // Kotlin helper throws, so the throw null after it does not run.
                    Intrinsics.throwUninitializedPropertyAccessException("cashFlowCategory");
                    throw null;
                }
                CategoryPresenter presenter = categoryDialogFragment.getPresenter();
                RadioButton radioButton = (RadioButton) CategoryDialogFragment.getDialogView((CategoryDialogFragment) this.dialog).findViewById(R.id.categoryIncomeRadio);
                Intrinsics.checkNotNullExpressionValue(radioButton, "dialogView.categoryIncomeRadio");
                // The type is the value of INCOME when the income radio is checked and of EXPENSE
                // otherwise, turned into text with String.valueOf; an unchecked income radio
                // therefore always means expense, with no third state.
                String transactionType = String.valueOf((radioButton.isChecked() ? CashFlowTransactionType.INCOME : CashFlowTransactionType.EXPENSE).getValue());
                XEditText nameEditText = (XEditText) CategoryDialogFragment.getDialogView((CategoryDialogFragment) this.dialog).findViewById(R.id.categoryNameXet);
                Intrinsics.checkNotNullExpressionValue(nameEditText, "dialogView.categoryNameXet");
                // Trimmed text, so "  Rent " is sent as "Rent"; a blank field gives an empty name,
                // which this branch passes on unchanged.
                String categoryName = nameEditText.getTextTrimmed();
                Intrinsics.checkNotNullExpressionValue(categoryName, "dialogView.categoryNameXet.textTrimmed");
                Intrinsics.checkNotNullParameter(transactionType, "transactionType");
                Intrinsics.checkNotNullParameter(categoryName, "categoryName");
                presenter.apiService.createCashFlowCategory(transactionType, categoryName);
                return;
            case 1:
                ((CategoryDialogFragment) this.dialog).dismiss();
                return;
            default:
                throw null;
        }
    }
}
