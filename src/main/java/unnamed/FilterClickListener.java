/*
 * Handles taps on the KPI growth filter screen. Modes 0, 1 and 2 each check that the screen has
 * loaded the matching option list (templates, periods or employees); they show a short toast when
 * that list is null or empty and otherwise launch the matching picker for a result. Mode 3 writes
 * the current selections into the view model's repository and closes the screen. The listener
 * keeps no state of its own: every value is read from the activity at the moment of the tap.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.KpiTemplate;
import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectEmployeeActivity;
import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectPeriodActivity;
import co.evnero.bosscompany.module.kpi.filter.KpiFilterTemplateActivity;
import co.evnero.bosscompany.module.kpi.growth.KpiGrowthFilterActivity;
import app.kpi.growth.KpiSummaryViewModel;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

// modes 0-2 open the template, period and employee pickers; mode 3 saves the filter
public final class FilterClickListener implements View.OnClickListener {
    /**
     * Any value outside 0 to 3 makes onClick throw a NullPointerException.
     */
    public final int mode;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        throw null;
                    }
                    KpiGrowthFilterActivity kpiFilterMultiSelectActivity = (KpiGrowthFilterActivity) activity;
                    int emptyInt = KpiGrowthFilterActivity.EMPTY_INT;
                    KpiSummaryViewModel viewModel = kpiFilterMultiSelectActivity.getViewModel();
                    String selectedTemplate = ((KpiGrowthFilterActivity) activity).selectedTemplate;
                    // A linear search for the first template whose number equals selectedTemplate;
                    // the loop breaks on the first match, so with duplicate numbers the earliest
                    // one wins.
                    Iterator<KpiTemplate> iterator = ((KpiGrowthFilterActivity) activity).templates.iterator();
                    KpiTemplate template = null;
                    while (iterator.hasNext()) {
                        KpiTemplate next = iterator.next();
                        if (Intrinsics.areEqual(next.getKpiTemplateNo(), ((KpiGrowthFilterActivity) activity).selectedTemplate)) {
                            template = next;
                            break;
                        }
                    }
                    // If no template matches, the name handed on is null while the selected number
                    // is still passed as it stands.
                    String selectedTemplateName = template != null ? template.getKpiTemplateName() : null;
                    // The activity's selectedPeriods and selectedEmployees are passed as they are,
                    // and finish() follows so the screen closes only after the filter has been
                    // stored.
                    viewModel.getRepository().setKpiGrowthFilter(selectedTemplate, selectedTemplateName, ((KpiGrowthFilterActivity) activity).selectedPeriods, ((KpiGrowthFilterActivity) activity).selectedEmployees);
                    ((KpiGrowthFilterActivity) activity).finish();
                    return;
                }
                KpiGrowthFilterActivity kpiFilterMultiSelectActivity2 = (KpiGrowthFilterActivity) activity;
                Collection employees = kpiFilterMultiSelectActivity2.employees;
                // A null list and an empty list get the same toast, so the employee picker is not
                // opened with nothing to pick from.
                if (employees == null || employees.isEmpty()) {
                    Toast.makeText((KpiGrowthFilterActivity) activity, R.string.filter_data_was_not_retrieved_successfully, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent((KpiGrowthFilterActivity) activity, KpiFilterMultiSelectEmployeeActivity.class);
                // The current employee selection goes under the key selectedEmployee, and request
                // code 3 identifies this launch among the three pickers.
                intent.putStringArrayListExtra("selectedEmployee", ((KpiGrowthFilterActivity) activity).selectedEmployees);
                ((KpiGrowthFilterActivity) activity).startActivityForResult(intent, 3);
                return;
            }
            KpiGrowthFilterActivity kpiFilterMultiSelectActivity3 = (KpiGrowthFilterActivity) activity;
            Collection periods = kpiFilterMultiSelectActivity3.periods;
            // Same guard for periods: null or empty shows the toast and returns without launching.
            if (periods == null || periods.isEmpty()) {
                Toast.makeText((KpiGrowthFilterActivity) activity, R.string.filter_data_was_not_retrieved_successfully, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent2 = new Intent((KpiGrowthFilterActivity) activity, KpiFilterMultiSelectPeriodActivity.class);
            // The current period selection goes under the key selectedPeriod, with request code 2.
            intent2.putStringArrayListExtra("selectedPeriod", ((KpiGrowthFilterActivity) activity).selectedPeriods);
            ((KpiGrowthFilterActivity) activity).startActivityForResult(intent2, 2);
            return;
        }
        KpiGrowthFilterActivity kpiFilterTemplateActivity = (KpiGrowthFilterActivity) activity;
        Collection templates = kpiFilterTemplateActivity.templates;
        // The template picker gets no current selection as an extra, unlike the other two, and is
        // launched with request code 1.
        if (templates == null || templates.isEmpty()) {
            Toast.makeText((KpiGrowthFilterActivity) activity, R.string.filter_data_was_not_retrieved_successfully, Toast.LENGTH_SHORT).show();
        } else {
            ((KpiGrowthFilterActivity) activity).startActivityForResult(new Intent((KpiGrowthFilterActivity) activity, KpiFilterTemplateActivity.class), 1);
        }
    }

    public FilterClickListener(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }
}
