/*
 * Opens the "from" date picker (mode 0) or the "to" date picker (mode 1) of a DateFilterDialog,
 * preset to the date it currently stores as text. Each step reads year, month and day from that
 * string, using the three FavoritesConfig ranges passed to q4.u.e.J. It parses each value as an
 * int and writes it into the Calendar returned by DateFilterDialog.getCalendar. It then copies
 * those fields into the matching DatePickerDialog with updateDate and shows the dialog. Both modes
 * write into the Calendar from the same accessor, so a click in either mode overwrites the fields
 * set by the other.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.core.ui.FavoritesConfig;
import app.kpi.dashboard.DateFilterDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DatePickerClickListener2 implements View.OnClickListener {
    public final int mode;
    /**
     * Cast to DateFilterDialog on each use; it supplies the stored dates, the Calendar and both
     * pickers.
     */
    public final Object presenter;

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                Calendar calendar = DateFilterDialog.getCalendar((DateFilterDialog) this.presenter);
                String fromDate = DateFilterDialog.getFromDate((DateFilterDialog) this.presenter);
                FavoritesConfig favoritesConfig = FavoritesConfig.INSTANCE;
                // Each value that J returns must be all digits, or Integer.parseInt throws
                // NumberFormatException and the picker never opens.
                calendar.set(Calendar.YEAR, Integer.parseInt(q4.u.e.J(fromDate, FavoritesConfig.yearRange)));
                // Calendar months count from zero, so the parsed month is lowered by one: a month
                // text of 3 is stored as 2, which Calendar treats as March.
                DateFilterDialog.getCalendar((DateFilterDialog) this.presenter)
                        .set(Calendar.MONTH, Integer.parseInt(q4.u.e.J(DateFilterDialog.getFromDate((DateFilterDialog) this.presenter), FavoritesConfig.monthRange)) - 1);
                DateFilterDialog.getCalendar((DateFilterDialog) this.presenter)
                        .set(Calendar.DAY_OF_MONTH, Integer.parseInt(q4.u.e.J(DateFilterDialog.getFromDate((DateFilterDialog) this.presenter), FavoritesConfig.dayRange)));
                DateFilterDialog dialogFragment = (DateFilterDialog) this.presenter;
                DatePickerDialog datePickerDialog = dialogFragment.fromDatePicker;
                // The picker must exist before the click; if the field is still null, the click
                // ends in an exception and shows no picker.
                if (datePickerDialog == null) {
                    Intrinsics.l("fromDatePicker");
                    throw null;
                }
                Calendar dialogCalendar = dialogFragment.calendar;
                if (dialogCalendar == null) {
                    Intrinsics.l("calendar");
                    throw null;
                }
                // updateDate takes the zero-based month straight from the Calendar, so the earlier
                // minus one is not undone here.
                datePickerDialog.updateDate(dialogCalendar.get(Calendar.YEAR), DateFilterDialog.getCalendar((DateFilterDialog) this.presenter).get(Calendar.MONTH),
                        DateFilterDialog.getCalendar((DateFilterDialog) this.presenter).get(Calendar.DAY_OF_MONTH));
                DatePickerDialog datePickerDialog2 = ((DateFilterDialog) this.presenter).fromDatePicker;
                if (datePickerDialog2 == null) {
                    Intrinsics.l("fromDatePicker");
                    throw null;
                }
                datePickerDialog2.show();
                return;
            }
            // Same as mode 0, but it reads the "to" date and drives toDatePicker.
            case 1: {
                Calendar calendar = DateFilterDialog.getCalendar((DateFilterDialog) this.presenter);
                String toDate = DateFilterDialog.getToDate((DateFilterDialog) this.presenter);
                FavoritesConfig favoritesConfig2 = FavoritesConfig.INSTANCE;
                calendar.set(Calendar.YEAR, Integer.parseInt(q4.u.e.J(toDate, FavoritesConfig.yearRange)));
                DateFilterDialog.getCalendar((DateFilterDialog) this.presenter)
                        .set(Calendar.MONTH, Integer.parseInt(q4.u.e.J(DateFilterDialog.getToDate((DateFilterDialog) this.presenter), FavoritesConfig.monthRange)) - 1);
                DateFilterDialog.getCalendar((DateFilterDialog) this.presenter)
                        .set(Calendar.DAY_OF_MONTH, Integer.parseInt(q4.u.e.J(DateFilterDialog.getToDate((DateFilterDialog) this.presenter), FavoritesConfig.dayRange)));
                DateFilterDialog dialogFragment2 = (DateFilterDialog) this.presenter;
                DatePickerDialog datePickerDialog3 = dialogFragment2.toDatePicker;
                if (datePickerDialog3 == null) {
                    Intrinsics.l("toDatePicker");
                    throw null;
                }
                Calendar dialogCalendar2 = dialogFragment2.calendar;
                if (dialogCalendar2 == null) {
                    Intrinsics.l("calendar");
                    throw null;
                }
                datePickerDialog3.updateDate(dialogCalendar2.get(Calendar.YEAR), DateFilterDialog.getCalendar((DateFilterDialog) this.presenter).get(Calendar.MONTH),
                        DateFilterDialog.getCalendar((DateFilterDialog) this.presenter).get(Calendar.DAY_OF_MONTH));
                DatePickerDialog datePickerDialog4 = ((DateFilterDialog) this.presenter).toDatePicker;
                if (datePickerDialog4 == null) {
                    Intrinsics.l("toDatePicker");
                    throw null;
                }
                datePickerDialog4.show();
                return;
            }
            default: {
                // Modes other than 0 and 1 end in a NullPointerException.
                throw null;
            }
        }
    }

    public DatePickerClickListener2(int mode, Object presenter) {
        this.mode = mode;
        this.presenter = presenter;
    }
}
