/*
 * Takes the day picked in a date dialog and stores it on the host CashFlowReportActivity. Mode 0
 * updates fromCalendar and fromDate, and mode 1 updates toCalendar and toDate. For each pick it
 * sets the calendar and formats it with the supplied SimpleDateFormat into the activity's date
 * string. It then shows that string, passed through UtilsKt.formatDateLong, in the matching
 * TextView. The calendar for the chosen mode must already be assigned on the activity before the
 * dialog fires, or the callback throws.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.cashflow.report.CashFlowReportActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date picker callback for {@link CashFlowReportActivity}; mode 0 sets the start date, mode 1 the end date.
 */
public final class CashFlowDateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Fixed at construction. Chooses which calendar, date string and TextView each callback
     * updates.
     */
    public final int mode;
    /**
     * Held as Object and cast to CashFlowReportActivity at each use, so any other type fails with
     * ClassCastException when a date is set.
     */
    public final Object host;
    /**
     * Cast to SimpleDateFormat. Its pattern decides the text stored in fromDate or toDate.
     */
    public final Object dateFormat;

    public CashFlowDateSetListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.host = obj;
        this.dateFormat = obj2;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int i = this.mode;
        // Only modes 0 and 1 are handled. Any other value reaches throw null, which raises a
        // NullPointerException.
        if (i != 0) {
            if (i == 1) {
                Calendar toCalendar = ((CashFlowReportActivity) this.host).toCalendar;
                if (toCalendar != null) {
                    // DatePicker's month is zero-based, as Calendar.set expects, so it passes
                    // through unchanged. For example, picking 5 March arrives as (year, 2, 5).
                    toCalendar.set(year, month, dayOfMonth);
                    CashFlowReportActivity cashFlowReportActivity = (CashFlowReportActivity) this.host;
                    Calendar currentToCalendar = cashFlowReportActivity.toCalendar;
                    if (currentToCalendar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toCalendar");
                        throw null;
                    }
                    // The stored field gets the raw formatter output, while the TextView shows
                    // formatDateLong of that same string, so the two texts can differ in form.
                    String format = ((SimpleDateFormat) this.dateFormat).format(currentToCalendar.getTime());
                    Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(toCalendar.time)");
                    cashFlowReportActivity.toDate = format;
                    TextView textView = (TextView) ((CashFlowReportActivity) this.host).findViewById(R.id.cashFlowReportToDateTv);
                    Intrinsics.checkNotNullExpressionValue(textView, "cashFlowReportToDateTv");
                    textView.setText(UtilsKt.formatDateLong(((CashFlowReportActivity) this.host).toDate));
                    return;
                }
                // Reached when toCalendar was never assigned on the activity.
                // UninitializedPropertyAccessException is thrown and nothing is updated.
                Intrinsics.throwUninitializedPropertyAccessException("toCalendar");
                throw null;
            }
            throw null;
        }
        Calendar fromCalendar = ((CashFlowReportActivity) this.host).fromCalendar;
        if (fromCalendar != null) {
            fromCalendar.set(year, month, dayOfMonth);
            CashFlowReportActivity cashFlowReportActivity2 = (CashFlowReportActivity) this.host;
            Calendar currentFromCalendar = cashFlowReportActivity2.fromCalendar;
            if (currentFromCalendar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fromCalendar");
                throw null;
            }
            String format2 = ((SimpleDateFormat) this.dateFormat).format(currentFromCalendar.getTime());
            Intrinsics.checkNotNullExpressionValue(format2, "dateFormat.format(fromCalendar.time)");
            cashFlowReportActivity2.fromDate = format2;
            TextView textView2 = (TextView) ((CashFlowReportActivity) this.host).findViewById(R.id.cashFlowReportFromDateTv);
            Intrinsics.checkNotNullExpressionValue(textView2, "cashFlowReportFromDateTv");
            textView2.setText(UtilsKt.formatDateLong(((CashFlowReportActivity) this.host).fromDate));
            return;
        }
        // Same rule as the end date: an unassigned fromCalendar throws before any field or view
        // changes.
        Intrinsics.throwUninitializedPropertyAccessException("fromCalendar");
        throw null;
    }
}
