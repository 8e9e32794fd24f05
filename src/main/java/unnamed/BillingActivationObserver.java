/*
 * Reacts to the result of a package activation request on the package purchase screen. It hides
 * the loading layout, then takes one of three outcomes: it reports a request error, reports an
 * error returned in the activation data, or logs success and shows the success dialog. The int id
 * picks one of two behaviours within a single class. Id 1 runs the same three-way handling as id
 * 0, but first logs the response and clears the activity's pending-purchase flag. Every failure
 * and success path writes the activity's order number to both the view model's purchase log and
 * AppLogger.
 */
package unnamed;

import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import app.util.AppLogger;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.ActivatePackage;
import co.evnero.bosscompany.module.packages.purchase.BuyCrmPackageActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Registered as a raw Observer, so each value arrives as Object and is cast to Resource inside
 * onChanged; a value of any other type fails with ClassCastException.
 */
public final class BillingActivationObserver<T> implements Observer {
    /**
     * Selects the branch in onChanged and must be 0 or 1; any other value makes onChanged throw a
     * NullPointerException through throw null.
     */
    public final int id;
    /**
     * Held as Object and cast to BuyCrmPackageActivity at every use, so it must be that activity
     * or onChanged fails with ClassCastException.
     */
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
                // Ids other than 0 and 1 are not handled; throw null raises a
                // NullPointerException.
                throw null;
            } else {
                Resource resource = (Resource) obj;
                // Only the id 1 path logs the arrival of the response and resets the
                // pending-purchase flag before handling it.
                Log.d("LOG_BILLING", "BuyCrmPackageActivity activateLatestSuspendPackageResp");
                AppLogger.log("BuyCrmPackageActivity activateLatestSuspendPackageResp");
                ((BuyCrmPackageActivity) this.activity).setFromPendingPurchase(false);
                RelativeLayout relativeLayout = (RelativeLayout) ((BuyCrmPackageActivity) this.activity).findViewById(R.id.loadingRl);
                // findViewById returns null when the layout is absent from the activity's content
                // view, and this check then throws instead of passing null on.
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                // The loading layout is hidden first, so every outcome below, including the early
                // returns, leaves it hidden unless the success path shows it again.
                UtilsKt.setGone(relativeLayout);
                // A null resource, or one with neither data nor message, ends the handling here
                // with the loading layout hidden and no dialog or log entry.
                if (resource != null && (resource.getData() != null || resource.getMessage() != null)) {
                    // An error message takes precedence over data. When it is set, the dialog text
                    // is the error message, a line break, then the purchasing_package_failed
                    // string, and the method returns.
                    if (resource.getErrorMessage() != null) {
                        ((BuyCrmPackageActivity) this.activity).getViewModel().logPurchase("Exception happen while trying to input activate crm order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + ". Exception: " + resource.getErrorMessage());
                        // The same failure text goes to the view model's purchase log and to
                        // AppLogger.
                        AppLogger.log("Exception happen while trying to input activate crm order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + ". Exception: " + resource.getErrorMessage());
                        BuyCrmPackageActivity buyCrmPackageActivity = (BuyCrmPackageActivity) this.activity;
                        String message = resource.getErrorMessage() + " \n" + ((BuyCrmPackageActivity) this.activity).getString(R.string.purchasing_package_failed);
                        Intrinsics.checkNotNullParameter(buyCrmPackageActivity, "context");
                        Intrinsics.checkNotNullParameter(message, "message");
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(buyCrmPackageActivity);
                        alertDialogBuilder.setTitle(buyCrmPackageActivity.getString(R.string.request_error));
                        alertDialogBuilder.setMessage(message);
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setPositiveButton(buyCrmPackageActivity.getString(R.string.close), null);
                        alertDialogBuilder.create().show();
                        return;
                    }
                    Object data = resource.getData();
                    // Can be reached with data null when only a message was set; checkNotNull then
                    // throws a NullPointerException instead of continuing.
                    Intrinsics.checkNotNull(data);
                    // Any error value other than the empty string counts as an activation failure,
                    // null included. A null error then fails checkNotNull before the dialog is
                    // built.
                    if (!Intrinsics.areEqual(((ActivatePackage) data).getError(), "")) {
                        ((BuyCrmPackageActivity) this.activity).getViewModel().logPurchase("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm returns error during activation. Error: " + ((ActivatePackage) resource.getData()).getError());
                        AppLogger.log("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm returns error during activation. Error: " + ((ActivatePackage) resource.getData()).getError());
                        BuyCrmPackageActivity buyCrmPackageActivity2 = (BuyCrmPackageActivity) this.activity;
                        String error = ((ActivatePackage) resource.getData()).getError();
                        Intrinsics.checkNotNull(error);
                        // This dialog uses activating_package_failed instead of
                        // purchasing_package_failed, which tells errors returned in the data apart
                        // from request-level errors.
                        String message2 = error + " \n" + ((BuyCrmPackageActivity) this.activity).getString(R.string.activating_package_failed);
                        Intrinsics.checkNotNullParameter(buyCrmPackageActivity2, "context");
                        Intrinsics.checkNotNullParameter(message2, "message");
                        AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(buyCrmPackageActivity2);
                        alertDialogBuilder2.setTitle(buyCrmPackageActivity2.getString(R.string.request_error));
                        alertDialogBuilder2.setMessage(message2);
                        alertDialogBuilder2.setCancelable(true);
                        alertDialogBuilder2.setPositiveButton(buyCrmPackageActivity2.getString(R.string.close), null);
                        alertDialogBuilder2.create().show();
                        return;
                    }
                    RelativeLayout relativeLayout2 = (RelativeLayout) ((BuyCrmPackageActivity) this.activity).findViewById(R.id.loadingRl);
                    Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
                    // The loading layout, hidden at the start, is made visible again on success,
                    // and nothing in this method hides it afterwards.
                    UtilsKt.makeVisible(relativeLayout2);
                    ((BuyCrmPackageActivity) this.activity).getViewModel().logPurchase("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm activated.");
                    ((BuyCrmPackageActivity) this.activity).getViewModel().logPurchase("Consuming crm order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + ".");
                    AppLogger.log("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm activated.");
                    // The success dialog is shown last, after both purchase log entries are
                    // written.
                    BuyCrmPackageActivity.showPurchaseSuccessDialog((BuyCrmPackageActivity) this.activity);
                }
            }
        } else {
            // Id 0 path: the same handling as id 1, without the initial log entry or the reset of
            // the pending-purchase flag.
            Resource resource2 = (Resource) obj;
            RelativeLayout relativeLayout3 = (RelativeLayout) ((BuyCrmPackageActivity) this.activity).findViewById(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout3, "loadingRl");
            UtilsKt.setGone(relativeLayout3);
            if (resource2 != null && (resource2.getData() != null || resource2.getMessage() != null)) {
                // Same precedence as in the id 1 path: a request error message is reported before
                // the activation data is examined.
                if (resource2.getErrorMessage() != null) {
                    ((BuyCrmPackageActivity) this.activity).getViewModel().logPurchase("Exception happen while trying to input activate crm order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + ". Exception: " + resource2.getErrorMessage());
                    AppLogger.log("Exception happen while trying to input activate crm order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + ". Exception: " + resource2.getErrorMessage());
                    BuyCrmPackageActivity buyCrmPackageActivity3 = (BuyCrmPackageActivity) this.activity;
                    String message3 = resource2.getErrorMessage() + " \n" + ((BuyCrmPackageActivity) this.activity).getString(R.string.purchasing_package_failed);
                    Intrinsics.checkNotNullParameter(buyCrmPackageActivity3, "context");
                    Intrinsics.checkNotNullParameter(message3, "message");
                    AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(buyCrmPackageActivity3);
                    alertDialogBuilder3.setTitle(buyCrmPackageActivity3.getString(R.string.request_error));
                    alertDialogBuilder3.setMessage(message3);
                    alertDialogBuilder3.setCancelable(true);
                    alertDialogBuilder3.setPositiveButton(buyCrmPackageActivity3.getString(R.string.close), null);
                    alertDialogBuilder3.create().show();
                    return;
                }
                Object data2 = resource2.getData();
                Intrinsics.checkNotNull(data2);
                if (!Intrinsics.areEqual(((ActivatePackage) data2).getError(), "")) {
                    ((BuyCrmPackageActivity) this.activity).getViewModel().logPurchase("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm returns error during activation. Error: " + ((ActivatePackage) resource2.getData()).getError());
                    AppLogger.log("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm returns error during activation. Error: " + ((ActivatePackage) resource2.getData()).getError());
                    BuyCrmPackageActivity buyCrmPackageActivity4 = (BuyCrmPackageActivity) this.activity;
                    String error2 = ((ActivatePackage) resource2.getData()).getError();
                    Intrinsics.checkNotNull(error2);
                    String message4 = error2 + " \n" + ((BuyCrmPackageActivity) this.activity).getString(R.string.activating_package_failed);
                    Intrinsics.checkNotNullParameter(buyCrmPackageActivity4, "context");
                    Intrinsics.checkNotNullParameter(message4, "message");
                    AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(buyCrmPackageActivity4);
                    alertDialogBuilder4.setTitle(buyCrmPackageActivity4.getString(R.string.request_error));
                    alertDialogBuilder4.setMessage(message4);
                    alertDialogBuilder4.setCancelable(true);
                    alertDialogBuilder4.setPositiveButton(buyCrmPackageActivity4.getString(R.string.close), null);
                    alertDialogBuilder4.create().show();
                    return;
                }
                RelativeLayout relativeLayout4 = (RelativeLayout) ((BuyCrmPackageActivity) this.activity).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout4, "loadingRl");
                UtilsKt.makeVisible(relativeLayout4);
                ((BuyCrmPackageActivity) this.activity).getViewModel().logPurchase("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm activated.");
                ((BuyCrmPackageActivity) this.activity).getViewModel().logPurchase("Consuming crm order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + ".");
                AppLogger.log("Order no " + ((BuyCrmPackageActivity) this.activity).getOrderNo() + " crm activated.");
                // Success on the id 0 path ends exactly as on the id 1 path, with the loading
                // layout visible and the success dialog shown.
                BuyCrmPackageActivity.showPurchaseSuccessDialog((BuyCrmPackageActivity) this.activity);
            }
        }
    }
}
