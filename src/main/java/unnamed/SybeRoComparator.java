/*
 * Orders SybeRo items by text, ignoring case, either by employee name (BY_EMPLOYEE_NAME) or by
 * date string (BY_DATE). The compared field must be non-null on both items, since checkNotNull
 * throws NullPointerException otherwise.
 */
package unnamed;

import co.evnero.bosscompany.data.response.SybeRo;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SybeRoComparator<T> implements Comparator<T> {
    public static final SybeRoComparator BY_EMPLOYEE_NAME = new SybeRoComparator<>(0);
    public static final SybeRoComparator BY_DATE = new SybeRoComparator<>(1);
    // 0: case-insensitive by employee name, 1: case-insensitive by date
    public final int kind;

    public SybeRoComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(T t, T t2) {
        int i = this.kind;
        if (i == 0) {
            SybeRo sybeRo = (SybeRo) t;
            SybeRo sybeRo2 = (SybeRo) t2;
            String employeeName = sybeRo.getEmployeeName();
            Intrinsics.checkNotNull(employeeName);
            String employeeName2 = sybeRo2.getEmployeeName();
            Intrinsics.checkNotNull(employeeName2);
            // Ignoring case puts "alice" before "Bob"; a case-sensitive compare would put "Bob"
            // first, because uppercase letters sort before lowercase.
            return StringsKt.compareTo(employeeName, employeeName2, true);
        } else if (i == 1) {
            SybeRo sybeRo3 = (SybeRo) t;
            SybeRo sybeRo4 = (SybeRo) t2;
            String date = sybeRo3.getDate();
            Intrinsics.checkNotNull(date);
            String date2 = sybeRo4.getDate();
            Intrinsics.checkNotNull(date2);
            // Dates compare as text, so the order is chronological only when the stored format
            // sorts that way as text.
            return StringsKt.compareTo(date, date2, true);
        } else {
            throw null;
        }
    }
}
