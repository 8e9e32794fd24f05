/*
 * Reacts to the result of a package invoice activation by updating BuyInvPackageActivity. It hides
 * the loading overlay, then either reports a failure in an alert dialog or records success and
 * opens the success dialog. Each outcome is written twice, once through the view model's
 * logPurchase and once through AppLogger. The observer keeps only the kind chosen at construction
 * and the host activity, and kinds 0 and 1 follow the same steps. Any other kind throws a
 * NullPointerException on the first update.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import app.util.AppLogger;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.ActivatePackage;
import co.evnero.bosscompany.module.packages.purchase.BuyInvPackageActivity;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * LiveData observer whose behaviour is fixed by the kind passed in. The type parameter is not
 * used: onChanged receives a raw Object and casts it to Resource.
 */
public final class BuyInvPackageObserver<T> implements Observer {
    /**
     * Selects the switch branch in onChanged; only 0 and 1 are handled.
     */
    public final int kind;
    /**
     * Held as Object and cast to BuyInvPackageActivity on every use, so any other type fails with
     * ClassCastException when the first value arrives.
     */
    public final Object host;

    public BuyInvPackageObserver(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    /**
     * Called with each new value. The value must be a Resource or null, and its data, when
     * present, must be an ActivatePackage.
     */
    @Override
    public final void onChanged(Object obj) {
        StringBuilder stringBuilder;
        CharSequence message;
        // These two strings serve only as the parameter names that checkNotNullParameter reports
        // if the dialog's context or text were null.
        String str = "context";
        String charSequence = "message";
        Object error;
        RelativeLayout relativeLayout;
        // The branch depends on the instance, not on the value, so one observer handles every
        // update the same way.
        switch (this.kind) {
            case 1:
                Resource resource = (Resource) obj;
                relativeLayout = (RelativeLayout) ((BuyInvPackageActivity) this.host).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                // The overlay is hidden before any check, so it disappears even when the value is
                // ignored below.
                UtilsKt.setGone(relativeLayout);
                // Nothing more happens when the value is null or carries neither data nor message.
                // For example, a Resource with data and message both null only hides the overlay.
                if (resource != null && !(resource.getData() == null && resource.getMessage() == null)) {
                    // A non-null error message marks a request failure and takes priority over any
                    // data the resource carries.
                    if (resource.getErrorMessage() != null) {
                        ((BuyInvPackageActivity) this.host).getViewModel().logPurchase("Exception happen while trying to input activate invoice order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + ". Exception: " + resource.getErrorMessage());
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("Exception happen while trying to input activate invoice order no ");
                        stringBuilder.append(((BuyInvPackageActivity) this.host).getOrderNo());
                        stringBuilder.append(". Exception: ");
                        stringBuilder.append(resource.getErrorMessage());
                        AppLogger.log(stringBuilder.toString());
                        Context context = (BuyInvPackageActivity) this.host;
                        stringBuilder = new StringBuilder();
                        // The dialog text is the raw error, then " \n", then the localized
                        // purchase-failure string, so the explanation appears on its own line
                        // below the error.
                        stringBuilder.append(resource.getErrorMessage());
                        stringBuilder.append(" \n");
                        stringBuilder.append(((BuyInvPackageActivity) this.host).getString(R.string.purchasing_package_failed));
                        String stringBuilder2 = stringBuilder.toString();
                        Intrinsics.checkNotNullParameter(context, str);
                        Intrinsics.checkNotNullParameter(stringBuilder2, charSequence);
                        // Builds a cancelable dialog titled with the request_error string. The
                        // close button has no listener, so tapping it only dismisses the dialog.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        message = context.getString(R.string.request_error);
                        alertDialogBuilder.setTitle(message);
                        alertDialogBuilder.setMessage(stringBuilder2);
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setPositiveButton(context.getString(R.string.close), null);
                        alertDialogBuilder.create().show();
                    } else {
                        error = resource.getData();
                        // Without an error message the data must be present; if it is missing,
                        // checkNotNull throws here.
                        Intrinsics.checkNotNull(error);
                        // An empty error string in the response counts as success. Any other
                        // value, including null, goes to the failure branch.
                        if (Intrinsics.areEqual(((ActivatePackage) error).getError(), "")) {
                            relativeLayout = (RelativeLayout) ((BuyInvPackageActivity) this.host).findViewById(R.id.loadingRl);
                            Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                            // Shows the overlay again, undoing the setGone done at entry; it stays
                            // visible after this method returns.
                            UtilsKt.makeVisible(relativeLayout);
                            ((BuyInvPackageActivity) this.host).getViewModel().logPurchase("Order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + " invoice activated.");
                            ((BuyInvPackageActivity) this.host).getViewModel().logPurchase("Consuming invoice order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + ".");
                            // For order number 42 the AppLogger line reads "Order no 42 invoice
                            // activated."; the "Consuming" entry goes only to logPurchase.
                            StringBuilder stringBuilder3 = new StringBuilder();
                            stringBuilder3.append("Order no ");
                            stringBuilder3.append(((BuyInvPackageActivity) this.host).getOrderNo());
                            stringBuilder3.append(" invoice activated.");
                            AppLogger.log(stringBuilder3.toString());
                            // Hands control to the activity's static success dialog once all the
                            // log entries are written.
                            BuyInvPackageActivity.showSuccessDialog((BuyInvPackageActivity) this.host);
                        } else {
                            ((BuyInvPackageActivity) this.host).getViewModel().logPurchase("Order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + " Invoice returns error during activation. Error: " + ((ActivatePackage) resource.getData()).getError());
                            StringBuilder stringBuilder4;
                            stringBuilder4 = new StringBuilder();
                            stringBuilder4.append("Order no ");
                            stringBuilder4.append(((BuyInvPackageActivity) this.host).getOrderNo());
                            stringBuilder4.append(" Invoice returns error during activation. Error: ");
                            stringBuilder4.append(((ActivatePackage) resource.getData()).getError());
                            AppLogger.log(stringBuilder4.toString());
                            Context context2 = (BuyInvPackageActivity) this.host;
                            error = ((ActivatePackage) resource.getData()).getError();
                            // If the error reaching this branch is null, checkNotNull throws
                            // before any dialog is shown.
                            Intrinsics.checkNotNull(error);
                            // For an error "Invoice expired" the message becomes "Invoice expired
                            // \n" followed by the activating_package_failed text.
                            message = error + " \n" + ((BuyInvPackageActivity) this.host).getString(R.string.activating_package_failed);
                            Intrinsics.checkNotNullParameter(context2, str);
                            Intrinsics.checkNotNullParameter(message, charSequence);
                            AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(context2);
                            CharSequence string = context2.getString(R.string.request_error);
                            alertDialogBuilder2.setTitle(string);
                            alertDialogBuilder2.setMessage(message);
                            alertDialogBuilder2.setCancelable(true);
                            alertDialogBuilder2.setPositiveButton(context2.getString(R.string.close), null);
                            alertDialogBuilder2.create().show();
                        }
                    }
                }
                return;
            // Repeats the kind 1 handling step for step; only the capitalization of "invoice" in
            // the activation-error log text differs.
            case 0:
                Resource resource2 = (Resource) obj;
                relativeLayout = (RelativeLayout) ((BuyInvPackageActivity) this.host).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                // Same guard as kind 1: a null value, or one with neither data nor message, only
                // hides the overlay.
                if (resource2 != null && !(resource2.getData() == null && resource2.getMessage() == null)) {
                    // As in kind 1, an error message wins over any data.
                    if (resource2.getErrorMessage() != null) {
                        ((BuyInvPackageActivity) this.host).getViewModel().logPurchase("Exception happen while trying to input activate invoice order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + ". Exception: " + resource2.getErrorMessage());
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("Exception happen while trying to input activate invoice order no ");
                        stringBuilder.append(((BuyInvPackageActivity) this.host).getOrderNo());
                        stringBuilder.append(". Exception: ");
                        stringBuilder.append(resource2.getErrorMessage());
                        AppLogger.log(stringBuilder.toString());
                        Context context3 = (BuyInvPackageActivity) this.host;
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(resource2.getErrorMessage());
                        stringBuilder.append(" \n");
                        stringBuilder.append(((BuyInvPackageActivity) this.host).getString(R.string.purchasing_package_failed));
                        String text = stringBuilder.toString();
                        Intrinsics.checkNotNullParameter(context3, str);
                        Intrinsics.checkNotNullParameter(text, charSequence);
                        AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(context3);
                        message = context3.getString(R.string.request_error);
                        alertDialogBuilder3.setTitle(message);
                        alertDialogBuilder3.setMessage(text);
                        alertDialogBuilder3.setCancelable(true);
                        alertDialogBuilder3.setPositiveButton(context3.getString(R.string.close), null);
                        alertDialogBuilder3.create().show();
                    } else {
                        error = resource2.getData();
                        Intrinsics.checkNotNull(error);
                        // An empty error means success here as well; a null or non-empty error
                        // shows the failure dialog.
                        if (Intrinsics.areEqual(((ActivatePackage) error).getError(), "")) {
                            relativeLayout = (RelativeLayout) ((BuyInvPackageActivity) this.host).findViewById(R.id.loadingRl);
                            Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                            UtilsKt.makeVisible(relativeLayout);
                            ((BuyInvPackageActivity) this.host).getViewModel().logPurchase("Order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + " invoice activated.");
                            ((BuyInvPackageActivity) this.host).getViewModel().logPurchase("Consuming invoice order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + ".");
                            StringBuilder stringBuilder4 = new StringBuilder();
                            stringBuilder4.append("Order no ");
                            stringBuilder4.append(((BuyInvPackageActivity) this.host).getOrderNo());
                            stringBuilder4.append(" invoice activated.");
                            AppLogger.log(stringBuilder4.toString());
                            BuyInvPackageActivity.showSuccessDialog((BuyInvPackageActivity) this.host);
                        } else {
                            ((BuyInvPackageActivity) this.host).getViewModel().logPurchase("Order no " + ((BuyInvPackageActivity) this.host).getOrderNo() + " invoice returns error during activation. Error: " + ((ActivatePackage) resource2.getData()).getError());
                            StringBuilder stringBuilder5;
                            stringBuilder5 = new StringBuilder();
                            stringBuilder5.append("Order no ");
                            stringBuilder5.append(((BuyInvPackageActivity) this.host).getOrderNo());
                            stringBuilder5.append(" invoice returns error during activation. Error: ");
                            stringBuilder5.append(((ActivatePackage) resource2.getData()).getError());
                            AppLogger.log(stringBuilder5.toString());
                            Context context4 = (BuyInvPackageActivity) this.host;
                            error = ((ActivatePackage) resource2.getData()).getError();
                            Intrinsics.checkNotNull(error);
                            // Same message layout as kind 1: the error, then " \n", then the
                            // activation-failure string.
                            message = error + " \n" + ((BuyInvPackageActivity) this.host).getString(R.string.activating_package_failed);
                            Intrinsics.checkNotNullParameter(context4, str);
                            Intrinsics.checkNotNullParameter(message, charSequence);
                            AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(context4);
                            CharSequence string2 = context4.getString(R.string.request_error);
                            alertDialogBuilder4.setTitle(string2);
                            alertDialogBuilder4.setMessage(message);
                            alertDialogBuilder4.setCancelable(true);
                            alertDialogBuilder4.setPositiveButton(context4.getString(R.string.close), null);
                            alertDialogBuilder4.create().show();
                        }
                    }
                }
                return;
            // throw null raises a NullPointerException for any kind other than 0 or 1.
            default:
                throw null;
        }
    }
}
