/*
 * Handles clicks on the filter options of a FilterLeadActivity, with mode choosing the action.
 * Modes 0 to 2 open a multi-select screen for employees, sources or companies. Each passes the
 * full option list as Gson JSON and the current selection as a string list. Mode 3 opens the date
 * screen with the current fromDate and toDate. Modes 0 to 3 launch with request codes 1 to 4 in
 * order, so the activity's result handler can tell which selection came back. Mode 4 builds a
 * FilterLeadRequest from all current selections, stores it in the view model's repository and
 * finishes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.ui.model.FilterLeadRequest;
import app.crm.leadlist.filter.FilterLeadViewModel;
import co.evnero.bosscompany.data.response.CrmData;
import co.evnero.bosscompany.module.crm.leadlist.filter.FilterLeadActivity;
import co.evnero.bosscompany.module.crm.leadlist.filter.FilterLeadDateActivity;
import co.evnero.bosscompany.module.crm.leadlist.filter.MultiSelectFilterCompanyActivity;
import co.evnero.bosscompany.module.crm.leadlist.filter.MultiSelectFilterEmployeeActivity;
import co.evnero.bosscompany.module.crm.leadlist.filter.MultiSelectFilterSourceActivity;

import java.util.List;

/**
 * Click handler for the filter options of {@link FilterLeadActivity}; {@code mode} selects the clicked option.
 */
public final class FilterLeadClickListener implements View.OnClickListener {
    /**
     * 0 to 4. Any other value reaches throw null and raises NullPointerException.
     */
    public final int mode;
    /**
     * Cast to FilterLeadActivity on each use. It owns the selections, dates and view model read
     * here.
     */
    public final Object host;

    public FilterLeadClickListener(int i, Object obj) {
        this.mode = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            // Stays null, so when the view model has no CrmData yet, Gson serialises null and the
            // picker receives the JSON text "null" instead of a list.
            List list = null;
            if (i == 1) {
                Intent intent = new Intent((FilterLeadActivity) this.host, MultiSelectFilterSourceActivity.class);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                CrmData crmData = ((FilterLeadActivity) this.host).getViewModel().getCrmData();
                intent.putExtra("sourceList", gson.toJson(crmData != null ? crmData.getLeadSource() : list));
                // Uses the same selectedList key as the other pickers, while the option list uses
                // a key specific to each picker.
                intent.putStringArrayListExtra("selectedList", ((FilterLeadActivity) this.host).getSelectedSourceNos());
                ((FilterLeadActivity) this.host).startActivityForResult(intent, 2);
            } else if (i == 2) {
                Intent intent2 = new Intent((FilterLeadActivity) this.host, MultiSelectFilterCompanyActivity.class);
                com.google.gson.Gson gson2 = new com.google.gson.Gson();
                CrmData crmData2 = ((FilterLeadActivity) this.host).getViewModel().getCrmData();
                intent2.putExtra("companyList", gson2.toJson(crmData2 != null ? crmData2.getLeadCompanyList() : list));
                intent2.putStringArrayListExtra("selectedList", ((FilterLeadActivity) this.host).getSelectedCompanyNos());
                ((FilterLeadActivity) this.host).startActivityForResult(intent2, 3);
            } else if (i == 3) {
                Intent intent3 = new Intent((FilterLeadActivity) this.host, FilterLeadDateActivity.class);
                // Passes the activity's current range unchanged under fromDate and toDate.
                intent3.putExtra("fromDate", ((FilterLeadActivity) this.host).fromDate);
                intent3.putExtra("toDate", ((FilterLeadActivity) this.host).toDate);
                ((FilterLeadActivity) this.host).startActivityForResult(intent3, 4);
            } else if (i == 4) {
                FilterLeadActivity filterLeadActivity = (FilterLeadActivity) this.host;
                FilterLeadViewModel viewModel = filterLeadActivity.getViewModel();
                // The argument order follows the FilterLeadRequest constructor: employees,
                // sources, companies, fromDate, toDate.
                FilterLeadRequest filterLeadRequest = new FilterLeadRequest(((FilterLeadActivity) this.host).getSelectedEmployeeNos(), ((FilterLeadActivity) this.host).getSelectedSourceNos(), ((FilterLeadActivity) this.host).getSelectedCompanyNos(), ((FilterLeadActivity) this.host).fromDate, ((FilterLeadActivity) this.host).toDate);
                // No activity result is set. The filter reaches other code only through the
                // repository.
                viewModel.repository.setLeadFilter(filterLeadRequest);
                ((FilterLeadActivity) this.host).finish();
            } else {
                throw null;
            }
        } else {
            Intent intent4 = new Intent((FilterLeadActivity) this.host, MultiSelectFilterEmployeeActivity.class);
            // The employee list comes straight from the activity rather than from CrmData, so this
            // picker has no null fallback.
            intent4.putExtra("employeeList", new com.google.gson.Gson().toJson(((FilterLeadActivity) this.host).getEmployees()));
            intent4.putStringArrayListExtra("selectedList", ((FilterLeadActivity) this.host).getSelectedEmployeeNos());
            ((FilterLeadActivity) this.host).startActivityForResult(intent4, 1);
        }
    }
}
