/*
 * Reacts to the result of a storage-package activation request made from BuyStrPackageActivity,
 * which it reaches by casting host on every use. onChanged picks one of two nearly identical
 * handlers by kind and hides the loadingRl overlay. It then sorts the Resource into one of three
 * outcomes: a request exception, an error reported in the ActivatePackage body, or success. Each
 * failure is written to the purchase log and AppLogger and shown in a cancellable request-error
 * dialog. Success logs the activation and consumption of the order and opens the purchase success
 * dialog.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import app.util.AppLogger;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.ActivatePackage;
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observer is implemented raw, so onChanged receives a plain Object and casts it to Resource
 * itself.
 */
public final class BuyStrActivationObserver<T> implements Observer {
    /**
     * Selects the handler in onChanged: 1 runs the first block and 0 the second; any other value
     * reaches throw null.
     */
    public final int kind;
    /**
     * Must be a BuyStrPackageActivity; every branch casts it, so any other type fails with a
     * ClassCastException on first use.
     */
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
                // Throwing null in Java raises a NullPointerException, so an unknown kind fails
                // here.
                throw null;
            }
            // Kind 1 also writes the billing log and clears the pending-purchase flag.
            Resource it = (Resource) resp;
            Log.d("LOG_BILLING", "BuyStrPackageActivity activateLatestSuspendPackageResp");
            AppLogger.log("BuyStrPackageActivity activateLatestSuspendPackageResp");
            BuyStrPackageActivity activity = (BuyStrPackageActivity) this.host;
            // Cleared before the result is inspected, so the flag ends up false whatever the
            // outcome below.
            activity.setFromPendingPurchase(false);
            RelativeLayout relativeLayout = (RelativeLayout) activity.findViewById(R.id.loadingRl);
            // The overlay is hidden first on every path, including a null Resource; only the
            // success branch shows it again.
            UtilsKt.setGone(relativeLayout);
            // A Resource with neither data nor message gets no log entry and no dialog, only the
            // hidden overlay.
            if (it != null && (it.getData() != null || it.getMessage() != null)) {
                // An error message is checked before the body, so a request failure wins even when
                // ActivatePackage data is also present.
                if (it.getErrorMessage() != null) {
                    ((BuyStrPackageActivity) this.host).getPurchaseViewModel()
                            .logPurchase("Exception happen while trying to input activate storage order no "
                            + ((BuyStrPackageActivity) this.host).getOrderNo() + ". Exception: " + it.getErrorMessage());
                    AppLogger.log("Exception happen while trying to input activate storage order no "
                            + ((BuyStrPackageActivity) this.host).getOrderNo() + ". Exception: " + it.getErrorMessage());
                    Context context = (BuyStrPackageActivity) this.host;
                    // The dialog text is the raw error message, a line break, then the localized
                    // purchasing_package_failed string.
                    String message = it.getErrorMessage() + " \n"
                            + ((BuyStrPackageActivity) this.host).getString(R.string.purchasing_package_failed);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String string = context.getString(R.string.request_error);
                    builder.setTitle(string);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                } else {
                    Object data = it.getData();
                    // This branch needs a body: when only message was set and data is null,
                    // checkNotNull throws a NullPointerException.
                    Intrinsics.checkNotNull(data);
                    // Only an error exactly equal to the empty string means success; a null error
                    // also takes this branch, where the checkNotNull below requires it to be
                    // non-null.
                    if (!Intrinsics.areEqual(((ActivatePackage) data).getError(), "")) {
                        ((BuyStrPackageActivity) this.host).getPurchaseViewModel()
                                .logPurchase("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo()
                                + " storage returns error during activation. Error: " + ((ActivatePackage) it.getData()).getError());
                        AppLogger.log("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo()
                                + " storage returns error during activation. Error: " + ((ActivatePackage) it.getData()).getError());
                        Context context = (BuyStrPackageActivity) this.host;
                        String error = ((ActivatePackage) it.getData()).getError();
                        Intrinsics.checkNotNull(error);
                        // Built like the exception dialog, but ends with activating_package_failed
                        // instead of purchasing_package_failed.
                        String message = error + " \n"
                                + ((BuyStrPackageActivity) this.host).getString(R.string.activating_package_failed);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        String string = context.getString(R.string.request_error);
                        builder.setTitle(string);
                        builder.setMessage(message);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                    } else {
                        RelativeLayout relativeLayout2 = (RelativeLayout) ((BuyStrPackageActivity) this.host).findViewById(R.id.loadingRl);
                        // The overlay hidden at the start is shown again on success, before the
                        // success dialog opens.
                        UtilsKt.makeVisible(relativeLayout2);
                        ((BuyStrPackageActivity) this.host).getPurchaseViewModel().logPurchase("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo() + " storage activated.");
                        ((BuyStrPackageActivity) this.host).getPurchaseViewModel().logPurchase("Consuming storage order no " + ((BuyStrPackageActivity) this.host).getOrderNo() + '.');
                        AppLogger.log("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo() + " storage activated.");
                        // Called as a static method that takes the activity, not on the instance.
                        BuyStrPackageActivity.showPurchaseSuccessDialog((BuyStrPackageActivity) this.host);
                    }
                }
            }
            return;
        }
        // Kind 0 has the same three outcomes without the billing log lines or the pending-purchase
        // reset; on success it writes AppLogger between the two purchase-log entries instead of
        // after them.
        Resource it2 = (Resource) resp;
        RelativeLayout relativeLayout3 = (RelativeLayout) ((BuyStrPackageActivity) this.host).findViewById(R.id.loadingRl);
        UtilsKt.setGone(relativeLayout3);
        if (it2 != null && (it2.getData() != null || it2.getMessage() != null)) {
            if (it2.getErrorMessage() != null) {
                ((BuyStrPackageActivity) this.host).getPurchaseViewModel()
                        .logPurchase("Exception happen while trying to input activate storage order no "
                        + ((BuyStrPackageActivity) this.host).getOrderNo() + ". Exception: " + it2.getErrorMessage());
                AppLogger.log("Exception happen while trying to input activate storage order no "
                        + ((BuyStrPackageActivity) this.host).getOrderNo() + ". Exception: " + it2.getErrorMessage());
                Context context = (BuyStrPackageActivity) this.host;
                String message = it2.getErrorMessage() + " \n"
                        + ((BuyStrPackageActivity) this.host).getString(R.string.purchasing_package_failed);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String string = context.getString(R.string.request_error);
                builder.setTitle(string);
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setPositiveButton(context.getString(R.string.close), null);
                builder.create().show();
            } else {
                Object data = it2.getData();
                // As in kind 1, the body must be non-null whenever no error message was set.
                Intrinsics.checkNotNull(data);
                if (!Intrinsics.areEqual(((ActivatePackage) data).getError(), "")) {
                    ((BuyStrPackageActivity) this.host).getPurchaseViewModel()
                            .logPurchase("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo()
                            + " storage returns error during activation. Error: " + ((ActivatePackage) it2.getData()).getError());
                    AppLogger.log("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo()
                            + " storage returns error during activation. Error: " + ((ActivatePackage) it2.getData()).getError());
                    Context context = (BuyStrPackageActivity) this.host;
                    String error = ((ActivatePackage) it2.getData()).getError();
                    Intrinsics.checkNotNull(error);
                    String message = error + " \n"
                            + ((BuyStrPackageActivity) this.host).getString(R.string.activating_package_failed);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String string = context.getString(R.string.request_error);
                    builder.setTitle(string);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                } else {
                    RelativeLayout relativeLayout4 = (RelativeLayout) ((BuyStrPackageActivity) this.host).findViewById(R.id.loadingRl);
                    UtilsKt.makeVisible(relativeLayout4);
                    ((BuyStrPackageActivity) this.host).getPurchaseViewModel().logPurchase("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo() + " storage activated.");
                    AppLogger.log("Order no " + ((BuyStrPackageActivity) this.host).getOrderNo() + " storage activated.");
                    ((BuyStrPackageActivity) this.host).getPurchaseViewModel().logPurchase("Consuming storage order no " + ((BuyStrPackageActivity) this.host).getOrderNo() + '.');
                    BuyStrPackageActivity.showPurchaseSuccessDialog((BuyStrPackageActivity) this.host);
                }
            }
        }
    }
}
