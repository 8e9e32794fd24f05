/*
 * Opens a DateRangeDialog's from-date picker for mode 0 or its to-date picker for mode 1, without
 * preloading a date; any other mode throws.
 */
package unnamed;

import android.view.View;

import app.cashflow.report.dialog.DateRangeDialog;

public final class DatePickerShowClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast to DateRangeDialog on each click.
     */
    public final Object owner;

    public DatePickerShowClickListener(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            ((DateRangeDialog) this.owner).fromDatePicker.show();
        } else if (i == 1) {
            ((DateRangeDialog) this.owner).toDatePicker.show();
        } else {
            throw null;
        }
    }
}
