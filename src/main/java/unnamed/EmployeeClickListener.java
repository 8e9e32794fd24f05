/*
 * Handles clicks on the employee screen, and the action code picks the behaviour. Code 0 opens the
 * add-employee screen only when the quota in the activity's employeeLeft still has room. Code 1
 * opens the packages screen. Other codes throw a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.EmployeeLeft;
import co.evnero.bosscompany.module.employee.EmployeeActivity;
import co.evnero.bosscompany.module.employee.EmployeeAddActivity;
import co.evnero.bosscompany.module.packages.PackagesActivity;

public final class EmployeeClickListener implements View.OnClickListener {
    private final Object activity;
    private final int action;

    public EmployeeClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0:
                boolean isExceed = false;
                EmployeeLeft employeeLeft = ((EmployeeActivity) activity).employeeLeft;
                if (employeeLeft != null) {
                    int companyEmployee;
                    if (employeeLeft.getEmployeeLeft() != null) {
                        // Both counts arrive as strings. parseInt throws NumberFormatException on
                        // non-numeric text, and a null count is treated as 0.
                        companyEmployee = Integer.parseInt(employeeLeft.getEmployeeLeft());
                    } else {
                        companyEmployee = 0;
                    }

                    int employeeExist;
                    EmployeeLeft employeeLeft1 = ((EmployeeActivity) activity).employeeLeft;
                    if (employeeLeft1 != null && employeeLeft1.getExistEmployee() != null) {
                        employeeExist = Integer.parseInt(employeeLeft1.getExistEmployee());
                    } else {
                        employeeExist = 0;
                    }

                    // The quota is exceeded when the allowance minus the existing employees is
                    // zero or less. For example, 10 allowed and 10 existing gives 0 and is
                    // blocked, while 10 allowed and 9 existing gives 1 and is allowed. A null
                    // allowance counts as 0 and therefore blocks.
                    isExceed = companyEmployee - employeeExist <= 0;
                }

                // The quota is checked before the null test. When employeeLeft is null, isExceed
                // stays false, so the user gets the refresh message instead of the quota one.
                if (isExceed) {
                    Toast.makeText(((EmployeeActivity) activity), R.string.employee_quota_exceeded, Toast.LENGTH_SHORT).show();
                } else if (((EmployeeActivity) activity).employeeLeft == null) {
                    Toast.makeText(((EmployeeActivity) activity), R.string.retrieving_data_failed_please_refresh, Toast.LENGTH_SHORT).show();
                } else {
                    ((EmployeeActivity) activity).startActivity(new Intent(((EmployeeActivity) activity), EmployeeAddActivity.class));
                }
                break;

            case 1:
                ((EmployeeActivity) activity).startActivity(new Intent(((EmployeeActivity) activity), PackagesActivity.class));
                break;

            default:
                throw null;
        }
    }
}
