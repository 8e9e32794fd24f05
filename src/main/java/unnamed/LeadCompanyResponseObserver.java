/*
 * Reacts to Resource results posted for a ManageLeadCompanyActivity, with mode 0 and mode 1 each
 * handling one request's outcome. Both first hide loadingRl. Each then shows a request-error
 * AlertDialog when the Resource carries an error message or the StatusResponse carries a non-empty
 * error, and otherwise closes the screen. On success, mode 1 asks the view model's CRM repository
 * to reload the details of the activity's lead company before finishing. Mode 0 instead sets
 * RESULT_OK with an empty Intent and finishes. A null Resource in either mode only hides the
 * spinner.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import app.crm.leadcompany.picker.LeadCompanyViewModel;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.LeadCompany;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.crm.leadcompany.manage.ManageLeadCompanyActivity;

import java.util.Objects;

/**
 * Observes request results for {@link ManageLeadCompanyActivity}; {@code mode} selects which request is handled.
 */
public final class LeadCompanyResponseObserver implements Observer {
    /**
     * 0 or 1. Other values reach throw null and raise NullPointerException.
     */
    public final int mode;
    /**
     * Cast to ManageLeadCompanyActivity wherever used: for view lookup, as the dialog Context, for
     * the view model, the lead company and finish.
     */
    public final Object host;

    public LeadCompanyResponseObserver(int i, Object obj) {
        this.mode = i;
        this.host = obj;
    }

    @Override
    public final void onChanged(Object value) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                Resource resource = (Resource) value;
                // Hidden first, so the spinner goes away on every result, including a null
                // Resource.
                RelativeLayout relativeLayout = (RelativeLayout) ((ManageLeadCompanyActivity) this.host).findViewById(R.id.loadingRl);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                if (resource != null) {
                    // An error message on the Resource wins over any StatusResponse content, and
                    // handling ends once the dialog is shown.
                    if (resource.getErrorMessage() != null) {
                        Context context = (ManageLeadCompanyActivity) this.host;
                        String errorMessage = resource.getErrorMessage();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(errorMessage);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "message");
                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        String title = context.getString(R.string.request_error);
                        // params is the same builder under another name, so title, message and
                        // cancelable all land on the dialog that is shown below.
                        androidx.appcompat.app.AlertDialog.Builder params = alertDialogBuilder;
                        params.setTitle(title);
                        params.setMessage(errorMessage);
                        params.setCancelable(true);
                        // With a null listener the close button only dismisses the dialog. The
                        // activity is not finished on any error path.
                        alertDialogBuilder.setPositiveButton(context.getString(R.string.close), null);
                        alertDialogBuilder.create().show();
                        return;
                    }
                    StatusResponse statusResponse = (StatusResponse) resource.data;
                    // data may be null here. A null StatusResponse or a null error both skip the
                    // dialog and are treated as success.
                    if ((statusResponse != null ? statusResponse.getError() : null) != null) {
                        StatusResponse statusResponse2 = (StatusResponse) resource.data;
                        String error = statusResponse2 != null ? statusResponse2.getError() : null;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(error);
                        // An empty error string also counts as success. For example, error "" goes
                        // on to the reload, while any non-empty text is shown in the dialog.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(error, "")) {
                            Context context2 = (ManageLeadCompanyActivity) this.host;
                            StatusResponse statusResponse3 = (StatusResponse) resource.data;
                            String error2 = statusResponse3 != null ? statusResponse3.getError() : null;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(error2);
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context2, "context");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error2, "message");
                            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder2 = new androidx.appcompat.app.AlertDialog.Builder(context2);
                            String title2 = context2.getString(R.string.request_error);
                            androidx.appcompat.app.AlertDialog.Builder params2 = alertDialogBuilder2;
                            params2.setTitle(title2);
                            params2.setMessage(error2);
                            params2.setCancelable(true);
                            alertDialogBuilder2.setPositiveButton(context2.getString(R.string.close), null);
                            alertDialogBuilder2.create().show();
                            return;
                        }
                    }
                    LeadCompanyViewModel viewModel = ((ManageLeadCompanyActivity) this.host).getViewModel();
                    // On success the activity must hold a LeadCompany. A null one throws
                    // NullPointerException before any reload is requested.
                    LeadCompany leadCompany = ((ManageLeadCompanyActivity) this.host).getLeadCompany();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(leadCompany);
                    String leadCompanyNo = leadCompany.getLeadCompanyNo();
                    Objects.requireNonNull(viewModel);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(leadCompanyNo, "leadCompanyNo");
                    // The reload of that company's details is issued through the CRM repository,
                    // and then the activity finishes. No activity result is set on this path.
                    viewModel.getCrmRepository().loadLeadCompanyDetails(leadCompanyNo);
                    ((ManageLeadCompanyActivity) this.host).finish();
                }
            } else {
                throw null;
            }
        } else {
            Resource resource2 = (Resource) value;
            RelativeLayout relativeLayout2 = (RelativeLayout) ((ManageLeadCompanyActivity) this.host).findViewById(R.id.loadingRl);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
            UtilsKt.setGone(relativeLayout2);
            // Mode 0 follows the same order as mode 1 up to success: first the Resource error
            // message, then a non-empty StatusResponse error.
            if (resource2 != null) {
                if (resource2.getErrorMessage() != null) {
                    Context context3 = (ManageLeadCompanyActivity) this.host;
                    String errorMessage2 = resource2.getErrorMessage();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(errorMessage2);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context3, "context");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage2, "message");
                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder3 = new androidx.appcompat.app.AlertDialog.Builder(context3);
                    String title3 = context3.getString(R.string.request_error);
                    androidx.appcompat.app.AlertDialog.Builder params3 = alertDialogBuilder3;
                    params3.setTitle(title3);
                    params3.setMessage(errorMessage2);
                    params3.setCancelable(true);
                    alertDialogBuilder3.setPositiveButton(context3.getString(R.string.close), null);
                    alertDialogBuilder3.create().show();
                    return;
                }
                // Here too, a null StatusResponse or a null error falls through to the success
                // path.
                StatusResponse statusResponse4 = (StatusResponse) resource2.data;
                if ((statusResponse4 != null ? statusResponse4.getError() : null) != null) {
                    StatusResponse statusResponse5 = (StatusResponse) resource2.data;
                    String error3 = statusResponse5 != null ? statusResponse5.getError() : null;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(error3);
                    // As in mode 1, only a non-empty error string blocks success. For example,
                    // error "duplicate" is shown, while "" is not.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(error3, "")) {
                        Context context4 = (ManageLeadCompanyActivity) this.host;
                        StatusResponse statusResponse6 = (StatusResponse) resource2.data;
                        String error4 = statusResponse6 != null ? statusResponse6.getError() : null;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(error4);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context4, "context");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error4, "message");
                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder4 = new androidx.appcompat.app.AlertDialog.Builder(context4);
                        String title4 = context4.getString(R.string.request_error);
                        androidx.appcompat.app.AlertDialog.Builder params4 = alertDialogBuilder4;
                        params4.setTitle(title4);
                        params4.setMessage(error4);
                        params4.setCancelable(true);
                        alertDialogBuilder4.setPositiveButton(context4.getString(R.string.close), null);
                        alertDialogBuilder4.create().show();
                        return;
                    }
                }
                // Mode 0 reports success to the launching activity with RESULT_OK and an Intent
                // with no extras, rather than reloading details.
                Intent intent = new Intent();
                ((ManageLeadCompanyActivity) this.host).setResult(Activity.RESULT_OK, intent);
                ((ManageLeadCompanyActivity) this.host).finish();
            }
        }
    }
}
