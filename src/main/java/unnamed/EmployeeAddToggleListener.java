/*
 * Reacts to switch changes on the EmployeeAddActivity employee form by showing or hiding related
 * sections and turning off linked switches. kind picks which switch behaviour runs, and host is
 * cast to the activity on each use to find its views.
 */
package unnamed;

import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.network.api.UtilsKt;
import androidx.appcompat.app.AlertDialog;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.employee.EmployeeAddActivity;

public final class EmployeeAddToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Ranges from 0 to 3; any other value reaches throw null and raises a NullPointerException.
     */
    public final int kind;
    public final Object host;

    public EmployeeAddToggleListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.kind;
        // Starts true and becomes false only when the sub-admin role text is non-empty, so true
        // means no role has been chosen yet.
        boolean z2 = true;
        // Each kind handles a different switch on the employee form.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        throw null;
                    } else if (z) {
                        LinearLayout linearLayout = (LinearLayout) ((EmployeeAddActivity) this.host).findViewById(R.id.customClockingLl);
                        UtilsKt.makeVisible(linearLayout);
                        SwitchCompat switchCompat = (SwitchCompat) ((EmployeeAddActivity) this.host).findViewById(R.id.isNotifClockingSc);
                        // Turning this on unchecks isNotifClockingSc; CompoundButton calls that
                        // switch's own listener only if its state actually changes.
                        switchCompat.setChecked(false);
                    } else {
                        LinearLayout linearLayout2 = (LinearLayout) ((EmployeeAddActivity) this.host).findViewById(R.id.customClockingLl);
                        UtilsKt.setGone(linearLayout2);
                    }
                } else if (z) {
                    SwitchCompat switchCompat2 = (SwitchCompat) ((EmployeeAddActivity) this.host).findViewById(R.id.isCustomNotifyClockingSc);
                    // Kind 2 acts only when switched on; switching it off changes nothing.
                    switchCompat2.setChecked(false);
                }
            } else if (z) {
                EmployeeAddActivity employeeAddActivity = (EmployeeAddActivity) this.host;
                String string = employeeAddActivity.getString(R.string.if_this_is_active_then_have_to_clock_with_the_same_branch_does_not_work);
                AlertDialog.Builder builder = new AlertDialog.Builder(employeeAddActivity);
                builder.setTitle(R.string.warning);
                builder.setMessage(string);
                builder.setCancelable(true);
                builder.setPositiveButton(employeeAddActivity.getString(R.string.close), null);
                // The warning appears on every switch-on, before the clock-out branch row is
                // shown.
                builder.create().show();
                LinearLayout linearLayout3 = (LinearLayout) ((EmployeeAddActivity) this.host).findViewById(R.id.isClockingOutBranchLL);
                UtilsKt.makeVisible(linearLayout3);
            } else {
                LinearLayout linearLayout4 = (LinearLayout) ((EmployeeAddActivity) this.host).findViewById(R.id.isClockingOutBranchLL);
                UtilsKt.setGone(linearLayout4);
                SwitchCompat switchCompat3 = (SwitchCompat) ((EmployeeAddActivity) this.host).findViewById(R.id.isAutoApproveReqSc);
                // Switching off also turns auto-approve off, so it is left unchecked whenever this
                // path hides the row.
                switchCompat3.setChecked(false);
            }
        } else if (z) {
            RelativeLayout relativeLayout = (RelativeLayout) ((EmployeeAddActivity) this.host).findViewById(R.id.subAdminRoleRl);
            UtilsKt.makeVisible(relativeLayout);
            TextView textView = (TextView) ((EmployeeAddActivity) this.host).findViewById(R.id.subAdminRoleTv);
            CharSequence text = textView.getText();
            // For example, an empty role text has length 0, keeps z2 true and styles the save
            // button as disabled; a chosen role leaves the button as it is.
            if (text.length() != 0) {
                z2 = false;
            }
            if (z2) {
                Button button = (Button) ((EmployeeAddActivity) this.host).findViewById(R.id.toolbarSaveBt);
                UtilsKt.styleDisabledToolbarButton(button);
            }
        } else {
            RelativeLayout relativeLayout2 = (RelativeLayout) ((EmployeeAddActivity) this.host).findViewById(R.id.subAdminRoleRl);
            // Switching off only hides the role row; the save button's style is not touched here.
            UtilsKt.setGone(relativeLayout2);
        }
    }
}
