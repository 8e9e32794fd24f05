package unnamed;

import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.ActivatePackage;
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity;

import kotlin.jvm.internal.Intrinsics;
import lib.logging.core.AppLogger;

public final class BuyEmpPackageResponseObserver<T> implements Observer<T> {
    public final Object activity;
    public final int mode;

    @Override
    public final void onChanged(T t) {
        switch (this.mode) {
            case 0:
                Resource resource = (Resource) t;
                Log.d("LOG_BILLING", "BuyEmpPackageActivity activatePackageResp");
                AppLogger.log("BuyEmpPackageActivity activatePackageResp");
                RelativeLayout relativeLayout = (RelativeLayout) ((BuyEmpPackageActivity) this.activity).findCachedView(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                if (resource != null && (resource.data != null || resource.message != null)) {
                    if (resource.getErrorMessage() != null) {
                        ((BuyEmpPackageActivity) this.activity).getPresenter().log("Exception happen while trying to input activate order no " + ((BuyEmpPackageActivity) this.activity).savedSku + ". Exception: " + resource.getErrorMessage());
                        AppLogger.log("Exception happen while trying to input activate order no " + ((BuyEmpPackageActivity) this.activity).savedSku + ". Exception: " + resource.getErrorMessage());
                        BuyEmpPackageActivity buyEmpPackageActivity = (BuyEmpPackageActivity) this.activity;
                        String str2 = resource.getErrorMessage() + " \n" + ((BuyEmpPackageActivity) this.activity).getString(R.string.purchasing_package_failed);
                        Intrinsics.checkNotNullParameter(buyEmpPackageActivity, "context");
                        Intrinsics.checkNotNullParameter(str2, "message");
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(buyEmpPackageActivity);
                        String string = buyEmpPackageActivity.getString(R.string.request_error);
                        AlertController.AlertParams params = alertDialogBuilder.P;
                        params.mTitle = string;
                        params.mMessage = str2;
                        alertDialogBuilder.P.mCancelable = true;
                        alertDialogBuilder.setPositiveButton(buyEmpPackageActivity.getString(R.string.close), null);
                        alertDialogBuilder.create().show();
                        return;
                    }
                    Object data = resource.data;
                    Intrinsics.checkNotNull(data);
                    if (!Intrinsics.areEqual(((ActivatePackage) data).getError(), "")) {
                        ((BuyEmpPackageActivity) this.activity).getPresenter().log("Order no " + ((BuyEmpPackageActivity) this.activity).savedSku + " returns error during activation. Error: " + ((ActivatePackage) resource.data).getError());
                        AppLogger.log("Order no " + ((BuyEmpPackageActivity) this.activity).savedSku + " returns error during activation. Error: " + ((ActivatePackage) resource.data).getError());
                        BuyEmpPackageActivity buyEmpPackageActivity2 = (BuyEmpPackageActivity) this.activity;
                        String error = ((ActivatePackage) resource.data).getError();
                        Intrinsics.checkNotNull(error);
                        String message = error + " \n" + ((BuyEmpPackageActivity) this.activity).getString(R.string.activating_package_failed);
                        Intrinsics.checkNotNullParameter(buyEmpPackageActivity2, "context");
                        Intrinsics.checkNotNullParameter(message, "message");
                        AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(buyEmpPackageActivity2);
                        String string2 = buyEmpPackageActivity2.getString(R.string.request_error);
                        AlertController.AlertParams params2 = alertDialogBuilder2.P;
                        params2.mTitle = string2;
                        params2.mMessage = message;
                        params2.mCancelable = true;
                        alertDialogBuilder2.setPositiveButton(buyEmpPackageActivity2.getString(R.string.close), null);
                        alertDialogBuilder2.create().show();
                        return;
                    }
                    ((BuyEmpPackageActivity) this.activity).getPresenter().log("Order no " + ((BuyEmpPackageActivity) this.activity).savedSku + " activated.");
                    ((BuyEmpPackageActivity) this.activity).getPresenter().log("Consuming order no " + ((BuyEmpPackageActivity) this.activity).savedSku + ".");
                    AppLogger.log("Order no " + ((BuyEmpPackageActivity) this.activity).savedSku + " activated.");
                    BuyEmpPackageActivity.showSuccessDialog((BuyEmpPackageActivity) this.activity);
                    return;
                }
                return;
            case 1:
                Resource resource2 = (Resource) t;
                Log.d("LOG_BILLING", "BuyEmpPackageActivity activateLatestSuspendPackageResp");
                AppLogger.log("BuyEmpPackageActivity activateLatestSuspendPackageResp");
                BuyEmpPackageActivity buyEmpPackageActivity3 = (BuyEmpPackageActivity) this.activity;
                buyEmpPackageActivity3.isFromPendingPurchase = false;
                RelativeLayout relativeLayout2 = (RelativeLayout) buyEmpPackageActivity3.findCachedView(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
                UtilsKt.setGone(relativeLayout2);
                if (resource2 != null && (resource2.data != null || resource2.message != null)) {
                    if (resource2.getErrorMessage() != null) {
                        ((BuyEmpPackageActivity) this.activity).getPresenter().log("Exception happen while trying to input activate order no " + ((BuyEmpPackageActivity) this.activity).savedSku + ". Exception: " + resource2.getErrorMessage());
                        AppLogger.log("Exception happen while trying to input activate order no " + ((BuyEmpPackageActivity) this.activity).savedSku + ". Exception: " + resource2.getErrorMessage());
                        BuyEmpPackageActivity buyEmpPackageActivity4 = (BuyEmpPackageActivity) this.activity;
                        String str3 = resource2.getErrorMessage() + " \n" + ((BuyEmpPackageActivity) this.activity).getString(R.string.purchasing_package_failed);
                        Intrinsics.checkNotNullParameter(buyEmpPackageActivity4, "context");
                        Intrinsics.checkNotNullParameter(str3, "message");
                        AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(buyEmpPackageActivity4);
                        String string3 = buyEmpPackageActivity4.getString(R.string.request_error);
                        AlertController.AlertParams params3 = alertDialogBuilder3.P;
                        params3.mTitle = string3;
                        params3.mMessage = str3;
                        alertDialogBuilder3.P.mCancelable = true;
                        alertDialogBuilder3.setPositiveButton(buyEmpPackageActivity4.getString(R.string.close), null);
                        alertDialogBuilder3.create().show();
                        return;
                    }
                    Object data2 = resource2.data;
                    Intrinsics.checkNotNull(data2);
                    if (!Intrinsics.areEqual(((ActivatePackage) data2).getError(), "")) {
                        ((BuyEmpPackageActivity) this.activity).getPresenter().log("Order no " + ((BuyEmpPackageActivity) this.activity).savedSku + " returns error during activation. Error: " + ((ActivatePackage) resource2.data).getError());
                        AppLogger.log("Order no " + ((BuyEmpPackageActivity) this.activity).savedSku + " returns error during activation. Error: " + ((ActivatePackage) resource2.data).getError());
                        BuyEmpPackageActivity buyEmpPackageActivity5 = (BuyEmpPackageActivity) this.activity;
                        String error2 = ((ActivatePackage) resource2.data).getError();
                        Intrinsics.checkNotNull(error2);
                        String message2 = error2 + " \n" + ((BuyEmpPackageActivity) this.activity).getString(R.string.activating_package_failed);
                        Intrinsics.checkNotNullParameter(buyEmpPackageActivity5, "context");
                        Intrinsics.checkNotNullParameter(message2, "message");
                        AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(buyEmpPackageActivity5);
                        String string4 = buyEmpPackageActivity5.getString(R.string.request_error);
                        AlertController.AlertParams params4 = alertDialogBuilder4.P;
                        params4.mTitle = string4;
                        params4.mMessage = message2;
                        params4.mCancelable = true;
                        alertDialogBuilder4.setPositiveButton(buyEmpPackageActivity5.getString(R.string.close), null);
                        alertDialogBuilder4.create().show();
                        return;
                    }
                    ((BuyEmpPackageActivity) this.activity).getPresenter().log("Order no " + ((BuyEmpPackageActivity) this.activity).savedSku + " activated.");
                    ((BuyEmpPackageActivity) this.activity).getPresenter().log("Consuming order no " + ((BuyEmpPackageActivity) this.activity).savedSku + ".");
                    AppLogger.log("Order no " + ((BuyEmpPackageActivity) this.activity).savedSku + " activated.");
                    BuyEmpPackageActivity.showSuccessDialog((BuyEmpPackageActivity) this.activity);
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public BuyEmpPackageResponseObserver(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }
}
