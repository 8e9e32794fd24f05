/*
 * Writes a date picked in a DatePickerDialog back into a DateRangeDialog. With id 0 it updates the
 * start-date calendar, string and label, with id 1 the end-date ones, and any other id throws a
 * NullPointerException. Each branch first changes the dialog's calendar, then formats it with the
 * supplied SimpleDateFormat into the stored string, then shows that string through
 * UtilsKt.formatDateLong in the matching TextView. The dialog's calendars and view must be set
 * before a date is picked; if one is unset, the code throws UninitializedPropertyAccessException.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.cashflow.report.dialog.DateRangeDialog;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class CashFlowStatsDateSetListener implements DatePickerDialog.OnDateSetListener {

    // 0 sets the start date, 1 sets the end date
    public final int id;

    public final Object dialog;

    /**
     * Held as Object but cast to SimpleDateFormat; its pattern decides the toDate and fromDate
     * strings that formatDateLong then reads.
     */
    public final Object dateFormat;

    public CashFlowStatsDateSetListener(int id, Object dialog, Object dateFormat) {
        this.id = id;
        this.dialog = dialog;
        this.dateFormat = dateFormat;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int id = this.id;
        if (id != 0) {
            if (id != 1) {
                throw null;
            }
            DateRangeDialog dateRangeDialog = (DateRangeDialog) this.dialog;
            Calendar toDateCalendar = dateRangeDialog.toDateCalendar;
            if (toDateCalendar != null) {
                // DatePicker and Calendar both count months from zero, so the value passes through
                // unchanged: the third month arrives as 2. Fields not set here, such as the time
                // of day, keep their earlier values.
                toDateCalendar.set(year, month, dayOfMonth);
                SimpleDateFormat dateFormat = (SimpleDateFormat) this.dateFormat;
                Calendar calendar = dateRangeDialog.toDateCalendar;
                if (calendar != null) {
                    // The formatted string is kept on the dialog, and the label is built from that
                    // string rather than from the calendar.
                    dateRangeDialog.toDate = dateFormat.format(calendar.getTime());
                    View view = dateRangeDialog.dialogView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                        throw null;
                    }
                    TextView textView = (TextView) view.findViewById(R.id.cashFlowStatsToDateTv);
                    String toDate = dateRangeDialog.toDate;
                    if (toDate == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toDate");
                        throw null;
                    }
                    // formatDateLong receives the string just stored, so the label always matches
                    // toDate.
                    textView.setText(UtilsKt.formatDateLong(toDate));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("toDateCalendar");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("toDateCalendar");
                throw null;
            }
        } else {
            DateRangeDialog dateRangeDialog = (DateRangeDialog) this.dialog;
            Calendar fromDateCalendar = dateRangeDialog.fromDateCalendar;
            if (fromDateCalendar != null) {
                // Mirrors the end-date branch for the start date, writing fromDateCalendar,
                // fromDate and cashFlowStatsFromDateTv.
                fromDateCalendar.set(year, month, dayOfMonth);
                SimpleDateFormat dateFormat = (SimpleDateFormat) this.dateFormat;
                Calendar calendar = dateRangeDialog.fromDateCalendar;
                if (calendar != null) {
                    dateRangeDialog.fromDate = dateFormat.format(calendar.getTime());
                    View view = dateRangeDialog.dialogView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                        throw null;
                    }
                    TextView textView = (TextView) view.findViewById(R.id.cashFlowStatsFromDateTv);
                    String fromDate = dateRangeDialog.fromDate;
                    if (fromDate == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fromDate");
                        throw null;
                    }
                    textView.setText(UtilsKt.formatDateLong(fromDate));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fromDateCalendar");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fromDateCalendar");
                throw null;
            }
        }
    }
}
