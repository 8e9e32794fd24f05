package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponseKpiTemplate;
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.KpiTemplateActivity;

import app.network.api.Resource;
import app.core.common.base.data.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class KpiTemplateObserver<T> implements Observer {
    public final int kind;
    public final Object host;

    public KpiTemplateObserver(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        CharSequence message;
        String str = "context";
        String charSequence = "message";
        Resource resource;
        RelativeLayout relativeLayout;
        Activity activity;
        switch (this.kind) {
            case 1:
                resource = (Resource) obj;
                relativeLayout = (RelativeLayout) ((KpiTemplateActivity) this.host).findCachedView(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                ViewUtils.setGone(relativeLayout);
                if (resource != null) {
                    String str2;
                    if (resource.getErrorMessage() != null) {
                        Context context = (KpiTemplateActivity) this.host;
                        str2 = resource.getErrorMessage();
                        Intrinsics.checkNotNull(str2);
                        Intrinsics.checkNotNullParameter(context, str);
                        Intrinsics.checkNotNullParameter(str2, charSequence);
                        i4.b.c.j.a alertDialogBuilder = new i4.b.c.j.a(context);
                        message = context.getString(R.string.request_error);
                        AlertController.b alertParams = alertDialogBuilder.a;
                        alertParams.e = message;
                        alertParams.g = str2;
                        alertParams.n = true;
                        alertDialogBuilder.j(context.getString(R.string.close), null);
                        alertDialogBuilder.a().show();
                        return;
                    }
                    Object obj2 = resource.data;
                    Intrinsics.checkNotNull(obj2);
                    if (((StatusResponseKpiTemplate) obj2).getError() != null) {
                        if (!Intrinsics.areEqual(((StatusResponseKpiTemplate) resource.data).getError(), "")) {
                            Context context2 = (KpiTemplateActivity) this.host;
                            String error = ((StatusResponseKpiTemplate) resource.data).getError();
                            Intrinsics.checkNotNull(error);
                            Intrinsics.checkNotNullParameter(context2, str);
                            Intrinsics.checkNotNullParameter(error, charSequence);
                            i4.b.c.j.a alertDialogBuilder2 = new i4.b.c.j.a(context2);
                            CharSequence string = context2.getString(R.string.request_error);
                            AlertController.b alertParams2 = alertDialogBuilder2.a;
                            alertParams2.e = string;
                            alertParams2.g = error;
                            alertParams2.n = true;
                            alertDialogBuilder2.j(context2.getString(R.string.close), null);
                            alertDialogBuilder2.a().show();
                            return;
                        }
                    }
                    str2 = ((KpiTemplateActivity) this.host).action;
                    if (str2 != null) {
                        if (str2.hashCode() == 3108362 && str2.equals("edit")) {
                            activity = (KpiTemplateActivity) this.host;
                            Toast.makeText(activity, activity.getString(R.string.template_saved), 0).show();
                            ((KpiTemplateActivity) this.host).setResult(-1, new Intent());
                            ((KpiTemplateActivity) this.host).finish();
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("action");
                    throw null;
                }
                return;
            case 0:
                resource = (Resource) obj;
                relativeLayout = (RelativeLayout) ((KpiTemplateActivity) this.host).findCachedView(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                ViewUtils.setGone(relativeLayout);
                if (resource != null) {
                    String str3;
                    if (resource.getErrorMessage() != null) {
                        Context context3 = (KpiTemplateActivity) this.host;
                        str3 = resource.getErrorMessage();
                        Intrinsics.checkNotNull(str3);
                        Intrinsics.checkNotNullParameter(context3, str);
                        Intrinsics.checkNotNullParameter(str3, charSequence);
                        i4.b.c.j.a alertDialogBuilder3 = new i4.b.c.j.a(context3);
                        message = context3.getString(R.string.request_error);
                        AlertController.b alertParams3 = alertDialogBuilder3.a;
                        alertParams3.e = message;
                        alertParams3.g = str3;
                        alertParams3.n = true;
                        alertDialogBuilder3.j(context3.getString(R.string.close), null);
                        alertDialogBuilder3.a().show();
                        return;
                    }
                    Object obj4 = resource.data;
                    Intrinsics.checkNotNull(obj4);
                    if (((StatusResponseKpiTemplate) obj4).getError() != null) {
                        if (!Intrinsics.areEqual(((StatusResponseKpiTemplate) resource.data).getError(), "")) {
                            Context context4 = (KpiTemplateActivity) this.host;
                            str3 = ((StatusResponseKpiTemplate) resource.data).getError();
                            Intrinsics.checkNotNull(str3);
                            Intrinsics.checkNotNullParameter(context4, str);
                            Intrinsics.checkNotNullParameter(str3, charSequence);
                            i4.b.c.j.a alertDialogBuilder4 = new i4.b.c.j.a(context4);
                            CharSequence string2 = context4.getString(R.string.request_error);
                            AlertController.b alertParams4 = alertDialogBuilder4.a;
                            alertParams4.e = string2;
                            alertParams4.g = str3;
                            alertParams4.n = true;
                            alertDialogBuilder4.j(context4.getString(R.string.close), null);
                            alertDialogBuilder4.a().show();
                            return;
                        }
                    }
                    str3 = ((KpiTemplateActivity) this.host).action;
                    if (str3 != null) {
                        if (str3.hashCode() == 96417 && str3.equals("add")) {
                            activity = (KpiTemplateActivity) this.host;
                            Toast.makeText(activity, activity.getString(R.string.template_saved), 0).show();
                            ((KpiTemplateActivity) this.host).finish();
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("action");
                    throw null;
                }
                return;
            default:
                throw null;
        }
    }
}
