/*
 * Handles taps on the two entries of CrmActivity's add menu. The mode chosen at construction picks
 * the screen to open: 0 opens ManageLeadActivity and 1 opens ManageLeadCompanyActivity. Each tap
 * first collapses the floating actions menu. It then reads the CRM data from the activity's data
 * provider and starts the target activity only when that data holds a non-empty lead status list.
 * Otherwise it shows an access-denied dialog instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.CrmData;
import co.evnero.bosscompany.module.crm.CrmActivity;
import co.evnero.bosscompany.module.crm.leadcompany.manage.ManageLeadCompanyActivity;
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

public final class CrmAddClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; selects the branch in onClick.
     */
    public final int mode;
    /**
     * Held as Object and cast to CrmActivity on every use, so any other object passed in throws
     * ClassCastException on the first click.
     */
    public final Object crmActivity;

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:
                ((FloatingActionsMenu)((CrmActivity)crmActivity).findCachedViewById(R.id.addCrmDataFam)).collapse();

                CrmData data = ((CrmActivity)crmActivity).getCrmDataProvider().getCrmData();
                // Starts true so that a null result from getCrmData leads to the access-denied
                // dialog rather than to navigation.
                boolean proceed = true;

                // a lead status must exist before leads can be managed
                if(data != null){

                    // Here proceed is true when the lead status is missing, and it selects the
                    // dialog, not the navigation. Example: an empty list gives true and the
                    // dialog; a list with one status gives false and the activity starts.
                    proceed = data.getLeadStatus() == null || data.getLeadStatus().isEmpty();
                }

                if (proceed) {
                    Context context = (CrmActivity)crmActivity;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.access_denied);
                    builder.setMessage(R.string.must_have_leadstatus);
                    builder.setCancelable(true);
                    // A null listener makes the button just dismiss the dialog.
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                } else {
                    ((CrmActivity) crmActivity).startActivity(new Intent((CrmActivity) crmActivity, ManageLeadActivity.class));
                }
                break;
            // Same gate as mode 0; only the activity started on success differs.
            case 1:
                ((FloatingActionsMenu)((CrmActivity)crmActivity).findCachedViewById(R.id.addCrmDataFam)).collapse();

                data = ((CrmActivity)crmActivity).getCrmDataProvider().getCrmData();
                proceed = true;

                if(data != null){

                    proceed = data.getLeadStatus() == null || data.getLeadStatus().isEmpty();
                }

                if (proceed) {
                    Context context = (CrmActivity)crmActivity;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.access_denied);
                    builder.setMessage(R.string.must_have_leadstatus);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                } else {
                    ((CrmActivity) crmActivity).startActivity(new Intent((CrmActivity) crmActivity, ManageLeadCompanyActivity.class));
                }
                break;
            default:
                // Throwing null raises a NullPointerException, so any mode other than 0 or 1
                // crashes the click.
                throw null;
        }
    }

    /**
     * The first argument becomes the mode and the second the CrmActivity.
     */
    public CrmAddClickListener(int y, Object x) {
        mode = y;
        crmActivity = x;
    }
}
