package unnamed;

import android.util.Log;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.ActivatePackage;
import co.evnero.bosscompany.module.packages.purchase.BuyCrmPackageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BillingActivationObserver<T> implements Observer {
    public final int id;
    public final Object activity;

    public BillingActivationObserver(int id, Object activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                throw null;
            } else {
                Resource resource = (Resource) obj;
                Log.d("LOG_BILLING", "BuyCrmPackageActivity activateLatestSuspendPackageResp");
                j4.r.a.i.b("BuyCrmPackageActivity activateLatestSuspendPackageResp");
                ((BuyCrmPackageActivity) this.activity).isFromPendingPurchase = false;
                RelativeLayout relativeLayout = (RelativeLayout) ((BuyCrmPackageActivity) this.activity).findCachedView(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                if (resource != null && (resource.data != null || resource.message != null)) {
                    if (resource.getErrorMessage() != null) {
                        ((BuyCrmPackageActivity) this.activity).getViewModel().log("Exception happen while trying to input activate crm order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + ". Exception: " + resource.getErrorMessage());
                        j4.r.a.i.b("Exception happen while trying to input activate crm order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + ". Exception: " + resource.getErrorMessage());
                        BuyCrmPackageActivity buyCrmPackageActivity = (BuyCrmPackageActivity) this.activity;
                        String message = resource.getErrorMessage() + " \n" + ((BuyCrmPackageActivity) this.activity).getString(R.string.purchasing_package_failed);
                        Intrinsics.checkNotNullParameter(buyCrmPackageActivity, "context");
                        Intrinsics.checkNotNullParameter(message, "message");
                        i4.b.c.j.a alertDialogBuilder = new i4.b.c.j.a(buyCrmPackageActivity);
                        alertDialogBuilder.a.e = buyCrmPackageActivity.getString(R.string.request_error);
                        alertDialogBuilder.a.g = message;
                        alertDialogBuilder.a.n = true;
                        alertDialogBuilder.j(buyCrmPackageActivity.getString(R.string.close), null);
                        alertDialogBuilder.a().show();
                        return;
                    }
                    Object data = resource.data;
                    Intrinsics.checkNotNull(data);
                    if (!Intrinsics.areEqual(((ActivatePackage) data).getError(), "")) {
                        ((BuyCrmPackageActivity) this.activity).getViewModel().log("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm returns error during activation. Error: " + ((ActivatePackage) resource.data).getError());
                        j4.r.a.i.b("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm returns error during activation. Error: " + ((ActivatePackage) resource.data).getError());
                        BuyCrmPackageActivity buyCrmPackageActivity2 = (BuyCrmPackageActivity) this.activity;
                        String error = ((ActivatePackage) resource.data).getError();
                        Intrinsics.checkNotNull(error);
                        String message2 = error + " \n" + ((BuyCrmPackageActivity) this.activity).getString(R.string.activating_package_failed);
                        Intrinsics.checkNotNullParameter(buyCrmPackageActivity2, "context");
                        Intrinsics.checkNotNullParameter(message2, "message");
                        i4.b.c.j.a alertDialogBuilder2 = new i4.b.c.j.a(buyCrmPackageActivity2);
                        alertDialogBuilder2.a.e = buyCrmPackageActivity2.getString(R.string.request_error);
                        alertDialogBuilder2.a.g = message2;
                        alertDialogBuilder2.a.n = true;
                        alertDialogBuilder2.j(buyCrmPackageActivity2.getString(R.string.close), null);
                        alertDialogBuilder2.a().show();
                        return;
                    }
                    RelativeLayout relativeLayout2 = (RelativeLayout) ((BuyCrmPackageActivity) this.activity).findCachedView(R.id.loadingRl);
                    Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
                    UtilsKt.makeVisible(relativeLayout2);
                    ((BuyCrmPackageActivity) this.activity).getViewModel().log("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm activated.");
                    ((BuyCrmPackageActivity) this.activity).getViewModel().log("Consuming crm order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + ".");
                    j4.r.a.i.b("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm activated.");
                    BuyCrmPackageActivity.showPurchaseSuccessDialog((BuyCrmPackageActivity) this.activity);
                }
            }
        } else {
            Resource resource2 = (Resource) obj;
            RelativeLayout relativeLayout3 = (RelativeLayout) ((BuyCrmPackageActivity) this.activity).findCachedView(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout3, "loadingRl");
            UtilsKt.setGone(relativeLayout3);
            if (resource2 != null && (resource2.data != null || resource2.message != null)) {
                if (resource2.getErrorMessage() != null) {
                    ((BuyCrmPackageActivity) this.activity).getViewModel().log("Exception happen while trying to input activate crm order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + ". Exception: " + resource2.getErrorMessage());
                    j4.r.a.i.b("Exception happen while trying to input activate crm order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + ". Exception: " + resource2.getErrorMessage());
                    BuyCrmPackageActivity buyCrmPackageActivity3 = (BuyCrmPackageActivity) this.activity;
                    String message3 = resource2.getErrorMessage() + " \n" + ((BuyCrmPackageActivity) this.activity).getString(R.string.purchasing_package_failed);
                    Intrinsics.checkNotNullParameter(buyCrmPackageActivity3, "context");
                    Intrinsics.checkNotNullParameter(message3, "message");
                    i4.b.c.j.a alertDialogBuilder3 = new i4.b.c.j.a(buyCrmPackageActivity3);
                    alertDialogBuilder3.a.e = buyCrmPackageActivity3.getString(R.string.request_error);
                    alertDialogBuilder3.a.g = message3;
                    alertDialogBuilder3.a.n = true;
                    alertDialogBuilder3.j(buyCrmPackageActivity3.getString(R.string.close), null);
                    alertDialogBuilder3.a().show();
                    return;
                }
                Object data2 = resource2.data;
                Intrinsics.checkNotNull(data2);
                if (!Intrinsics.areEqual(((ActivatePackage) data2).getError(), "")) {
                    ((BuyCrmPackageActivity) this.activity).getViewModel().log("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm returns error during activation. Error: " + ((ActivatePackage) resource2.data).getError());
                    j4.r.a.i.b("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm returns error during activation. Error: " + ((ActivatePackage) resource2.data).getError());
                    BuyCrmPackageActivity buyCrmPackageActivity4 = (BuyCrmPackageActivity) this.activity;
                    String error2 = ((ActivatePackage) resource2.data).getError();
                    Intrinsics.checkNotNull(error2);
                    String message4 = error2 + " \n" + ((BuyCrmPackageActivity) this.activity).getString(R.string.activating_package_failed);
                    Intrinsics.checkNotNullParameter(buyCrmPackageActivity4, "context");
                    Intrinsics.checkNotNullParameter(message4, "message");
                    i4.b.c.j.a alertDialogBuilder4 = new i4.b.c.j.a(buyCrmPackageActivity4);
                    alertDialogBuilder4.a.e = buyCrmPackageActivity4.getString(R.string.request_error);
                    alertDialogBuilder4.a.g = message4;
                    alertDialogBuilder4.a.n = true;
                    alertDialogBuilder4.j(buyCrmPackageActivity4.getString(R.string.close), null);
                    alertDialogBuilder4.a().show();
                    return;
                }
                RelativeLayout relativeLayout4 = (RelativeLayout) ((BuyCrmPackageActivity) this.activity).findCachedView(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout4, "loadingRl");
                UtilsKt.makeVisible(relativeLayout4);
                ((BuyCrmPackageActivity) this.activity).getViewModel().log("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm activated.");
                ((BuyCrmPackageActivity) this.activity).getViewModel().log("Consuming crm order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + ".");
                j4.r.a.i.b("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm activated.");
                BuyCrmPackageActivity.showPurchaseSuccessDialog((BuyCrmPackageActivity) this.activity);
            }
        }
    }
}
