/*
 * Stores a date chosen in a DatePickerDialog on the owning FilterLeadDateActivity and refreshes
 * the matching label. Both variants write year, month and day into the activity's single shared
 * calendar, format it with the activity's dateFormat into toDate (variant 1) or fromDate (variant
 * 0), and then show that string, passed through UtilsKt.formatDateLong, in filterToDateTv or
 * filterFromDateTv.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.crm.leadlist.filter.FilterLeadDateActivity;

import java.text.DateFormat;
import java.util.Calendar;

public final class FilterDateSetListener implements DatePickerDialog.OnDateSetListener {
    // Selects the edited field: 0 from date, 1 to date.
    public final int variant;
    public final Object owner;

    public FilterDateSetListener(int variant, Object owner) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        if (this.variant != 0) {
            if (this.variant != 1) {
                // Any variant other than 0 or 1 raises a NullPointerException.
                throw null;
            }
            ((FilterLeadDateActivity) this.owner).calendar.set(Calendar.YEAR, year);
            ((FilterLeadDateActivity) this.owner).calendar.set(Calendar.MONTH, month);
            ((FilterLeadDateActivity) this.owner).calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // month arrives zero-based from DatePickerDialog, which is what Calendar.MONTH
            // expects, so it is set unchanged: picking March gives month 2. Only year, month and
            // day are set; other calendar fields keep whatever the shared calendar held.
            FilterLeadDateActivity filterLeadDateActivity = (FilterLeadDateActivity) this.owner;
            DateFormat dateFormat = filterLeadDateActivity.dateFormat;
            Calendar calendar = filterLeadDateActivity.calendar;
            // The stored string keeps the dateFormat form; only the label below is converted with
            // formatDateLong.
            filterLeadDateActivity.toDate = dateFormat.format(calendar.getTime());
            TextView textView = (TextView) ((FilterLeadDateActivity) this.owner)._$_findCachedViewById(R.id.filterToDateTv);
            String str = ((FilterLeadDateActivity) this.owner).toDate;
            // toDate was just assigned from format, so the null check only guards the call and the
            // label normally gets the long form.
            textView.setText(str != null ? UtilsKt.formatDateLong(str) : null);
            return;
        }
        ((FilterLeadDateActivity) this.owner).calendar.set(Calendar.YEAR, year);
        ((FilterLeadDateActivity) this.owner).calendar.set(Calendar.MONTH, month);
        ((FilterLeadDateActivity) this.owner).calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        FilterLeadDateActivity filterLeadDateActivity2 = (FilterLeadDateActivity) this.owner;
        DateFormat dateFormat2 = filterLeadDateActivity2.dateFormat;
        Calendar calendar2 = filterLeadDateActivity2.calendar;
        // Variant 0 path: the same steps as above, writing fromDate and the filterFromDateTv label
        // instead.
        filterLeadDateActivity2.fromDate = dateFormat2.format(calendar2.getTime());
        TextView textView2 = (TextView) ((FilterLeadDateActivity) this.owner)._$_findCachedViewById(R.id.filterFromDateTv);
        String str2 = ((FilterLeadDateActivity) this.owner).fromDate;
        textView2.setText(str2 != null ? UtilsKt.formatDateLong(str2) : null);
    }
}
