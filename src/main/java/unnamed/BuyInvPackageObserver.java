package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;
import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.ActivatePackage;
import co.evnero.bosscompany.module.packages.purchase.BuyInvPackageActivity;

import app.network.api.Resource;
import app.core.common.base.data.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BuyInvPackageObserver<T> implements Observer {
    public final int kind;
    public final Object host;

    public BuyInvPackageObserver(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        StringBuilder stringBuilder;
        CharSequence message;
        String str = "context";
        String charSequence = "message";
        Object error;
        RelativeLayout relativeLayout;
        switch (this.kind) {
            case 1:
                Resource resource = (Resource) obj;
                relativeLayout = (RelativeLayout) ((BuyInvPackageActivity) this.host).findCachedView(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                ViewUtils.setGone(relativeLayout);
                if (resource != null && !(resource.data == null && resource.message == null)) {
                    if (resource.getErrorMessage() != null) {
                        ((BuyInvPackageActivity) this.host).getViewModel().log("Exception happen while trying to input activate invoice order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + ". Exception: " + resource.getErrorMessage());
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("Exception happen while trying to input activate invoice order no ");
                        stringBuilder.append(((BuyInvPackageActivity) this.host).getOrderNo());
                        stringBuilder.append(". Exception: ");
                        stringBuilder.append(resource.getErrorMessage());
                        j4.r.a.i.b(stringBuilder.toString());
                        Context context = (BuyInvPackageActivity) this.host;
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(resource.getErrorMessage());
                        stringBuilder.append(" \n");
                        stringBuilder.append(((BuyInvPackageActivity) this.host).getString(R.string.purchasing_package_failed));
                        String stringBuilder2 = stringBuilder.toString();
                        Intrinsics.checkNotNullParameter(context, str);
                        Intrinsics.checkNotNullParameter(stringBuilder2, charSequence);
                        i4.b.c.j.a alertDialogBuilder = new i4.b.c.j.a(context);
                        message = context.getString(R.string.request_error);
                        AlertController.b alertParams = alertDialogBuilder.a;
                        alertParams.e = message;
                        alertParams.g = stringBuilder2;
                        alertParams.n = true;
                        alertDialogBuilder.j(context.getString(R.string.close), null);
                        alertDialogBuilder.a().show();
                    } else {
                        error = resource.data;
                        Intrinsics.checkNotNull(error);
                        if (Intrinsics.areEqual(((ActivatePackage) error).getError(), "")) {
                            relativeLayout = (RelativeLayout) ((BuyInvPackageActivity) this.host).findCachedView(R.id.loadingRl);
                            Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                            ViewUtils.makeVisible(relativeLayout);
                            ((BuyInvPackageActivity) this.host).getViewModel().log("Order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + " invoice activated.");
                            ((BuyInvPackageActivity) this.host).getViewModel().log("Consuming invoice order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + ".");
                            StringBuilder stringBuilder3 = new StringBuilder();
                            stringBuilder3.append("Order no ");
                            stringBuilder3.append(((BuyInvPackageActivity) this.host).getOrderNo());
                            stringBuilder3.append(" invoice activated.");
                            j4.r.a.i.b(stringBuilder3.toString());
                            BuyInvPackageActivity.showSuccessDialog((BuyInvPackageActivity) this.host);
                        } else {
                            ((BuyInvPackageActivity) this.host).getViewModel().log("Order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + " Invoice returns error during activation. Error: " + ((ActivatePackage) resource.data).getError());
                            StringBuilder stringBuilder4;
                            stringBuilder4 = new StringBuilder();
                            stringBuilder4.append("Order no ");
                            stringBuilder4.append(((BuyInvPackageActivity) this.host).getOrderNo());
                            stringBuilder4.append(" Invoice returns error during activation. Error: ");
                            stringBuilder4.append(((ActivatePackage) resource.data).getError());
                            j4.r.a.i.b(stringBuilder4.toString());
                            Context context2 = (BuyInvPackageActivity) this.host;
                            error = ((ActivatePackage) resource.data).getError();
                            Intrinsics.checkNotNull(error);
                            message = error + " \n" + ((BuyInvPackageActivity) this.host).getString(R.string.activating_package_failed);
                            Intrinsics.checkNotNullParameter(context2, str);
                            Intrinsics.checkNotNullParameter(message, charSequence);
                            i4.b.c.j.a alertDialogBuilder2 = new i4.b.c.j.a(context2);
                            CharSequence string = context2.getString(R.string.request_error);
                            AlertController.b alertParams2 = alertDialogBuilder2.a;
                            alertParams2.e = string;
                            alertParams2.g = message;
                            alertParams2.n = true;
                            alertDialogBuilder2.j(context2.getString(R.string.close), null);
                            alertDialogBuilder2.a().show();
                        }
                    }
                }
                return;
            case 0:
                Resource resource2 = (Resource) obj;
                relativeLayout = (RelativeLayout) ((BuyInvPackageActivity) this.host).findCachedView(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                ViewUtils.setGone(relativeLayout);
                if (resource2 != null && !(resource2.data == null && resource2.message == null)) {
                    if (resource2.getErrorMessage() != null) {
                        ((BuyInvPackageActivity) this.host).getViewModel().log("Exception happen while trying to input activate invoice order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + ". Exception: " + resource2.getErrorMessage());
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("Exception happen while trying to input activate invoice order no ");
                        stringBuilder.append(((BuyInvPackageActivity) this.host).getOrderNo());
                        stringBuilder.append(". Exception: ");
                        stringBuilder.append(resource2.getErrorMessage());
                        j4.r.a.i.b(stringBuilder.toString());
                        Context context3 = (BuyInvPackageActivity) this.host;
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(resource2.getErrorMessage());
                        stringBuilder.append(" \n");
                        stringBuilder.append(((BuyInvPackageActivity) this.host).getString(R.string.purchasing_package_failed));
                        String text = stringBuilder.toString();
                        Intrinsics.checkNotNullParameter(context3, str);
                        Intrinsics.checkNotNullParameter(text, charSequence);
                        i4.b.c.j.a alertDialogBuilder3 = new i4.b.c.j.a(context3);
                        message = context3.getString(R.string.request_error);
                        AlertController.b alertParams3 = alertDialogBuilder3.a;
                        alertParams3.e = message;
                        alertParams3.g = text;
                        alertParams3.n = true;
                        alertDialogBuilder3.j(context3.getString(R.string.close), null);
                        alertDialogBuilder3.a().show();
                    } else {
                        error = resource2.data;
                        Intrinsics.checkNotNull(error);
                        if (Intrinsics.areEqual(((ActivatePackage) error).getError(), "")) {
                            relativeLayout = (RelativeLayout) ((BuyInvPackageActivity) this.host).findCachedView(R.id.loadingRl);
                            Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                            ViewUtils.makeVisible(relativeLayout);
                            ((BuyInvPackageActivity) this.host).getViewModel().log("Order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + " invoice activated.");
                            ((BuyInvPackageActivity) this.host).getViewModel().log("Consuming invoice order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + ".");
                            StringBuilder stringBuilder4 = new StringBuilder();
                            stringBuilder4.append("Order no ");
                            stringBuilder4.append(((BuyInvPackageActivity) this.host).getOrderNo());
                            stringBuilder4.append(" invoice activated.");
                            j4.r.a.i.b(stringBuilder4.toString());
                            BuyInvPackageActivity.showSuccessDialog((BuyInvPackageActivity) this.host);
                        } else {
                            ((BuyInvPackageActivity) this.host).getViewModel().log("Order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + " invoice returns error during activation. Error: " + ((ActivatePackage) resource2.data).getError());
                            StringBuilder stringBuilder5;
                            stringBuilder5 = new StringBuilder();
                            stringBuilder5.append("Order no ");
                            stringBuilder5.append(((BuyInvPackageActivity) this.host).getOrderNo());
                            stringBuilder5.append(" invoice returns error during activation. Error: ");
                            stringBuilder5.append(((ActivatePackage) resource2.data).getError());
                            j4.r.a.i.b(stringBuilder5.toString());
                            Context context4 = (BuyInvPackageActivity) this.host;
                            error = ((ActivatePackage) resource2.data).getError();
                            Intrinsics.checkNotNull(error);
                            message = error + " \n" + ((BuyInvPackageActivity) this.host).getString(R.string.activating_package_failed);
                            Intrinsics.checkNotNullParameter(context4, str);
                            Intrinsics.checkNotNullParameter(message, charSequence);
                            i4.b.c.j.a alertDialogBuilder4 = new i4.b.c.j.a(context4);
                            CharSequence string2 = context4.getString(R.string.request_error);
                            AlertController.b alertParams4 = alertDialogBuilder4.a;
                            alertParams4.e = string2;
                            alertParams4.g = message;
                            alertParams4.n = true;
                            alertDialogBuilder4.j(context4.getString(R.string.close), null);
                            alertDialogBuilder4.a().show();
                        }
                    }
                }
                return;
            default:
                throw null;
        }
    }
}
