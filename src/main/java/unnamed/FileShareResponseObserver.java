package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;

import app.source.main.common.util.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.filesharing.MultiSelectFileActivity;

/**
 * Observes request results for {@link MultiSelectFileActivity}; {@code mode} selects which request is handled.
 */
public final class FileShareResponseObserver<T> implements i4.q.p {
    public final int mode;
    public final Object host;

    public FileShareResponseObserver(int i, Object obj) {
        this.mode = i;
        this.host = obj;
    }

    @Override
    public final void onChanged(Object value) {
        int i = this.mode;
        if (i != 0) {
            boolean proceed = true;
            if (i == 1) {
                Resource resource = (Resource) value;
                RelativeLayout relativeLayout = (RelativeLayout) ((MultiSelectFileActivity) this.host).findViewCached(R.id.loadingRl);
                q4.p.c.i.d(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                Context context = (MultiSelectFileActivity) this.host;
                q4.p.c.i.e(context, "context");
                if (resource != null) {
                    if (resource.data == null && resource.message == null) {
                        proceed = false;
                    }
                    if (proceed) {
                        if (resource.getErrorMessage() != null) {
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
                        } else {
                            StatusResponse statusResponse = (StatusResponse) resource.data;
                            q4.p.c.i.c(statusResponse);
                            if (statusResponse.getError() != null) {
                                StatusResponse statusResponse2 = (StatusResponse) resource.data;
                                q4.p.c.i.c(statusResponse2);
                                String error = statusResponse2.getError();
                                if (!q4.p.c.i.a(error != null ? error : "", "")) {
                                    proceed = false;
                                }
                            }
                            if (proceed) {
                                ((MultiSelectFileActivity) this.host).getViewModel().repository.refresh();
                                ((MultiSelectFileActivity) this.host).finish();
                                return;
                            }
                            Context context2 = (MultiSelectFileActivity) this.host;
                            StatusResponse statusResponse3 = (StatusResponse) resource.data;
                            q4.p.c.i.c(statusResponse3);
                            String error2 = statusResponse3.getError();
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
                        }
                    }
                }
            } else {
                throw null;
            }
        } else {
            Resource resource2 = (Resource) value;
            RelativeLayout relativeLayout2 = (RelativeLayout) ((MultiSelectFileActivity) this.host).findViewCached(R.id.loadingRl);
            q4.p.c.i.d(relativeLayout2, "loadingRl");
            UtilsKt.setGone(relativeLayout2);
            if (resource2 != null) {
                if (resource2.getErrorMessage() != null) {
                    Context context3 = (MultiSelectFileActivity) this.host;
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
                q4.p.c.i.c(statusResponse4);
                if (statusResponse4.getError() != null) {
                    StatusResponse statusResponse5 = (StatusResponse) resource2.data;
                    String error3 = statusResponse5.getError();
                    // "0" from this request means no error
                    if (!q4.u.e.h(error3, "0", false, 2)) {
                        Context context4 = (MultiSelectFileActivity) this.host;
                        StatusResponse statusResponse6 = (StatusResponse) resource2.data;
                        q4.p.c.i.c(statusResponse6);
                        String error4 = statusResponse6.getError();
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
                ((MultiSelectFileActivity) this.host).getViewModel().repository.refresh();
                ((MultiSelectFileActivity) this.host).finish();
            }
        }
    }
}
