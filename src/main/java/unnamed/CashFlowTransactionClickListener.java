/*
 * Handles clicks on a cash-flow transaction form, and the action code fixed at construction
 * decides what a click does. Action 0 checks the typed amount and shows the loading overlay. It
 * then sends an update or a create request through the view model's repository, depending on the
 * activity's edit mode. The request fields come from the form's type radio, category id, date
 * text, selected wallet, amount, description and important checkbox. Actions 1 and 2 clear the
 * chosen category, action 3 opens a category picker filtered by the expense/income radio, action 4
 * opens a wallet picker and action 5 opens an amount calculator dialog. All state lives on the
 * host activity, which every branch reads and some branches write.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.network.api.UtilsKt;
import app.ui.model.CashFlowFilter;
import co.evnero.bosscompany.module.cashflow.transaction.CashFlowTransactionViewModel;
import co.evnero.bosscompany.module.cashflow.transaction.WalletSelectListener;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.CashFlowCategory;
import co.evnero.bosscompany.data.response.CashFlowCategoryData;
import co.evnero.bosscompany.data.response.CashFlowDashboard;
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType;
import co.evnero.bosscompany.module.cashflow.transaction.CashFlowTransactionActivity;

import com.xw.repo.XEditText;

import kotlin.jvm.internal.Intrinsics;
import lib.calculator.dialog.AmountCalculatorDialog;
import lib.calculator.dialog.CalculatorSettings;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

/**
 * One listener class serves several buttons; each instance has a fixed action code, and each case
 * casts the host to CashFlowTransactionActivity.
 */
public final class CashFlowTransactionClickListener implements View.OnClickListener {
    /**
     * Valid codes are 0 to 5; any other value makes onClick throw a NullPointerException.
     */
    public final int action;
    /**
     * Stored as Object; it must be a CashFlowTransactionActivity, or the cast fails on click.
     */
    public final Object host;

