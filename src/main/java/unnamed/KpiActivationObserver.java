/*
 * Handles the result of a KPI package activation request for BuyKpiPackageActivity. Kind 0 and
 * kind 1 run identical steps, and any other kind throws a NullPointerException. Each call hides
 * the loading overlay, then drops null results and ones that have neither data nor message. A
 * request exception, or a non-empty error in the ActivatePackage data, is logged to the purchase
 * view model and AppLogger and shown in an error dialog. An error equal to "" counts as success:
 * the overlay is shown again, success is logged, and the activity's success dialog is opened.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import app.util.AppLogger;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.ActivatePackage;
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * The raw Observer makes onChanged take Object and cast it to Resource, so this must only observe
 * a source that emits Resource values carrying ActivatePackage data.
 */
public final class KpiActivationObserver<T> implements Observer {
    /**
     * Both 0 and 1 lead to the same handling; any other value makes onChanged throw a
     * NullPointerException.
     */
    public final int kind;
    /**
     * Cast to BuyKpiPackageActivity on every access, so it must be that activity's instance.
     */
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
            // A null value passes this cast and is handled by the check below.
            Resource resource = (Resource) obj;
            RelativeLayout relativeLayout = (RelativeLayout) ((BuyKpiPackageActivity) this.owner).findViewById(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
            // The overlay is hidden first on every call, even for results that are then dropped.
            UtilsKt.setGone(relativeLayout);
            // A result counts only when it carries data or a message; a null value, or one with
            // both null, is ignored after the overlay is hidden.
            if (resource != null && (resource.getData() != null || resource.getMessage() != null)) {
                // The error message is checked before the data, so a result with both is treated
                // as a failure and its data is not examined.
                if (resource.getErrorMessage() != null) {
                    ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().logPurchase("Exception happen while trying to input activate kpi order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + ". Exception: " + resource.getErrorMessage());
                    AppLogger.log("Exception happen while trying to input activate kpi order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + ". Exception: " + resource.getErrorMessage());
                    Context context = (BuyKpiPackageActivity) this.owner;
                    // The dialog text is the error message, a space, a newline, then the localized
                    // purchasing_package_failed string.
                    String message = resource.getErrorMessage() + " \n" + ((BuyKpiPackageActivity) this.owner).getString(R.string.purchasing_package_failed);
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(message, "message");
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                } else {
                    Object data = resource.getData();
                    Intrinsics.checkNotNull(data);
                    // Only an error exactly equal to "" counts as success; every other value,
                    // including null, takes the failure branch.
                    if (!Intrinsics.areEqual(((ActivatePackage) data).getError(), "")) {
                        ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().logPurchase("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi returns error during activation. Error: " + ((ActivatePackage) resource.getData()).getError());
                        AppLogger.log("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi returns error during activation. Error: " + ((ActivatePackage) resource.getData()).getError());
                        Context context2 = (BuyKpiPackageActivity) this.owner;
                        String error = ((ActivatePackage) resource.getData()).getError();
                        Intrinsics.checkNotNull(error);
                        // Here the dialog text joins the server's error with
                        // activating_package_failed instead of the purchasing message used for
                        // exceptions.
                        String message2 = error + " \n" + ((BuyKpiPackageActivity) this.owner).getString(R.string.activating_package_failed);
                        Intrinsics.checkNotNullParameter(context2, "context");
                        Intrinsics.checkNotNullParameter(message2, "message");
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(context2);
                        String title2 = context2.getString(R.string.request_error);
                        builder2.setTitle(title2);
                        builder2.setMessage(message2);
                        builder2.setCancelable(true);
                        builder2.setPositiveButton(context2.getString(R.string.close), null);
                        builder2.create().show();
                    } else {
                        RelativeLayout relativeLayout2 = (RelativeLayout) ((BuyKpiPackageActivity) this.owner).findViewById(R.id.loadingRl);
                        Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
                        // The overlay hidden at the start of this call is shown again on success.
                        UtilsKt.makeVisible(relativeLayout2);
                        ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().logPurchase("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi activated.");
                        ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().logPurchase("Consuming kpi order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + '.');
                        // AppLogger gets only the "activated" entry, while the purchase log above
                        // records both "activated" and then "consuming" for the same order number.
                        AppLogger.log("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi activated.");
                        ((BuyKpiPackageActivity) this.owner).showPurchaseSuccessDialog();
                    }
                }
            }
        } else {
            // The kind 0 path repeats the kind 1 steps above with the same checks, messages, logs
            // and dialogs.
            Resource resource2 = (Resource) obj;
            RelativeLayout relativeLayout3 = (RelativeLayout) ((BuyKpiPackageActivity) this.owner).findViewById(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout3, "loadingRl");
            UtilsKt.setGone(relativeLayout3);
            if (resource2 != null && (resource2.getData() != null || resource2.getMessage() != null)) {
                // As in the other branch, the request exception takes precedence over any data in
                // the result.
                if (resource2.getErrorMessage() != null) {
                    ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().logPurchase("Exception happen while trying to input activate kpi order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + ". Exception: " + resource2.getErrorMessage());
                    AppLogger.log("Exception happen while trying to input activate kpi order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + ". Exception: " + resource2.getErrorMessage());
                    Context context3 = (BuyKpiPackageActivity) this.owner;
                    String message3 = resource2.getErrorMessage() + " \n" + ((BuyKpiPackageActivity) this.owner).getString(R.string.purchasing_package_failed);
                    Intrinsics.checkNotNullParameter(context3, "context");
                    Intrinsics.checkNotNullParameter(message3, "message");
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(context3);
                    String title3 = context3.getString(R.string.request_error);
                    builder3.setTitle(title3);
                    builder3.setMessage(message3);
                    builder3.setCancelable(true);
                    builder3.setPositiveButton(context3.getString(R.string.close), null);
                    builder3.create().show();
                } else {
                    Object data2 = resource2.getData();
                    Intrinsics.checkNotNull(data2);
                    // Success again requires an error equal to "", with null counting as failure.
                    if (!Intrinsics.areEqual(((ActivatePackage) data2).getError(), "")) {
                        ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().logPurchase("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi returns error during activation. Error: " + ((ActivatePackage) resource2.getData()).getError());
                        AppLogger.log("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi returns error during activation. Error: " + ((ActivatePackage) resource2.getData()).getError());
                        Context context4 = (BuyKpiPackageActivity) this.owner;
                        String error2 = ((ActivatePackage) resource2.getData()).getError();
                        Intrinsics.checkNotNull(error2);
                        String message4 = error2 + " \n" + ((BuyKpiPackageActivity) this.owner).getString(R.string.activating_package_failed);
                        Intrinsics.checkNotNullParameter(context4, "context");
                        Intrinsics.checkNotNullParameter(message4, "message");
                        AlertDialog.Builder builder4 = new AlertDialog.Builder(context4);
                        String title4 = context4.getString(R.string.request_error);
                        builder4.setTitle(title4);
                        builder4.setMessage(message4);
                        builder4.setCancelable(true);
                        builder4.setPositiveButton(context4.getString(R.string.close), null);
                        builder4.create().show();
                    } else {
                        // On success the overlay is shown again before the success dialog is
                        // opened.
                        RelativeLayout relativeLayout4 = (RelativeLayout) ((BuyKpiPackageActivity) this.owner).findViewById(R.id.loadingRl);
                        Intrinsics.checkNotNullExpressionValue(relativeLayout4, "loadingRl");
                        UtilsKt.makeVisible(relativeLayout4);
                        ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().logPurchase("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi activated.");
                        ((BuyKpiPackageActivity) this.owner).getPurchaseViewModel().logPurchase("Consuming kpi order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + '.');
                        AppLogger.log("Order no " + ((BuyKpiPackageActivity) this.owner).getOrderNo() + " kpi activated.");
                        ((BuyKpiPackageActivity) this.owner).showPurchaseSuccessDialog();
                    }
                }
            }
        }
    }
}
