/*
 * Shows one of the two date picker dialogs held by the cash flow report screen when a view is
 * tapped; the dialog has to be assigned on that screen before the first tap reaches it.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import co.evnero.bosscompany.module.cashflow.report.CashFlowReportActivity;

import kotlin.jvm.internal.Intrinsics;

// mode 0 shows the from-date picker, mode 1 the to-date picker
public final class DatePickerClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        // Any mode other than 0 or 1 throws a NullPointerException.
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            DatePickerDialog toDatePickerDialog = ((CashFlowReportActivity) activity).toDatePickerDialog;
            if (toDatePickerDialog != null) {
                toDatePickerDialog.show();
            } else {
                // A dialog not yet assigned raises Kotlin's UninitializedPropertyAccessException
                // naming that field, and nothing is shown.
                Intrinsics.throwUninitializedPropertyAccessException("toDatePickerDialog");
                throw null;
            }
        } else {
            DatePickerDialog fromDatePickerDialog = ((CashFlowReportActivity) activity).fromDatePickerDialog;
            if (fromDatePickerDialog != null) {
                fromDatePickerDialog.show();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fromDatePickerDialog");
                throw null;
            }
        }
    }

    public DatePickerClickListener(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }
}
