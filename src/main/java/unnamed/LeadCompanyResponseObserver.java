package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;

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
public final class LeadCompanyResponseObserver<T> implements i4.q.p {
    public final int mode;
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
                RelativeLayout relativeLayout = (RelativeLayout) ((ManageLeadCompanyActivity) this.host).findCachedView(R.id.loadingRl);
                q4.p.c.i.d(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                if (resource != null) {
                    if (resource.getErrorMessage() != null) {
                        Context context = (ManageLeadCompanyActivity) this.host;
                        String errorMessage = resource.getErrorMessage();
                        q4.p.c.i.c(errorMessage);
                        q4.p.c.i.e(context, "context");
                        q4.p.c.i.e(errorMessage, "message");
                        i4.b.c.j.a alertDialogBuilder = new i4.b.c.j.a(context);
                        String title = context.getString(R.string.request_error);
                        AlertController.b params = alertDialogBuilder.a;
                        params.e = title;
                        params.g = errorMessage;
                        params.n = true;
                        alertDialogBuilder.j(context.getString(R.string.close), null);
                        alertDialogBuilder.a().show();
                        return;
                    }
                    StatusResponse statusResponse = (StatusResponse) resource.data;
                    if ((statusResponse != null ? statusResponse.getError() : null) != null) {
                        StatusResponse statusResponse2 = (StatusResponse) resource.data;
                        String error = statusResponse2 != null ? statusResponse2.getError() : null;
                        q4.p.c.i.c(error);
                        if (!q4.p.c.i.a(error, "")) {
                            Context context2 = (ManageLeadCompanyActivity) this.host;
                            StatusResponse statusResponse3 = (StatusResponse) resource.data;
                            String error2 = statusResponse3 != null ? statusResponse3.getError() : null;
                            q4.p.c.i.c(error2);
                            q4.p.c.i.e(context2, "context");
                            q4.p.c.i.e(error2, "message");
                            i4.b.c.j.a alertDialogBuilder2 = new i4.b.c.j.a(context2);
                            String title2 = context2.getString(R.string.request_error);
                            AlertController.b params2 = alertDialogBuilder2.a;
                            params2.e = title2;
                            params2.g = error2;
                            params2.n = true;
                            alertDialogBuilder2.j(context2.getString(R.string.close), null);
                            alertDialogBuilder2.a().show();
                            return;
                        }
                    }
                    LeadCompanyViewModel viewModel = ((ManageLeadCompanyActivity) this.host).getViewModel();
                    LeadCompany leadCompany = ((ManageLeadCompanyActivity) this.host).leadCompany;
                    q4.p.c.i.c(leadCompany);
                    String leadCompanyNo = leadCompany.getLeadCompanyNo();
                    Objects.requireNonNull(viewModel);
                    q4.p.c.i.e(leadCompanyNo, "leadCompanyNo");
                    viewModel.repository.removeLeadCompany(leadCompanyNo);
                    ((ManageLeadCompanyActivity) this.host).finish();
                }
            } else {
                throw null;
            }
        } else {
            Resource resource2 = (Resource) value;
            RelativeLayout relativeLayout2 = (RelativeLayout) ((ManageLeadCompanyActivity) this.host).findCachedView(R.id.loadingRl);
            q4.p.c.i.d(relativeLayout2, "loadingRl");
            UtilsKt.setGone(relativeLayout2);
            if (resource2 != null) {
                if (resource2.getErrorMessage() != null) {
                    Context context3 = (ManageLeadCompanyActivity) this.host;
                    String errorMessage2 = resource2.getErrorMessage();
                    q4.p.c.i.c(errorMessage2);
                    q4.p.c.i.e(context3, "context");
                    q4.p.c.i.e(errorMessage2, "message");
                    i4.b.c.j.a alertDialogBuilder3 = new i4.b.c.j.a(context3);
                    String title3 = context3.getString(R.string.request_error);
                    AlertController.b params3 = alertDialogBuilder3.a;
                    params3.e = title3;
                    params3.g = errorMessage2;
                    params3.n = true;
                    alertDialogBuilder3.j(context3.getString(R.string.close), null);
                    alertDialogBuilder3.a().show();
                    return;
                }
                StatusResponse statusResponse4 = (StatusResponse) resource2.data;
                if ((statusResponse4 != null ? statusResponse4.getError() : null) != null) {
                    StatusResponse statusResponse5 = (StatusResponse) resource2.data;
                    String error3 = statusResponse5 != null ? statusResponse5.getError() : null;
                    q4.p.c.i.c(error3);
                    if (!q4.p.c.i.a(error3, "")) {
                        Context context4 = (ManageLeadCompanyActivity) this.host;
                        StatusResponse statusResponse6 = (StatusResponse) resource2.data;
                        String error4 = statusResponse6 != null ? statusResponse6.getError() : null;
                        q4.p.c.i.c(error4);
                        q4.p.c.i.e(context4, "context");
                        q4.p.c.i.e(error4, "message");
                        i4.b.c.j.a alertDialogBuilder4 = new i4.b.c.j.a(context4);
                        String title4 = context4.getString(R.string.request_error);
                        AlertController.b params4 = alertDialogBuilder4.a;
                        params4.e = title4;
                        params4.g = error4;
                        params4.n = true;
                        alertDialogBuilder4.j(context4.getString(R.string.close), null);
                        alertDialogBuilder4.a().show();
                        return;
                    }
                }
                Intent intent = new Intent();
                ((ManageLeadCompanyActivity) this.host).setResult(-1, intent);
                ((ManageLeadCompanyActivity) this.host).finish();
            }
        }
    }
}
