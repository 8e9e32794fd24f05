/*
 * Each picker writes into its own Calendar on the activity, so the birth date and the lead date
 * never overwrite each other. The shown text is the calendar formatted by the activity's
 * dateFormat, then passed through formatDateLong.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity;

/** The lead form's date pickers: 0 sets the birth date, 1 the lead date; each shows the date picked. */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int variant;
    public final ManageLeadActivity activity;

    public DateSetListener(int variant, ManageLeadActivity activity) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = variant == 0 ? activity.calendar : activity.leadDateCalendar;
        calendar.set(Calendar.YEAR, year);
        // DatePicker months are zero-based like Calendar.MONTH, so no shift is needed; picking
        // March passes 2.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Only year, month and day are set; the calendar's other fields keep their earlier values.
        TextView textView = activity.findViewById(variant == 0 ? R.id.leadBirthDateTv : R.id.leadDateTv);
        textView.setText(UtilsKt.formatDateLong(activity.dateFormat.format(calendar.getTime())));
    }
}
