/*
 * Reacts to switches on the company settings screen by showing or hiding the settings rows that
 * depend on them. Kind 0 ties the sub-admin row's visibility to the switch state. Kind 1, when
 * turned on, shows a warning dialog and reveals the auto-approve row. When turned off, it hides
 * that row and clears the row's switch.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.network.api.UtilsKt;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity;

public final class CompanyToggleListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which of the handlers below this instance runs.
    public final int kind;
    /**
     * Cast to CompanySettingsActivity on every use. The views are looked up again on each change
     * rather than cached.
     */
    public final Object activity;

    public CompanyToggleListener(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                LinearLayout linearLayout = (LinearLayout) ((CompanySettingsActivity) this.activity).findViewById(R.id.subAdminLl);
                if (isChecked) {
                    UtilsKt.makeVisible(linearLayout);
                    return;
                } else {
                    UtilsKt.setGone(linearLayout);
                    return;
                }
            case 1:
                // Turning on shows an informational warning and reveals the row right away. The
                // dialog has no button listener, so how it is closed does not matter.
                if (isChecked) {
                    CompanySettingsActivity companySettingsActivity = (CompanySettingsActivity) this.activity;
                    String message = companySettingsActivity.getString(R.string.if_this_is_active_then_have_to_clock_with_the_same_branch_does_not_work);
                    AlertDialog.Builder builder = new AlertDialog.Builder(companySettingsActivity);
                    builder.setTitle(R.string.warning);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(companySettingsActivity.getString(R.string.close), null);
                    builder.create().show();
                    LinearLayout linearLayout2 = (LinearLayout) ((CompanySettingsActivity) this.activity).findViewById(R.id.isAutoApproveReqLl);
                    UtilsKt.makeVisible(linearLayout2);
                    return;
                }
                // Turning off also unchecks the dependent switch, so a hidden auto-approve option
                // is not left on. If that switch was checked and has its own change listener,
                // setChecked(false) fires that listener.
                LinearLayout linearLayout3 = (LinearLayout) ((CompanySettingsActivity) this.activity).findViewById(R.id.isAutoApproveReqLl);
                UtilsKt.setGone(linearLayout3);
                SwitchCompat switchCompat = (SwitchCompat) ((CompanySettingsActivity) this.activity).findViewById(R.id.isAutoApproveReqSc);
                switchCompat.setChecked(false);
                return;
            // Any kind other than 0 or 1 throws NullPointerException.
            default:
                throw null;
        }
    }
}
