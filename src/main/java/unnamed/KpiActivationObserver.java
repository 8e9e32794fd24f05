package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.ActivatePackage;
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity;
import kotlin.jvm.internal.Intrinsics;

public final class KpiActivationObserver<T> implements Observer {
    public final int kind;
    public final Object owner;

    public KpiActivationObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            Resource resource = (Resource) obj;
            RelativeLayout relativeLayout = (RelativeLayout) ((BuyKpiPackageActivity) this.owner).findViewCached(R.id.loadingRl);
            Intrinsics.d(relativeLayout, "loadingRl");
            UtilsKt.setGone(relativeLayout);
            if (resource != null && (resource.data != null || resource.message != null)) {
                if (resource.getErrorMessage() != null) {
                    ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().addLog("Exception happen while trying to input activate kpi order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + ". Exception: " + resource.getErrorMessage());
                    j4.r.a.i.b("Exception happen while trying to input activate kpi order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + ". Exception: " + resource.getErrorMessage());
                    Context context = (BuyKpiPackageActivity) this.owner;
                    String message = resource.getErrorMessage() + " \n" + ((BuyKpiPackageActivity) this.owner).getString(R.string.purchasing_package_failed);
                    Intrinsics.e(context, "context");
                    Intrinsics.e(message, "message");
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);
                    AlertController.AlertParams params = builder.a;
                    params.e = title;
                    params.g = message;
                    params.n = true;
                    builder.j(context.getString(R.string.close), null);
                    builder.a().show();
                } else {
                    Object data = resource.data;
                    Intrinsics.c(data);
                    if (!Intrinsics.a(((ActivatePackage) data).getError(), "")) {
                        ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().addLog("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi returns error during activation. Error: " + ((ActivatePackage) resource.data).getError());
                        j4.r.a.i.b("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi returns error during activation. Error: " + ((ActivatePackage) resource.data).getError());
                        Context context2 = (BuyKpiPackageActivity) this.owner;
                        String error = ((ActivatePackage) resource.data).getError();
                        Intrinsics.c(error);
                        String message2 = error + " \n" + ((BuyKpiPackageActivity) this.owner).getString(R.string.activating_package_failed);
                        Intrinsics.e(context2, "context");
                        Intrinsics.e(message2, "message");
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(context2);
                        String title2 = context2.getString(R.string.request_error);
                        AlertController.AlertParams params2 = builder2.a;
                        params2.e = title2;
                        params2.g = message2;
                        params2.n = true;
                        builder2.j(context2.getString(R.string.close), null);
                        builder2.a().show();
                    } else {
                        RelativeLayout relativeLayout2 = (RelativeLayout) ((BuyKpiPackageActivity) this.owner).findViewCached(R.id.loadingRl);
                        Intrinsics.d(relativeLayout2, "loadingRl");
                        UtilsKt.makeVisible(relativeLayout2);
                        ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().addLog("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi activated.");
                        ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().addLog("Consuming kpi order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + '.');
                        j4.r.a.i.b("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi activated.");
                        BuyKpiPackageActivity.showPurchaseSuccessDialog((BuyKpiPackageActivity) this.owner);
                    }
                }
            }
        } else {
            Resource resource2 = (Resource) obj;
            RelativeLayout relativeLayout3 = (RelativeLayout) ((BuyKpiPackageActivity) this.owner).findViewCached(R.id.loadingRl);
            Intrinsics.d(relativeLayout3, "loadingRl");
            UtilsKt.setGone(relativeLayout3);
            if (resource2 != null && (resource2.data != null || resource2.message != null)) {
                if (resource2.getErrorMessage() != null) {
                    ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().addLog("Exception happen while trying to input activate kpi order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + ". Exception: " + resource2.getErrorMessage());
                    j4.r.a.i.b("Exception happen while trying to input activate kpi order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + ". Exception: " + resource2.getErrorMessage());
                    Context context3 = (BuyKpiPackageActivity) this.owner;
                    String message3 = resource2.getErrorMessage() + " \n" + ((BuyKpiPackageActivity) this.owner).getString(R.string.purchasing_package_failed);
                    Intrinsics.e(context3, "context");
                    Intrinsics.e(message3, "message");
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(context3);
                    String title3 = context3.getString(R.string.request_error);
                    AlertController.AlertParams params3 = builder3.a;
                    params3.e = title3;
                    params3.g = message3;
                    params3.n = true;
                    builder3.j(context3.getString(R.string.close), null);
                    builder3.a().show();
                } else {
                    Object data2 = resource2.data;
                    Intrinsics.c(data2);
                    if (!Intrinsics.a(((ActivatePackage) data2).getError(), "")) {
                        ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().addLog("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi returns error during activation. Error: " + ((ActivatePackage) resource2.data).getError());
                        j4.r.a.i.b("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi returns error during activation. Error: " + ((ActivatePackage) resource2.data).getError());
                        Context context4 = (BuyKpiPackageActivity) this.owner;
                        String error2 = ((ActivatePackage) resource2.data).getError();
                        Intrinsics.c(error2);
                        String message4 = error2 + " \n" + ((BuyKpiPackageActivity) this.owner).getString(R.string.activating_package_failed);
                        Intrinsics.e(context4, "context");
                        Intrinsics.e(message4, "message");
                        AlertDialog.Builder builder4 = new AlertDialog.Builder(context4);
                        String title4 = context4.getString(R.string.request_error);
                        AlertController.AlertParams params4 = builder4.a;
                        params4.e = title4;
                        params4.g = message4;
                        params4.n = true;
                        builder4.j(context4.getString(R.string.close), null);
                        builder4.a().show();
                    } else {
                        RelativeLayout relativeLayout4 = (RelativeLayout) ((BuyKpiPackageActivity) this.owner).findViewCached(R.id.loadingRl);
                        Intrinsics.d(relativeLayout4, "loadingRl");
                        UtilsKt.makeVisible(relativeLayout4);
                        ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().addLog("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi activated.");
                        ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().addLog("Consuming kpi order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + '.');
                        j4.r.a.i.b("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi activated.");
                        BuyKpiPackageActivity.showPurchaseSuccessDialog((BuyKpiPackageActivity) this.owner);
                    }
                }
            }
        }
    }
}
