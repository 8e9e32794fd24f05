/*
 * Reacts to a posted Resource result on a purchase screen by hiding the loading overlay and then
 * showing one of three outcomes. An error message on the Resource produces an error dialog, and a
 * non-empty error string inside the ActivatePackage payload produces a second, different error
 * dialog. Otherwise two purchase log entries are written and the activity's success dialog is
 * shown. Each outcome that gets past the null check is logged through the presenter's logPurchase
 * and through AppLogger, together with the activity's saved SKU. The mode chosen at construction
 * picks the branch: mode 1 also clears the activity's pending-purchase flag first, and both modes
 * share the rest of the handling.
 */
package unnamed;

import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.ActivatePackage;
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity;

import kotlin.jvm.internal.Intrinsics;
import app.util.AppLogger;

/**
 * The same observer class serves two result streams, picked by mode, and every branch casts the
 * held object to BuyEmpPackageActivity.
 */
public final class BuyEmpPackageResponseObserver<T> implements Observer<T> {
    /**
     * Stored as Object and cast on each use, so passing anything other than a
     * BuyEmpPackageActivity fails with ClassCastException when the first result arrives.
     */
    public final Object activity;
    /**
     * Valid values are 0 and 1; any other value makes onChanged throw a NullPointerException
     * through the default branch.
     */
    public final int mode;

