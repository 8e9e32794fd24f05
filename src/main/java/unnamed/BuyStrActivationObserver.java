package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.ActivatePackage;
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BuyStrActivationObserver<T> implements Observer {
    public final int kind;
    public final Object host;

    public BuyStrActivationObserver(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onChanged(Object resp) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // Kind 1 also writes the billing log and clears the pending-purchase flag.
            Resource it = (Resource) resp;
            Log.d("LOG_BILLING", "BuyStrPackageActivity activateLatestSuspendPackageResp");
            j4.r.a.i.b("BuyStrPackageActivity activateLatestSuspendPackageResp");
            BuyStrPackageActivity activity = (BuyStrPackageActivity) this.host;
            activity.isFromPendingPurchase = false;
            RelativeLayout relativeLayout = (RelativeLayout) activity.findCachedView(R.id.loadingRl);
            UtilsKt.setGone(relativeLayout);
            if (it != null && (it.data != null || it.message != null)) {
                if (it.getErrorMessage() != null) {
                    ((BuyStrPackageActivity) this.host).getPurchaseViewModel()
                            .addLog("Exception happen while trying to input activate storage order no "
                            + ((BuyStrPackageActivity) this.host).getOrderNo() + ". Exception: " + it.getErrorMessage());
                    j4.r.a.i.b("Exception happen while trying to input activate storage order no "
                            + ((BuyStrPackageActivity) this.host).getOrderNo() + ". Exception: " + it.getErrorMessage());
                    Context context = (BuyStrPackageActivity) this.host;
                    String message = it.getErrorMessage() + " \n"
                            + ((BuyStrPackageActivity) this.host).getString(R.string.purchasing_package_failed);
                    i4.b.c.j.a builder = new i4.b.c.j.a(context);
                    String string = context.getString(R.string.request_error);
                    AlertController.b params = builder.a;
                    params.e = string;
                    params.g = message;
                    params.n = true;
                    builder.j(context.getString(R.string.close), null);
                    builder.a().show();
                } else {
                    Object data = it.data;
                    Intrinsics.checkNotNull(data);
                    if (!Intrinsics.areEqual(((ActivatePackage) data).getError(), "")) {
                        ((BuyStrPackageActivity) this.host).getPurchaseViewModel()
                                .addLog("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo()
                                + " storage returns error during activation. Error: " + ((ActivatePackage) it.data).getError());
                        j4.r.a.i.b("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo()
                                + " storage returns error during activation. Error: " + ((ActivatePackage) it.data).getError());
                        Context context = (BuyStrPackageActivity) this.host;
                        String error = ((ActivatePackage) it.data).getError();
                        Intrinsics.checkNotNull(error);
                        String message = error + " \n"
                                + ((BuyStrPackageActivity) this.host).getString(R.string.activating_package_failed);
                        i4.b.c.j.a builder = new i4.b.c.j.a(context);
                        String string = context.getString(R.string.request_error);
                        AlertController.b params = builder.a;
                        params.e = string;
                        params.g = message;
                        params.n = true;
                        builder.j(context.getString(R.string.close), null);
                        builder.a().show();
                    } else {
                        RelativeLayout relativeLayout2 = (RelativeLayout) ((BuyStrPackageActivity) this.host).findCachedView(R.id.loadingRl);
                        UtilsKt.makeVisible(relativeLayout2);
                        ((BuyStrPackageActivity) this.host).getPurchaseViewModel().addLog("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo() + " storage activated.");
                        ((BuyStrPackageActivity) this.host).getPurchaseViewModel().addLog("Consuming storage order no " + ((BuyStrPackageActivity) this.host).getOrderNo() + '.');
                        j4.r.a.i.b("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo() + " storage activated.");
                        BuyStrPackageActivity.showPurchaseSuccessDialog((BuyStrPackageActivity) this.host);
                    }
                }
            }
            return;
        }
        Resource it2 = (Resource) resp;
        RelativeLayout relativeLayout3 = (RelativeLayout) ((BuyStrPackageActivity) this.host).findCachedView(R.id.loadingRl);
        UtilsKt.setGone(relativeLayout3);
        if (it2 != null && (it2.data != null || it2.message != null)) {
            if (it2.getErrorMessage() != null) {
                ((BuyStrPackageActivity) this.host).getPurchaseViewModel()
                        .addLog("Exception happen while trying to input activate storage order no "
                        + ((BuyStrPackageActivity) this.host).getOrderNo() + ". Exception: " + it2.getErrorMessage());
                j4.r.a.i.b("Exception happen while trying to input activate storage order no "
                        + ((BuyStrPackageActivity) this.host).getOrderNo() + ". Exception: " + it2.getErrorMessage());
                Context context = (BuyStrPackageActivity) this.host;
                String message = it2.getErrorMessage() + " \n"
                        + ((BuyStrPackageActivity) this.host).getString(R.string.purchasing_package_failed);
                i4.b.c.j.a builder = new i4.b.c.j.a(context);
                String string = context.getString(R.string.request_error);
                AlertController.b params = builder.a;
                params.e = string;
                params.g = message;
                params.n = true;
                builder.j(context.getString(R.string.close), null);
                builder.a().show();
            } else {
                Object data = it2.data;
                Intrinsics.checkNotNull(data);
                if (!Intrinsics.areEqual(((ActivatePackage) data).getError(), "")) {
                    ((BuyStrPackageActivity) this.host).getPurchaseViewModel()
                            .addLog("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo()
                            + " storage returns error during activation. Error: " + ((ActivatePackage) it2.data).getError());
                    j4.r.a.i.b("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo()
                            + " storage returns error during activation. Error: " + ((ActivatePackage) it2.data).getError());
                    Context context = (BuyStrPackageActivity) this.host;
                    String error = ((ActivatePackage) it2.data).getError();
                    Intrinsics.checkNotNull(error);
                    String message = error + " \n"
                            + ((BuyStrPackageActivity) this.host).getString(R.string.activating_package_failed);
                    i4.b.c.j.a builder = new i4.b.c.j.a(context);
                    String string = context.getString(R.string.request_error);
                    AlertController.b params = builder.a;
                    params.e = string;
                    params.g = message;
                    params.n = true;
                    builder.j(context.getString(R.string.close), null);
                    builder.a().show();
                } else {
                    RelativeLayout relativeLayout4 = (RelativeLayout) ((BuyStrPackageActivity) this.host).findCachedView(R.id.loadingRl);
                    UtilsKt.makeVisible(relativeLayout4);
                    ((BuyStrPackageActivity) this.host).getPurchaseViewModel().addLog("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo() + " storage activated.");
                    j4.r.a.i.b("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo() + " storage activated.");
                    ((BuyStrPackageActivity) this.host).getPurchaseViewModel().addLog("Consuming storage order no " + ((BuyStrPackageActivity) this.host).getOrderNo() + '.');
                    BuyStrPackageActivity.showPurchaseSuccessDialog((BuyStrPackageActivity) this.host);
                }
            }
        }
    }
}
