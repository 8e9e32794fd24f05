/*
 * Handles the buttons of KpiManageActivity, one action code per button. Actions 0 to 3 open a
 * filter screen for a result, but only when the data it needs has loaded; otherwise they show a
 * toast. Action 4 adds a blank evaluator row and rebuilds the evaluator list. Action 5 shows the
 * loading overlay and sends either a save or an update through the view model's repository. It
 * chooses between them by whether the activity's action is "edit". The activity is the shared
 * state: it holds the loaded lists, the current selections and the ids that are sent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.KpiEvaluatorList;
import co.evnero.bosscompany.module.kpi.dashboard.KpiManageActivity;
import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectEmployeeActivity;
import co.evnero.bosscompany.module.kpi.filter.KpiFilterPeriodActivity;
import co.evnero.bosscompany.module.kpi.filter.KpiFilterTemplateActivity;

import app.kpi.viewmodel.HomeViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public final class KpiManageClickListener implements View.OnClickListener {
    /**
     * 0 template filter, 1 period filter, 2 employee picker, 3 evaluator picker, 4 add evaluator
     * row, 5 submit; any other value throws.
     */
    public final int action;
    public final Object activity;

    @Override
    public final void onClick(View it) {
        // Request codes: 1 template, 2 period, 3 employees, 4 evaluators
        switch (action) {
            case 0: {
                Collection templates = ((KpiManageActivity) activity).templates;
                // A null or empty list means the filter data has not loaded, so a toast is shown
                // instead of opening a screen with nothing to choose.
                if (templates == null || templates.isEmpty()) {
                    Toast.makeText((KpiManageActivity) activity, R.string.filter_data_was_not_retrieved_successfully, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent((KpiManageActivity) activity, KpiFilterTemplateActivity.class);
                    ((KpiManageActivity) activity).startActivityForResult(intent, 1);
                }
                return;
            }
            case 1: {
                Collection periods = ((KpiManageActivity) activity).periods;
                if (periods == null || periods.isEmpty()) {
                    Toast.makeText((KpiManageActivity) activity, R.string.filter_data_was_not_retrieved_successfully, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent((KpiManageActivity) activity, KpiFilterPeriodActivity.class);
                    ((KpiManageActivity) activity).startActivityForResult(intent, 2);
                }
                return;
            }
            case 2: {
                Collection employees = ((KpiManageActivity) activity).employees;
                if (employees == null || employees.isEmpty()) {
                    Toast.makeText((KpiManageActivity) activity, R.string.filter_data_was_not_retrieved_successfully, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent((KpiManageActivity) activity, KpiFilterMultiSelectEmployeeActivity.class);
                    // The current selection is passed under "selectedEmployee" so the picker gets
                    // what was already chosen.
                    intent.putStringArrayListExtra("selectedEmployee", ((KpiManageActivity) activity).selectedEmployeeNos);
                    ((KpiManageActivity) activity).startActivityForResult(intent, 3);
                }
                return;
            }
            // Evaluators are picked from the same employee list with the same picker screen. Only
            // the extra key and the request code (4 instead of 3) tell the two results apart.
            case 3: {
                Collection employees = ((KpiManageActivity) activity).employees;
                if (employees == null || employees.isEmpty()) {
                    Toast.makeText((KpiManageActivity) activity, R.string.filter_data_was_not_retrieved_successfully, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent((KpiManageActivity) activity, KpiFilterMultiSelectEmployeeActivity.class);
                    intent.putStringArrayListExtra("selectedEmployeeEvaluator", ((KpiManageActivity) activity).selectedEvaluatorNames);
                    ((KpiManageActivity) activity).startActivityForResult(intent, 4);
                }
                return;
            }
            case 4: {
                ((KpiManageActivity) activity).evaluatorLists.add(new KpiEvaluatorList("", "", "", "", null));
                RecyclerView evaluatorRv = (RecyclerView) ((KpiManageActivity) activity).findViewById(R.id.evaluatorRv);
                Intrinsics.checkNotNullExpressionValue(evaluatorRv, "evaluatorRv");
                KpiManageActivity manageActivity = (KpiManageActivity) activity;
                // A new adapter built from the whole list replaces the old one, so the added row
                // appears without notifying the previous adapter.
                evaluatorRv.setAdapter(manageActivity.createEvaluatorAdapter(manageActivity.evaluatorLists));
                return;
            }
            case 5: {
                RelativeLayout loadingRl = (RelativeLayout) ((KpiManageActivity) activity).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(loadingRl, "loadingRl");
                // The overlay is shown before the request starts, so the user sees progress while
                // the save or update is running.
                app.network.api.UtilsKt.makeVisible(loadingRl);
                String currentAction = ((KpiManageActivity) activity).action;
                // Any action other than exactly "edit" (case-sensitive) creates a new KPI; the
                // action field must not be null, or equals throws.
                if (!currentAction.equals("edit")) {
                    HomeViewModel viewModel = ((KpiManageActivity) activity).getViewModel();
                    KpiManageActivity manageActivity = (KpiManageActivity) activity;
                    String kpiName = manageActivity.kpiName;
                    String periodNo = manageActivity.periodNo;
                    // A period and a template must be chosen before submitting; if either is still
                    // null, checkNotNull throws NullPointerException before any request is sent.
                    Intrinsics.checkNotNull(periodNo);
                    String templateNo = ((KpiManageActivity) activity).templateNo;
                    Intrinsics.checkNotNull(templateNo);
                    KpiManageActivity selectionActivity = (KpiManageActivity) activity;
                    ArrayList<String> selectedEmployeeNos = selectionActivity.selectedEmployeeNos;
                    ArrayList<String> selectedEvaluatorNames = selectionActivity.selectedEvaluatorNames;
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(kpiName, "");
                    Intrinsics.checkNotNullParameter(periodNo, "");
                    Intrinsics.checkNotNullParameter(templateNo, "kpiTemplateNo");
                    Intrinsics.checkNotNullParameter(selectedEmployeeNos, "employeeNo");
                    // The evaluator names go through without a null check, unlike the other
                    // arguments.
                    viewModel.getRepository().saveKpi(kpiName, periodNo, templateNo, selectedEmployeeNos, selectedEvaluatorNames);
                } else {
                    HomeViewModel viewModel = ((KpiManageActivity) activity).getViewModel();
                    // Editing also needs the existing KPI's number, which must be set when the
                    // screen is opened in edit mode.
                    String kpiNo = ((KpiManageActivity) activity).kpiNo;
                    Intrinsics.checkNotNull(kpiNo);
                    KpiManageActivity manageActivity = (KpiManageActivity) activity;
                    String kpiName = manageActivity.kpiName;
                    String periodNo = manageActivity.periodNo;
                    Intrinsics.checkNotNull(periodNo);
                    String templateNo = ((KpiManageActivity) activity).templateNo;
                    Intrinsics.checkNotNull(templateNo);
                    KpiManageActivity selectionActivity = (KpiManageActivity) activity;
                    ArrayList<String> selectedEmployeeNos = selectionActivity.selectedEmployeeNos;
                    ArrayList<String> selectedEvaluatorNames = selectionActivity.selectedEvaluatorNames;
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(kpiNo, "");
                    Intrinsics.checkNotNullParameter(kpiName, "");
                    Intrinsics.checkNotNullParameter(periodNo, "");
                    Intrinsics.checkNotNullParameter(templateNo, "kpiTemplateNo");
                    Intrinsics.checkNotNullParameter(selectedEmployeeNos, "employeeNo");
                    // Same arguments as saveKpi, with kpiNo first to identify the KPI being
                    // changed.
                    viewModel.getRepository().updateKpi(kpiNo, kpiName, periodNo, templateNo, selectedEmployeeNos, selectedEvaluatorNames);
                }
                return;
            }
            default: {
                // Any other action code ends in a NullPointerException.
                throw null;
            }
        }
    }

    public KpiManageClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }
}
