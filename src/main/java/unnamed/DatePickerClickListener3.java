/*
 * Opens one of a DateFilterDialog's two date pickers, mode 1 for the to date and mode 0 for the
 * from date, after preloading the picker with the date already chosen. The stored date string is
 * split into year, month and day through q4.u.e.J with the FavoritesConfig formats. Each part is
 * parsed as an integer into the dialog's Calendar, and the picker is updated from that Calendar
 * before it is shown.
 */
package unnamed;

import android.view.View;

import app.crm.chart.DateFilterDialog;
import app.core.ui.FavoritesConfig;

import java.util.Calendar;

public final class DatePickerClickListener3 implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public DatePickerClickListener3(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            Calendar calendar = DateFilterDialog.getCalendar((DateFilterDialog) owner);
            String toDate = DateFilterDialog.getToDate((DateFilterDialog) owner);
            FavoritesConfig config = FavoritesConfig.INSTANCE;
            // The raw field numbers 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, which
            // the mode 0 branch spells out.
            calendar.set(1, Integer.parseInt(q4.u.e.J(toDate, FavoritesConfig.YEAR_FORMAT)));
            // Calendar months start at 0, so the parsed month is reduced by one: a month text of 3
            // becomes 2.
            DateFilterDialog.getCalendar((DateFilterDialog) owner).set(2, Integer.parseInt(q4.u.e.J(DateFilterDialog.getToDate((DateFilterDialog) owner), FavoritesConfig.MONTH_FORMAT)) - 1);
            DateFilterDialog.getCalendar((DateFilterDialog) owner).set(5, Integer.parseInt(q4.u.e.J(DateFilterDialog.getToDate((DateFilterDialog) owner), FavoritesConfig.DAY_FORMAT)));
            ((DateFilterDialog) owner).toDatePicker.updateDate(((DateFilterDialog) owner).calendar.get(1), DateFilterDialog.getCalendar((DateFilterDialog) owner).get(2), DateFilterDialog.getCalendar((DateFilterDialog) owner).get(5));
            ((DateFilterDialog) owner).toDatePicker.show();
            return;
        }

        Calendar calendar = DateFilterDialog.getCalendar((DateFilterDialog) owner);
        String fromDate = DateFilterDialog.getFromDate((DateFilterDialog) owner);
        FavoritesConfig config = FavoritesConfig.INSTANCE;
        // Integer.parseInt throws NumberFormatException if an extracted part is not a plain
        // integer.
        calendar.set(Calendar.YEAR, Integer.parseInt(q4.u.e.J(fromDate, FavoritesConfig.YEAR_FORMAT)));
        int monthVal = Integer.parseInt(q4.u.e.J(DateFilterDialog.getFromDate((DateFilterDialog) owner), FavoritesConfig.MONTH_FORMAT)) - 1;
        DateFilterDialog.getCalendar((DateFilterDialog) owner).set(Calendar.MONTH, monthVal);
        // All three fields must be set before updateDate reads the Calendar back, or the picker
        // would open with a mix of old and new parts.
        DateFilterDialog.getCalendar((DateFilterDialog) owner).set(Calendar.DAY_OF_MONTH, Integer.parseInt(q4.u.e.J(DateFilterDialog.getFromDate((DateFilterDialog) owner), FavoritesConfig.DAY_FORMAT)));
        ((DateFilterDialog) owner).fromDatePicker.updateDate(((DateFilterDialog) owner).calendar.get(1), DateFilterDialog.getCalendar((DateFilterDialog) owner).get(2), DateFilterDialog.getCalendar((DateFilterDialog) owner).get(5));
        ((DateFilterDialog) owner).fromDatePicker.show();
    }
}
