/*
 * Maps each click mode to a KpiReports value and opens that report's filter through
 * KpiReportsActivity.launchFilter. The mapping is: 0 EMPLOYEE_PERIOD, 1 EMPLOYEE_EVALUATOR, 2
 * ALL_PERIOD, 3 ALL_GROWTH.
 */
package unnamed;

import android.view.View;

import co.evnero.bosscompany.helper.enums.KpiReports;
import co.evnero.bosscompany.module.kpi.reports.KpiReportsActivity;

/**
 * Opens the report chosen by {@code mode} from {@link KpiReportsActivity}.
 */
public final class KpiReportsClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast to KpiReportsActivity on click, so it must be that activity.
     */
    public final Object host;

    public KpiReportsClickListener(int i, Object obj) {
        this.mode = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                KpiReportsActivity.launchFilter((KpiReportsActivity) this.host, KpiReports.EMPLOYEE_EVALUATOR);
            } else if (i == 2) {
                KpiReportsActivity.launchFilter((KpiReportsActivity) this.host, KpiReports.ALL_PERIOD);
            } else if (i == 3) {
                KpiReportsActivity.launchFilter((KpiReportsActivity) this.host, KpiReports.ALL_GROWTH);
            } else {
                // Modes outside 0 to 3 raise NullPointerException through throw null.
                throw null;
            }
        } else {
            KpiReportsActivity.launchFilter((KpiReportsActivity) this.host, KpiReports.EMPLOYEE_PERIOD);
        }
    }
}
