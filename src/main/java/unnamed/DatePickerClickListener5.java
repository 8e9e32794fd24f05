/*
 * Shows one of two date pickers prepared on a FilterLeadDateActivity when the view is clicked:
 * variant 0 shows fromDatePicker and 1 shows toDatePicker.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import co.evnero.bosscompany.module.crm.leadlist.filter.FilterLeadDateActivity;

public final class DatePickerClickListener5 implements View.OnClickListener {
    // Selects the picker: 0 from date, 1 to date.
    public final int variant;
    /**
     * Must be a FilterLeadDateActivity whose two picker fields are already set, since show() is
     * called on them directly.
     */
    public final Object owner;

    public DatePickerClickListener5(int variant, Object owner) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.variant != 0) {
            if (this.variant != 1) {
                // Any variant other than 0 or 1 raises a NullPointerException.
                throw null;
            }
            DatePickerDialog datePickerDialog = ((FilterLeadDateActivity) this.owner).toDatePicker;
            datePickerDialog.show();
        } else {
            DatePickerDialog datePickerDialog2 = ((FilterLeadDateActivity) this.owner).fromDatePicker;
            datePickerDialog2.show();
        }
    }
}
