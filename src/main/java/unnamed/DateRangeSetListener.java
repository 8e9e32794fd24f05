/*
 * Applies a date picked in a DatePickerDialog to a DateFilterDialog: id 0 sets the start date, id
 * 1 the end date, and any other id throws a NullPointerException. Both ids write into the single
 * calendar the dialog holds. They format it with the dialog's DateFormat into fromDate or toDate
 * and show the result through formatDateOrDash in the matching TextView. When the dialog's
 * hideDate flag is set, that same calendar is then passed to updateMonthRange. The calendar,
 * dateFormat and dialogView must be set first, or UninitializedPropertyAccessException is thrown.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.kpi.dashboard.DateFilterDialog;
import app.main.core.network.api.ApiService;
import co.evnero.bosscompany.R;

import java.text.DateFormat;
import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class DateRangeSetListener implements DatePickerDialog.OnDateSetListener {

    // 0 sets the start date, 1 sets the end date
    public final int id;

    public final Object dialog;

    public DateRangeSetListener(int id, Object dialog) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int id = this.id;
        if (id != 0) {
            if (id != 1) {
                throw null;
            }
            // Fields 1, 2 and 5 are Calendar.YEAR, Calendar.MONTH and Calendar.DAY_OF_MONTH. The
            // month stays zero-based as DatePicker delivers it, and the time of day is left as it
            // was.
            DateFilterDialog.getCalendar((DateFilterDialog) this.dialog).set(1, year);
            DateFilterDialog.getCalendar((DateFilterDialog) this.dialog).set(2, month);
            DateFilterDialog.getCalendar((DateFilterDialog) this.dialog).set(5, dayOfMonth);
            DateFilterDialog dateFilterDialog = (DateFilterDialog) this.dialog;
            DateFormat dateFormat = dateFilterDialog.dateFormat;
            if (dateFormat != null) {
                // This is the same calendar object the start-date branch writes, so after any pick
                // it holds the last date chosen, whichever end it was for.
                Calendar calendar = dateFilterDialog.calendar;
                if (calendar != null) {
                    dateFilterDialog.toDate = dateFormat.format(calendar.getTime());
                    View view = dateFilterDialog.dialogView;
                    if (view != null) {
                        TextView textView = (TextView) view.findViewById(R.id.toDateTv);
                        // The label is filled from getToDate, which reads back the string just
                        // stored, and formatDateOrDash controls how it is displayed.
                        textView.setText(ApiService.UtilsKt.formatDateOrDash(DateFilterDialog.getToDate((DateFilterDialog) this.dialog)));
                        DateFilterDialog filterDialog = (DateFilterDialog) this.dialog;
                        // With hideDate set, the updated calendar goes to updateMonthRange;
                        // without it the method ends once the label is updated.
                        if (filterDialog.hideDate) {
                            Calendar filterCalendar = filterDialog.calendar;
                            if (filterCalendar != null) {
                                DateFilterDialog.updateMonthRange(filterDialog, filterCalendar);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("calendar");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        // An unset dialog view stops the update after toDate has already been
                        // stored.
                        Intrinsics.throwUninitializedPropertyAccessException("dialogview");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calendar");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
                throw null;
            }
        } else {
            // Same steps as the end-date branch, targeting fromDate and fromDateTv.
            DateFilterDialog.getCalendar((DateFilterDialog) this.dialog).set(1, year);
            DateFilterDialog.getCalendar((DateFilterDialog) this.dialog).set(2, month);
            DateFilterDialog.getCalendar((DateFilterDialog) this.dialog).set(5, dayOfMonth);
            DateFilterDialog dateFilterDialog = (DateFilterDialog) this.dialog;
            DateFormat dateFormat = dateFilterDialog.dateFormat;
            if (dateFormat != null) {
                Calendar calendar = dateFilterDialog.calendar;
                if (calendar != null) {
                    dateFilterDialog.fromDate = dateFormat.format(calendar.getTime());
                    View view = dateFilterDialog.dialogView;
                    if (view != null) {
                        TextView textView = (TextView) view.findViewById(R.id.fromDateTv);
                        textView.setText(ApiService.UtilsKt.formatDateOrDash(DateFilterDialog.getFromDate((DateFilterDialog) this.dialog)));
                        DateFilterDialog filterDialog = (DateFilterDialog) this.dialog;
                        if (filterDialog.hideDate) {
                            Calendar filterCalendar = filterDialog.calendar;
                            if (filterCalendar != null) {
                                DateFilterDialog.updateMonthRange(filterDialog, filterCalendar);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("calendar");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogview");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calendar");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("dateFormat");
                throw null;
            }
        }
    }
}
