/*
 * Takes a date picked in a DatePickerDialog, writes it into a DateFilterDialog's calendar, stores
 * the formatted result as the dialog's from or to date, and shows it in the matching label. Both
 * branches write into the same calendar on the dialog, so it holds whichever date was picked last.
 * When the dialog's hideDate flag is set, the updated calendar is then passed to updateDates. A
 * missing dateFormat, calendar or dialog view ends the call with an exception instead of skipping
 * the step.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.network.api.UtilsKt;
import app.crm.chart.DateFilterDialog;
import co.evnero.bosscompany.R;

import java.text.DateFormat;
import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class covers both date fields of the filter dialog, and the variant chooses which field a
 * pick updates.
 */
public final class DateSetListener2 implements DatePickerDialog.OnDateSetListener {
    // 0 sets the "from" date, 1 sets the "to" date.
    public final int variant;
    /**
     * Both branches cast this to DateFilterDialog, so any other object fails with a
     * ClassCastException on the first pick.
     */
    public final Object target;

    public DateSetListener2(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    /**
     * DatePicker reports a zero-based month, which matches Calendar.MONTH, so month is stored
     * unchanged; for example, 0 stays January.
     */
    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int i = this.variant;
        if (i == 0) {
            // Fields 1, 2 and 5 are Calendar.YEAR, Calendar.MONTH and Calendar.DAY_OF_MONTH. They
            // are set before formatting so that the stored string reflects the new pick.
            DateFilterDialog.getCalendar((DateFilterDialog) this.target).set(1, year);
            DateFilterDialog.getCalendar((DateFilterDialog) this.target).set(2, month);
            DateFilterDialog.getCalendar((DateFilterDialog) this.target).set(5, dayOfMonth);
            DateFilterDialog dateFilterDialog = (DateFilterDialog) this.target;
            DateFormat dateFormat = dateFilterDialog.dateFormat;
            // Nothing is stored unless both dateFormat and calendar are set. A null view is only
            // checked after the store, so it still throws but leaves fromDate already updated.
            if (dateFormat != null) {
                Calendar calendar = dateFilterDialog.calendar;
                if (calendar != null) {
                    String format = dateFormat.format(calendar.getTime());
                    Intrinsics.d(format, "dateFormat.format(calendar.time)");
                    // The raw dateFormat string is kept as fromDate, and the label below shows
                    // formatDateLong of that stored value rather than of the calendar.
                    dateFilterDialog.fromDate = format;
                    View view = ((DateFilterDialog) this.target).dialogView;
                    if (view != null) {
                        TextView textView = (TextView) view.findViewById(R.id.fromDateTv);
                        Intrinsics.d(textView, "dialogview.fromDateTv");
                        textView.setText(UtilsKt.formatDateLong(DateFilterDialog.getFromDate((DateFilterDialog) this.target)));
                        DateFilterDialog dateFilterDialog2 = (DateFilterDialog) this.target;
                        // The pick goes on to updateDates only when hideDate is set; otherwise the
                        // call ends once the label is updated.
                        if (dateFilterDialog2.hideDate) {
                            Calendar calendar2 = dateFilterDialog2.calendar;
                            if (calendar2 != null) {
                                DateFilterDialog.updateDates(dateFilterDialog2, calendar2);
                                return;
                            } else {
                                Intrinsics.l("calendar");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        Intrinsics.l("dialogview");
                        throw null;
                    }
                } else {
                    Intrinsics.l("calendar");
                    throw null;
                }
            } else {
                Intrinsics.l("dateFormat");
                throw null;
            }
        } else if (i == 1) {
            // Runs the same steps as the from branch, but the result goes to toDate and toDateTv.
            DateFilterDialog.getCalendar((DateFilterDialog) this.target).set(1, year);
            DateFilterDialog.getCalendar((DateFilterDialog) this.target).set(2, month);
            DateFilterDialog.getCalendar((DateFilterDialog) this.target).set(5, dayOfMonth);
            DateFilterDialog dateFilterDialog3 = (DateFilterDialog) this.target;
            DateFormat dateFormat2 = dateFilterDialog3.dateFormat;
            if (dateFormat2 != null) {
                Calendar calendar3 = dateFilterDialog3.calendar;
                if (calendar3 != null) {
                    String format2 = dateFormat2.format(calendar3.getTime());
                    Intrinsics.d(format2, "dateFormat.format(calendar.time)");
                    dateFilterDialog3.toDate = format2;
                    View view2 = ((DateFilterDialog) this.target).dialogView;
                    if (view2 != null) {
                        TextView textView2 = (TextView) view2.findViewById(R.id.toDateTv);
                        Intrinsics.d(textView2, "dialogview.toDateTv");
                        textView2.setText(UtilsKt.formatDateLong(DateFilterDialog.getToDate((DateFilterDialog) this.target)));
                        DateFilterDialog dateFilterDialog4 = (DateFilterDialog) this.target;
                        // With hideDate set, the to pick also goes through updateDates, using the
                        // same shared calendar.
                        if (dateFilterDialog4.hideDate) {
                            Calendar calendar4 = dateFilterDialog4.calendar;
                            if (calendar4 != null) {
                                DateFilterDialog.updateDates(dateFilterDialog4, calendar4);
                                return;
                            } else {
                                Intrinsics.l("calendar");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        Intrinsics.l("dialogview");
                        throw null;
                    }
                } else {
                    Intrinsics.l("calendar");
                    throw null;
                }
            } else {
                Intrinsics.l("dateFormat");
                throw null;
            }
        } else {
            // Any variant other than 0 or 1 throws a NullPointerException, because the code throws
            // null.
            throw null;
        }
    }
}