    public CashFlowTransactionClickListener(int i, Object obj) {
        this.action = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends in a return or a throw, so no case falls through into the next.
        switch (this.action) {
            case 0:
                // Only the amount validation is guarded; a parse failure shows the invalid amount dialog
                try {
                    CashFlowTransactionActivity cashFlowTransactionActivity = (CashFlowTransactionActivity) this.host;
                    XEditText xEditText = (XEditText) cashFlowTransactionActivity.findViewById(R.id.transactionAmountXet);
                    Intrinsics.checkNotNullExpressionValue(xEditText, "transactionAmountXet");
                    // The trimmed text must parse as a BigDecimal: "abc" or an empty field throws
                    // NumberFormatException and lands in the catch below, and "1,000" fails the
                    // same way because BigDecimal accepts no grouping separators.
                    BigDecimal bigDecimal = new BigDecimal(xEditText.getTextTrimmed());
                    BigDecimal valueOf = BigDecimal.valueOf(0);
                    Intrinsics.checkNotNullExpressionValue(valueOf, "BigDecimal.valueOf(this.toLong())");
                    // compareTo ignores scale, so "0.00" counts as zero and is rejected while
                    // "0.01" passes; negative amounts such as "-5" are rejected too.
                    if (bigDecimal.compareTo(valueOf) <= 0) {
                        CashFlowTransactionActivity cashFlowTransactionActivity2 = (CashFlowTransactionActivity) this.host;
                        Intrinsics.checkNotNullParameter(cashFlowTransactionActivity2, "context");
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cashFlowTransactionActivity2);
                        String string = cashFlowTransactionActivity2.getString(R.string.request_error);
                        alertDialogBuilder.setTitle(string);
                        alertDialogBuilder.setMessage(alertDialogBuilder.getContext().getText(R.string.please_fill_in_the_amount_with_valid_number));
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setPositiveButton(cashFlowTransactionActivity2.getString(R.string.close), null);
                        alertDialogBuilder.create().show();
                        return;
                    }
                } catch (Exception exception) {
                    CashFlowTransactionActivity cashFlowTransactionActivity3 = (CashFlowTransactionActivity) this.host;
                    Intrinsics.checkNotNullParameter(cashFlowTransactionActivity3, "context");
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(cashFlowTransactionActivity3);
                    String string2 = cashFlowTransactionActivity3.getString(R.string.request_error);
                    alertDialogBuilder2.setTitle(string2);
                    alertDialogBuilder2.setMessage(alertDialogBuilder2.getContext().getText(R.string.please_fill_in_the_amount_with_valid_number));
                    alertDialogBuilder2.setCancelable(true);
                    alertDialogBuilder2.setPositiveButton(cashFlowTransactionActivity3.getString(R.string.close), null);
                    alertDialogBuilder2.create().show();
                    return;
                }
                // The overlay is shown only after the amount has passed validation, just before
                // the request fields are gathered.
                RelativeLayout relativeLayout = (RelativeLayout) ((CashFlowTransactionActivity) this.host).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                UtilsKt.makeVisible(relativeLayout);
                // Edit mode updates the stored transaction; otherwise a new one is created from
                // the same form fields, without the leading value taken from the transaction.
                if (((CashFlowTransactionActivity) this.host).isEditMode) {
                    CashFlowTransactionViewModel viewModel = ((CashFlowTransactionActivity) this.host).getViewModel();
                    CashFlowFilter cashFlowFilter = ((CashFlowTransactionActivity) this.host).transaction;
                    // The first update argument comes from the stored transaction's getFromDate();
                    // a null transaction or a null value makes checkNotNull throw.
                    String str = cashFlowFilter != null ? cashFlowFilter.getFromDate() : null;
                    Intrinsics.checkNotNull(str);
                    RadioButton radioButton = (RadioButton) ((CashFlowTransactionActivity) this.host).findViewById(R.id.transactionExpenseRadio);
                    Intrinsics.checkNotNullExpressionValue(radioButton, "transactionExpenseRadio");
                    // The type is sent as its value in string form: EXPENSE when the expense radio
                    // is checked, INCOME otherwise, so a form with neither radio checked counts as
                    // income.
                    String json = String.valueOf((radioButton.isChecked() ? CashFlowTransactionType.EXPENSE : CashFlowTransactionType.INCOME).getValue());
                    String str2 = ((CashFlowTransactionActivity) this.host).categoryId;
                    // A category must be selected; checkNotNull throws while categoryId is null,
                    // the state actions 1 and 2 leave behind.
                    Intrinsics.checkNotNull(str2);
                    TextView textView = (TextView) ((CashFlowTransactionActivity) this.host).findViewById(R.id.transactionDateTv);
                    Intrinsics.checkNotNullExpressionValue(textView, "transactionDateTv");
                    // The date is read from the displayed text and converted to ISO form by
                    // UtilsKt before sending.
                    String convertDisplayDateToIso = UtilsKt.convertDisplayDateToIso(textView.getText().toString());
                    String str3 = ((CashFlowTransactionActivity) this.host).selectedWallet;
                    // selectedWallet is required; when it is null, an uninitialized-property
                    // exception is thrown instead of sending.
                    if (str3 != null) {
                        XEditText xEditText2 = (XEditText) ((CashFlowTransactionActivity) this.host).findViewById(R.id.transactionAmountXet);
                        Intrinsics.checkNotNullExpressionValue(xEditText2, "transactionAmountXet");
                        String textTrimmed = xEditText2.getTextTrimmed();
                        Intrinsics.checkNotNullExpressionValue(textTrimmed, "transactionAmountXet.textTrimmed");
                        XEditText xEditText3 = (XEditText) ((CashFlowTransactionActivity) this.host).findViewById(R.id.transactionDescriptionXet);
                        Intrinsics.checkNotNullExpressionValue(xEditText3, "transactionDescriptionXet");
                        String textTrimmed2 = xEditText3.getTextTrimmed();
                        Intrinsics.checkNotNullExpressionValue(textTrimmed2, "transactionDescriptionXet.textTrimmed");
                        CheckBox checkBox = (CheckBox) ((CashFlowTransactionActivity) this.host).findViewById(R.id.transactionImportantCheckBox);
                        Intrinsics.checkNotNullExpressionValue(checkBox, "transactionImportantCheckBox");
                        // The important flag goes as "1" when checked and "0" otherwise; the
                        // amount and description go as trimmed text, not as the parsed BigDecimal.
                        viewModel.repository.updateCashFlowTransaction(str, json, str2, convertDisplayDateToIso, str3, textTrimmed, textTrimmed2, checkBox.isChecked() ? "1" : "0");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("selectedWallet");
                    throw null;
                }
                // The create path gathers the same fields in the same way as the update path,
                // apart from the value read from the stored transaction.
                CashFlowTransactionViewModel viewModel2 = ((CashFlowTransactionActivity) this.host).getViewModel();
                RadioButton radioButton2 = (RadioButton) ((CashFlowTransactionActivity) this.host).findViewById(R.id.transactionExpenseRadio);
                Intrinsics.checkNotNullExpressionValue(radioButton2, "transactionExpenseRadio");
                String json2 = String.valueOf((radioButton2.isChecked() ? CashFlowTransactionType.EXPENSE : CashFlowTransactionType.INCOME).getValue());
                String str4 = ((CashFlowTransactionActivity) this.host).categoryId;
                Intrinsics.checkNotNull(str4);
                TextView textView2 = (TextView) ((CashFlowTransactionActivity) this.host).findViewById(R.id.transactionDateTv);
                Intrinsics.checkNotNullExpressionValue(textView2, "transactionDateTv");
                String convertDisplayDateToIso2 = UtilsKt.convertDisplayDateToIso(textView2.getText().toString());
                String str5 = ((CashFlowTransactionActivity) this.host).selectedWallet;
                if (str5 != null) {
                    XEditText xEditText4 = (XEditText) ((CashFlowTransactionActivity) this.host).findViewById(R.id.transactionAmountXet);
                    Intrinsics.checkNotNullExpressionValue(xEditText4, "transactionAmountXet");
                    String textTrimmed3 = xEditText4.getTextTrimmed();
                    Intrinsics.checkNotNullExpressionValue(textTrimmed3, "transactionAmountXet.textTrimmed");
                    XEditText xEditText5 = (XEditText) ((CashFlowTransactionActivity) this.host).findViewById(R.id.transactionDescriptionXet);
                    Intrinsics.checkNotNullExpressionValue(xEditText5, "transactionDescriptionXet");
                    String textTrimmed4 = xEditText5.getTextTrimmed();
                    Intrinsics.checkNotNullExpressionValue(textTrimmed4, "transactionDescriptionXet.textTrimmed");
                    CheckBox checkBox2 = (CheckBox) ((CashFlowTransactionActivity) this.host).findViewById(R.id.transactionImportantCheckBox);
                    Intrinsics.checkNotNullExpressionValue(checkBox2, "transactionImportantCheckBox");
                    // The arguments follow the update call's order, without its leading value.
                    viewModel2.repository.createCashFlowTransaction(json2, str4, convertDisplayDateToIso2, str5, textTrimmed3, textTrimmed4, checkBox2.isChecked() ? "1" : "0");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("selectedWallet");
                throw null;
            case 1:
                ((CashFlowTransactionActivity) this.host).categoryId = null;
                TextView textView3 = (TextView) ((CashFlowTransactionActivity) this.host).findViewById(R.id.transactionCategoryTv);
                Intrinsics.checkNotNullExpressionValue(textView3, "transactionCategoryTv");
                textView3.setText("");
                CashFlowTransactionActivity.updateSaveButtonVisibility((CashFlowTransactionActivity) this.host);
                return;
            case 2:
                ((CashFlowTransactionActivity) this.host).categoryId = null;
                TextView textView4 = (TextView) ((CashFlowTransactionActivity) this.host).findViewById(R.id.transactionCategoryTv);
                Intrinsics.checkNotNullExpressionValue(textView4, "transactionCategoryTv");
                textView4.setText("");
                CashFlowTransactionActivity.updateSaveButtonVisibility((CashFlowTransactionActivity) this.host);
                return;
            case 3:
                CashFlowTransactionActivity cashFlowTransactionActivity4 = (CashFlowTransactionActivity) this.host;
                // With no category data loaded, the empty-category error dialog is shown and no
                // picker opens.
                CashFlowCategoryData cashFlowCategoryData = cashFlowTransactionActivity4.category;
                // Starts false and is set in whichever branch the type radio selects below.
                boolean categoriesEmpty = false;
                if (cashFlowCategoryData == null) {
                    Intrinsics.checkNotNullParameter(cashFlowTransactionActivity4, "context");
                    AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(cashFlowTransactionActivity4);
                    String string3 = cashFlowTransactionActivity4.getString(R.string.request_error);
                    alertDialogBuilder3.setTitle(string3);
                    alertDialogBuilder3.setMessage(alertDialogBuilder3.getContext().getText(R.string.transaction_category_is_empty));
                    alertDialogBuilder3.setCancelable(true);
                    alertDialogBuilder3.setPositiveButton(cashFlowTransactionActivity4.getString(R.string.close), null);
                    alertDialogBuilder3.create().show();
                    return;
                }
                AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(cashFlowTransactionActivity4);
                // Category names are added in the collection's iteration order, so row positions
                // in the picker follow that order.
                ArrayAdapter arrayAdapter = new ArrayAdapter(cashFlowTransactionActivity4, android.R.layout.simple_list_item_1);
                alertDialogBuilder4.setTitle(R.string.select_category);
                RadioButton radioButton3 = (RadioButton) cashFlowTransactionActivity4.findViewById(R.id.transactionExpenseRadio);
                Intrinsics.checkNotNullExpressionValue(radioButton3, "transactionExpenseRadio");
                // The list shown depends on the type radio at the moment of the click: expense
                // categories when it is checked, income categories otherwise.
                if (radioButton3.isChecked()) {
                    CashFlowCategoryData cashFlowCategoryData2 = cashFlowTransactionActivity4.category;
                    Collection<CashFlowCategory> expenseList = cashFlowCategoryData2 != null ? cashFlowCategoryData2.getExpenseList() : null;
                    // A null or empty expense list shows the same empty-category dialog as missing
                    // category data.
                    if (expenseList == null || expenseList.isEmpty()) {
                        categoriesEmpty = true;
                    }
                    if (categoriesEmpty) {
                        Intrinsics.checkNotNullParameter(cashFlowTransactionActivity4, "context");
                        AlertDialog.Builder alertDialogBuilder5 = new AlertDialog.Builder(cashFlowTransactionActivity4);
                        String string4 = cashFlowTransactionActivity4.getString(R.string.request_error);
                        alertDialogBuilder5.setTitle(string4);
                        alertDialogBuilder5.setMessage(alertDialogBuilder5.getContext().getText(R.string.transaction_category_is_empty));
                        alertDialogBuilder5.setCancelable(true);
                        alertDialogBuilder5.setPositiveButton(cashFlowTransactionActivity4.getString(R.string.close), null);
                        alertDialogBuilder5.create().show();
                        return;
                    }
                    CashFlowCategoryData cashFlowCategoryData3 = cashFlowTransactionActivity4.category;
                    if (cashFlowCategoryData3 != null) {
                        Collection<CashFlowCategory> expenseList2 = cashFlowCategoryData3.getExpenseList();
                        if (expenseList2 != null) {
                            for (CashFlowCategory category : expenseList2) {
                                arrayAdapter.add(category.getCategoryName());
                            }
                        }
                    }
                    // The pick listener gets mode 0 with the activity for the expense list, and
                    // mode 1 in the income branch.
                    alertDialogBuilder4.setAdapter(arrayAdapter, new CashFlowCategoryPickListener(0, cashFlowTransactionActivity4));
                } else {
                    CashFlowCategoryData cashFlowCategoryData4 = cashFlowTransactionActivity4.category;
                    Collection<CashFlowCategory> incomeList = cashFlowCategoryData4 != null ? cashFlowCategoryData4.getIncomeList() : null;
                    // A null or empty income list shows the same empty-category dialog.
                    if (incomeList == null || incomeList.isEmpty()) {
                        categoriesEmpty = true;
                    }
                    if (categoriesEmpty) {
                        Intrinsics.checkNotNullParameter(cashFlowTransactionActivity4, "context");
                        AlertDialog.Builder alertDialogBuilder6 = new AlertDialog.Builder(cashFlowTransactionActivity4);
                        String string5 = cashFlowTransactionActivity4.getString(R.string.request_error);
                        alertDialogBuilder6.setTitle(string5);
                        alertDialogBuilder6.setMessage(alertDialogBuilder6.getContext().getText(R.string.transaction_category_is_empty));
                        alertDialogBuilder6.setCancelable(true);
                        alertDialogBuilder6.setPositiveButton(cashFlowTransactionActivity4.getString(R.string.close), null);
                        alertDialogBuilder6.create().show();
                        return;
                    }
                    CashFlowCategoryData cashFlowCategoryData5 = cashFlowTransactionActivity4.category;
                    if (cashFlowCategoryData5 != null) {
                        Collection<CashFlowCategory> incomeList2 = cashFlowCategoryData5.getIncomeList();
                        if (incomeList2 != null) {
                            for (CashFlowCategory category2 : incomeList2) {
                                arrayAdapter.add(category2.getCategoryName());
                            }
                        }
                    }
                    alertDialogBuilder4.setAdapter(arrayAdapter, new CashFlowCategoryPickListener(1, cashFlowTransactionActivity4));
                }
                // Reached only when the chosen list had entries; the empty cases returned above
                // with their own dialog.
                alertDialogBuilder4.show();
                return;
            case 4:
                CashFlowTransactionActivity cashFlowTransactionActivity5 = (CashFlowTransactionActivity) this.host;
                int i = CashFlowTransactionActivity.defaultValue;
                Objects.requireNonNull(cashFlowTransactionActivity5);
                AlertDialog.Builder alertDialogBuilder7 = new AlertDialog.Builder(cashFlowTransactionActivity5);
                ArrayAdapter arrayAdapter2 = new ArrayAdapter(cashFlowTransactionActivity5, android.R.layout.simple_list_item_1);
                alertDialogBuilder7.setTitle(R.string.select_wallet);
                // Wallet names are listed in the order getWallets() returns them; an empty wallet
                // list still opens the dialog, with no rows.
                Iterator<CashFlowDashboard> it = cashFlowTransactionActivity5.getViewModel().getWallets().iterator();
                while (it.hasNext()) {
                    arrayAdapter2.add(it.next().getWalletName());
                }
                alertDialogBuilder7.setAdapter(arrayAdapter2, new WalletSelectListener(cashFlowTransactionActivity5));
                alertDialogBuilder7.show();
                return;
            case 5:
                // A fresh calculator dialog is built on each click, so settings never carry over
                // from one click to the next.
                AmountCalculatorDialog calculatorDialog = new AmountCalculatorDialog();
                CalculatorSettings settings = calculatorDialog.settings;
                Intrinsics.checkNotNullExpressionValue(settings, "calculatorDialog.settings");
                settings.enabled = true;
                // Shown through the activity's support fragment manager with a null tag.
                calculatorDialog.show(((CashFlowTransactionActivity) this.host).getSupportFragmentManager(), (String) null);
                return;
            default:
                // Codes outside 0 to 5 throw a NullPointerException.
                throw null;
        }
    }
}