    @Override
    public final void onChanged(T t) {
        switch (this.mode) {
            case 0:
                // The posted value is expected to be a Resource; a null value is allowed and only
                // hides the overlay.
                Resource resource = (Resource) t;
                Log.d("LOG_BILLING", "BuyEmpPackageActivity activatePackageResp");
                AppLogger.log("BuyEmpPackageActivity activatePackageResp");
                // The overlay is hidden before any result check, so it disappears even when the
                // result is null or empty and nothing else is shown.
                RelativeLayout relativeLayout = (RelativeLayout) ((BuyEmpPackageActivity) this.activity).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                // Only a result carrying data or a message is handled; a null Resource, or one
                // with both fields null, returns silently.
                if (resource != null && (resource.getData() != null || resource.getMessage() != null)) {
                    // An error message takes precedence over any data, and its dialog pairs that
                    // message with the purchasing-failed text rather than the activating-failed
                    // text.
                    if (resource.getErrorMessage() != null) {
                        ((BuyEmpPackageActivity) this.activity).getPresenter().logPurchase("Exception happen while trying to input activate order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + ". Exception: " + resource.getErrorMessage());
                        AppLogger.log("Exception happen while trying to input activate order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + ". Exception: " + resource.getErrorMessage());
                        BuyEmpPackageActivity buyEmpPackageActivity = (BuyEmpPackageActivity) this.activity;
                        // The space-newline separator puts the raw error on its own line, e.g.
                        // "timeout \n" followed by the localized failure text.
                        String str2 = resource.getErrorMessage() + " \n" + ((BuyEmpPackageActivity) this.activity).getString(R.string.purchasing_package_failed);
                        Intrinsics.checkNotNullParameter(buyEmpPackageActivity, "context");
                        Intrinsics.checkNotNullParameter(str2, "message");
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(buyEmpPackageActivity);
                        String string = buyEmpPackageActivity.getString(R.string.request_error);
                        alertDialogBuilder.setTitle(string);
                        alertDialogBuilder.setMessage(str2);
                        // Cancelable, with a Close button that has no listener, so dismissing the
                        // dialog only closes it and starts no retry.
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setPositiveButton(buyEmpPackageActivity.getString(R.string.close), null);
                        alertDialogBuilder.create().show();
                        // Returning here keeps the error path from also reaching the payload
                        // checks below.
                        return;
                    }
                    Object data = resource.getData();
                    // Once the error message is absent the payload must be present; a result
                    // carrying only a message and no data makes checkNotNull throw here.
                    Intrinsics.checkNotNull(data);
                    // An error equal to the empty string means activation succeeded; any other
                    // value, null included, takes the failure branch.
                    if (!Intrinsics.areEqual(((ActivatePackage) data).getError(), "")) {
                        ((BuyEmpPackageActivity) this.activity).getPresenter().logPurchase("Order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + " returns error during activation. Error: " + ((ActivatePackage) resource.getData()).getError());
                        AppLogger.log("Order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + " returns error during activation. Error: " + ((ActivatePackage) resource.getData()).getError());
                        BuyEmpPackageActivity buyEmpPackageActivity2 = (BuyEmpPackageActivity) this.activity;
                        String error = ((ActivatePackage) resource.getData()).getError();
                        // The error must be non-null to build the message; checkNotNull throws
                        // otherwise.
                        Intrinsics.checkNotNull(error);
                        // The activating-failed text is used here, so the user can tell this
                        // failure apart from the exception path above.
                        String message = error + " \n" + ((BuyEmpPackageActivity) this.activity).getString(R.string.activating_package_failed);
                        Intrinsics.checkNotNullParameter(buyEmpPackageActivity2, "context");
                        Intrinsics.checkNotNullParameter(message, "message");
                        AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(buyEmpPackageActivity2);
                        String string2 = buyEmpPackageActivity2.getString(R.string.request_error);
                        alertDialogBuilder2.setTitle(string2);
                        alertDialogBuilder2.setMessage(message);
                        alertDialogBuilder2.setCancelable(true);
                        alertDialogBuilder2.setPositiveButton(buyEmpPackageActivity2.getString(R.string.close), null);
                        alertDialogBuilder2.create().show();
                        return;
                    }
                    ((BuyEmpPackageActivity) this.activity).getPresenter().logPurchase("Order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + " activated.");
                    ((BuyEmpPackageActivity) this.activity).getPresenter().logPurchase("Consuming order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + ".");
                    AppLogger.log("Order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + " activated.");
                    // A static helper on the activity, reached only when both error checks pass.
                    BuyEmpPackageActivity.showSuccessDialog((BuyEmpPackageActivity) this.activity);
                    return;
                }
                // Reached for null or empty results; nothing happens beyond hiding the overlay.
                return;
            case 1:
                // Mode 1 follows mode 0 step for step; only the debug log text and the
                // pending-purchase reset differ.
                Resource resource2 = (Resource) t;
                Log.d("LOG_BILLING", "BuyEmpPackageActivity activateLatestSuspendPackageResp");
                AppLogger.log("BuyEmpPackageActivity activateLatestSuspendPackageResp");
                BuyEmpPackageActivity buyEmpPackageActivity3 = (BuyEmpPackageActivity) this.activity;
                // The pending-purchase flag is cleared before the result is inspected, so it is
                // reset on every outcome, null results included.
                buyEmpPackageActivity3.setFromPendingPurchase(false);
                RelativeLayout relativeLayout2 = (RelativeLayout) buyEmpPackageActivity3.findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
                UtilsKt.setGone(relativeLayout2);
                // The same filter as mode 0: a null Resource, or one with neither data nor
                // message, returns silently once the overlay is hidden.
                if (resource2 != null && (resource2.getData() != null || resource2.getMessage() != null)) {
                    if (resource2.getErrorMessage() != null) {
                        ((BuyEmpPackageActivity) this.activity).getPresenter().logPurchase("Exception happen while trying to input activate order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + ". Exception: " + resource2.getErrorMessage());
                        AppLogger.log("Exception happen while trying to input activate order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + ". Exception: " + resource2.getErrorMessage());
                        BuyEmpPackageActivity buyEmpPackageActivity4 = (BuyEmpPackageActivity) this.activity;
                        String str3 = resource2.getErrorMessage() + " \n" + ((BuyEmpPackageActivity) this.activity).getString(R.string.purchasing_package_failed);
                        Intrinsics.checkNotNullParameter(buyEmpPackageActivity4, "context");
                        Intrinsics.checkNotNullParameter(str3, "message");
                        AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(buyEmpPackageActivity4);
                        String string3 = buyEmpPackageActivity4.getString(R.string.request_error);
                        alertDialogBuilder3.setTitle(string3);
                        alertDialogBuilder3.setMessage(str3);
                        alertDialogBuilder3.setCancelable(true);
                        alertDialogBuilder3.setPositiveButton(buyEmpPackageActivity4.getString(R.string.close), null);
                        alertDialogBuilder3.create().show();
                        return;
                    }
                    // As in mode 0, the data must be non-null once the error message is absent, or
                    // checkNotNull throws.
                    Object data2 = resource2.getData();
                    Intrinsics.checkNotNull(data2);
                    // An empty error string means success; any other value shows the
                    // activation-failed dialog.
                    if (!Intrinsics.areEqual(((ActivatePackage) data2).getError(), "")) {
                        ((BuyEmpPackageActivity) this.activity).getPresenter().logPurchase("Order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + " returns error during activation. Error: " + ((ActivatePackage) resource2.getData()).getError());
                        AppLogger.log("Order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + " returns error during activation. Error: " + ((ActivatePackage) resource2.getData()).getError());
                        BuyEmpPackageActivity buyEmpPackageActivity5 = (BuyEmpPackageActivity) this.activity;
                        String error2 = ((ActivatePackage) resource2.getData()).getError();
                        Intrinsics.checkNotNull(error2);
                        String message2 = error2 + " \n" + ((BuyEmpPackageActivity) this.activity).getString(R.string.activating_package_failed);
                        Intrinsics.checkNotNullParameter(buyEmpPackageActivity5, "context");
                        Intrinsics.checkNotNullParameter(message2, "message");
                        AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(buyEmpPackageActivity5);
                        String string4 = buyEmpPackageActivity5.getString(R.string.request_error);
                        alertDialogBuilder4.setTitle(string4);
                        alertDialogBuilder4.setMessage(message2);
                        alertDialogBuilder4.setCancelable(true);
                        alertDialogBuilder4.setPositiveButton(buyEmpPackageActivity5.getString(R.string.close), null);
                        alertDialogBuilder4.create().show();
                        return;
                    }
                    ((BuyEmpPackageActivity) this.activity).getPresenter().logPurchase("Order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + " activated.");
                    ((BuyEmpPackageActivity) this.activity).getPresenter().logPurchase("Consuming order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + ".");
                    AppLogger.log("Order no " + ((BuyEmpPackageActivity) this.activity).getSavedSku() + " activated.");
                    // The success path matches mode 0's, including the two presenter log entries
                    // written before this call.
                    BuyEmpPackageActivity.showSuccessDialog((BuyEmpPackageActivity) this.activity);
                    return;
                }
                return;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException here.
                throw null;
        }
    }

    /**
     * Both arguments are stored without checks; the mode is checked only when onChanged runs.
     */
    public BuyEmpPackageResponseObserver(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }
}
