/*
 * Opens one of two date pickers held by the lead management screen: kind 0 shows endDatePicker and
 * kind 1 shows startDatePicker.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DatePickerClickListener4 implements View.OnClickListener {
    // Selects which date picker this instance opens.
    public final int kind;
    public final Object activity;

    public DatePickerClickListener4(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The picker must be created before the click. A null picker makes the Kotlin
                // runtime throw UninitializedPropertyAccessException, so the throw null after it
                // is never reached.
                DatePickerDialog datePickerDialog = ((ManageLeadActivity) this.activity).endDatePicker;
                if (datePickerDialog != null) {
                    datePickerDialog.show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("datePickerDialog");
                    throw null;
                }
            case 1:
                DatePickerDialog datePickerDialog2 = ((ManageLeadActivity) this.activity).startDatePicker;
                if (datePickerDialog2 != null) {
                    datePickerDialog2.show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("leadDatePickerDialog");
                    throw null;
                }
            // Any kind other than 0 or 1 throws NullPointerException.
            default:
                throw null;
        }
    }
}
