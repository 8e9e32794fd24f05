package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.kpi.indicator.KpiIndicatorDialog;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponseKpiIndicator;

import kotlin.jvm.internal.Intrinsics;

/**
 * A view model observer responsible on responding of various states of the network call
 */
public final class ResponseObserver<T> implements Observer {
    // Selects which of the handlers below this instance runs.
    public final int kind;
    public final Object target;

    public ResponseObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                Resource resource = (Resource) t;
                KpiIndicatorDialog.getLoadingLayout((KpiIndicatorDialog) this.target).setVisibility(View.GONE);
                if (resource != null) {
                    boolean noError = true;
                    if (resource.getErrorMessage() != null) {
                        Context requireContext = ((KpiIndicatorDialog) this.target).requireContext();
                        String errorMessage = resource.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        Context context = requireContext;
                        String message = errorMessage;
                        i4.b.c.j.a builder = new i4.b.c.j.a(context);
                        String string = context.getString(R.string.request_error);
                        AlertController.b params = builder.a;
                        params.e = string;
                        params.g = message;
                        params.n = true;
                        builder.j(context.getString(R.string.close), null);
                        builder.a().show();
                        return;
                    }
                    Object data = resource.data;
                    Intrinsics.checkNotNull(data);
                    String error = ((StatusResponseKpiIndicator) data).getError();
                    if (error != null && !Intrinsics.areEqual(error, "")) {
                        noError = false;
                    }
                    if (noError) {
                        Toast.makeText(((KpiIndicatorDialog) this.target).requireContext(), ((StatusResponseKpiIndicator) resource.data).getSuccess(), 0).show();
                        KpiIndicatorDialog.getKpiIndicatorDialog((KpiIndicatorDialog) this.target).dismiss();
                        return;
                    }
                    Context requireContext2 = ((KpiIndicatorDialog) this.target).requireContext();
                    String error2 = ((StatusResponseKpiIndicator) resource.data).getError();
                    Intrinsics.checkNotNull(error2);
                    Context context2 = requireContext2;
                    String message2 = error2;
                    i4.b.c.j.a builder2 = new i4.b.c.j.a(context2);
                    String string2 = context2.getString(R.string.request_error);
                    AlertController.b params2 = builder2.a;
                    params2.e = string2;
                    params2.g = message2;
                    params2.n = true;
                    builder2.j(context2.getString(R.string.close), null);
                    builder2.a().show();
                    return;
                }
                return;
            case 1:
                Resource resource2 = (Resource) t;
                KpiIndicatorDialog.getLoadingLayout((KpiIndicatorDialog) this.target).setVisibility(View.GONE);
                if (resource2 != null) {
                    boolean noError2 = true;
                    if (resource2.getErrorMessage() != null) {
                        Context requireContext3 = ((KpiIndicatorDialog) this.target).requireContext();
                        String errorMessage2 = resource2.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage2);
                        Context context3 = requireContext3;
                        String message3 = errorMessage2;
                        i4.b.c.j.a builder3 = new i4.b.c.j.a(context3);
                        String string3 = context3.getString(R.string.request_error);
                        AlertController.b params3 = builder3.a;
                        params3.e = string3;
                        params3.g = message3;
                        params3.n = true;
                        builder3.j(context3.getString(R.string.close), null);
                        builder3.a().show();
                        return;
                    }
                    Object data2 = resource2.data;
                    Intrinsics.checkNotNull(data2);
                    String error3 = ((StatusResponseKpiIndicator) data2).getError();
                    if (error3 != null && !Intrinsics.areEqual(error3, "")) {
                        noError2 = false;
                    }
                    if (noError2) {
                        Toast.makeText(((KpiIndicatorDialog) this.target).requireContext(), ((StatusResponseKpiIndicator) resource2.data).getSuccess(), 0).show();
                        KpiIndicatorDialog.getKpiIndicatorDialog((KpiIndicatorDialog) this.target).dismiss();
                        return;
                    }
                    Context requireContext4 = ((KpiIndicatorDialog) this.target).requireContext();
                    String error4 = ((StatusResponseKpiIndicator) resource2.data).getError();
                    Intrinsics.checkNotNull(error4);
                    Context context4 = requireContext4;
                    String message4 = error4;
                    i4.b.c.j.a builder4 = new i4.b.c.j.a(context4);
                    String string4 = context4.getString(R.string.request_error);
                    AlertController.b params4 = builder4.a;
                    params4.e = string4;
                    params4.g = message4;
                    params4.n = true;
                    builder4.j(context4.getString(R.string.close), null);
                    builder4.a().show();
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
