/*
 * Handles the result of a request made from CashFlowTransactionActivity and, when it succeeds,
 * reloads the transaction list. Every kind hides loadingRl and shows a request-error dialog when
 * the Resource has an error message. It shows a short toast when the StatusResponse body carries
 * an error. Otherwise it sets the activity's state field, shows loadingRl again and calls
 * loadTransactions with the activity's current from date, to date and format. The state is
 * assigned before the reload is started.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.cashflow.transaction.CashFlowTransactionActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CashFlowTransactionObserver implements Observer<Object> {
    /**
     * Chooses the branch: 0, 1 or 2; any other value reaches throw null and raises a
     * NullPointerException.
     */
    public final int kind;
    /**
     * Must be a CashFlowTransactionActivity; it is cast on every use and serves as the Context for
     * dialogs and toasts.
     */
    public final Object host;

    public CashFlowTransactionObserver(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onChanged(Object it) {
        int i = this.kind;
        // Kinds 0, 1 and 2 differ only in the state code (100, 200, 300) set before reloading.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw null;
                }
                Resource it2 = (Resource) it;
                RelativeLayout relativeLayout = (RelativeLayout) ((CashFlowTransactionActivity) this.host).findViewById(R.id.loadingRl);
                UtilsKt.setGone(relativeLayout);
                Context context = (CashFlowTransactionActivity) this.host;
                boolean success;
                // A Resource with neither data nor message counts as a failure with nothing shown;
                // only the overlay is hidden.
                if (it2 != null && (it2.data != null || it2.message != null)) {
                    // Here success only means the request raised no error; the body's own error
                    // field is checked afterwards.
                    if (it2.getErrorMessage() == null) {
                        success = true;
                    } else {
                        String errorMessage = it2.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        String string = context.getString(R.string.request_error);
                        builder.setTitle(string);
                        builder.setMessage(errorMessage);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                        success = false;
                    }
                } else {
                    success = false;
                }
                // success is true only when it2 is non-null, so reading it2.data below cannot fail
                // on it2 itself.
                if (success) {
                    StatusResponse statusResponse = (StatusResponse) it2.data;
                    // A null StatusResponse or a null error is not equal to the empty string, so
                    // both take the toast branch; only an error of exactly "" starts the reload.
                    if (!Intrinsics.areEqual(statusResponse != null ? statusResponse.getError() : null, "")) {
                        CashFlowTransactionActivity activity = (CashFlowTransactionActivity) this.host;
                        StatusResponse statusResponse2 = (StatusResponse) it2.data;
                        Toast.makeText(activity, statusResponse2 != null ? statusResponse2.getError() : null, Toast.LENGTH_SHORT).show();
                    } else {
                        CashFlowTransactionActivity activity = (CashFlowTransactionActivity) this.host;
                        // Assigned before loadTransactions starts, so the new value is already in
                        // place while the reload runs.
                        activity.state = 300;
                        RelativeLayout relativeLayout2 = (RelativeLayout) activity.findViewById(R.id.loadingRl);
                        // The overlay hidden at the start is shown again while the reload runs.
                        UtilsKt.makeVisible(relativeLayout2);
                        ((CashFlowTransactionActivity) this.host).getViewModel().loadTransactions(((CashFlowTransactionActivity) this.host).currentFromDate, ((CashFlowTransactionActivity) this.host).currentToDate, ((CashFlowTransactionActivity) this.host).currentFormat);
                    }
                }
                return;
            }
            Resource it3 = (Resource) it;
            RelativeLayout relativeLayout3 = (RelativeLayout) ((CashFlowTransactionActivity) this.host).findViewById(R.id.loadingRl);
            // Hidden before any check, so the overlay never stays up after a response, even a null
            // one.
            UtilsKt.setGone(relativeLayout3);
            Context context3 = (CashFlowTransactionActivity) this.host;
            boolean success2;
            if (it3 != null && (it3.data != null || it3.message != null)) {
                if (it3.getErrorMessage() == null) {
                    success2 = true;
                } else {
                    String errorMessage2 = it3.getErrorMessage();
                    Intrinsics.checkNotNull(errorMessage2);
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context3);
                    String string2 = context3.getString(R.string.request_error);
                    builder2.setTitle(string2);
                    builder2.setMessage(errorMessage2);
                    builder2.setCancelable(true);
                    builder2.setPositiveButton(context3.getString(R.string.close), null);
                    builder2.create().show();
                    success2 = false;
                }
            } else {
                success2 = false;
            }
            // As in kind 2, the flag is true only for a non-null Resource without an error
            // message.
            if (success2) {
                StatusResponse statusResponse3 = (StatusResponse) it3.data;
                if (!Intrinsics.areEqual(statusResponse3 != null ? statusResponse3.getError() : null, "")) {
                    CashFlowTransactionActivity activity2 = (CashFlowTransactionActivity) this.host;
                    StatusResponse statusResponse4 = (StatusResponse) it3.data;
                    Toast.makeText(activity2, statusResponse4 != null ? statusResponse4.getError() : null, Toast.LENGTH_SHORT).show();
                } else {
                    CashFlowTransactionActivity activity2 = (CashFlowTransactionActivity) this.host;
                    activity2.state = 200;
                    RelativeLayout relativeLayout4 = (RelativeLayout) activity2.findViewById(R.id.loadingRl);
                    UtilsKt.makeVisible(relativeLayout4);
                    ((CashFlowTransactionActivity) this.host).getViewModel().loadTransactions(((CashFlowTransactionActivity) this.host).currentFromDate, ((CashFlowTransactionActivity) this.host).currentToDate, ((CashFlowTransactionActivity) this.host).currentFormat);
                }
            }
            return;
        }
        // Trace for kind 0: a Resource with data whose StatusResponse error is "" sets success3 to
        // true, then sets state to 100, shows the overlay and calls loadTransactions with
        // currentFromDate, currentToDate and currentFormat.
        Resource it4 = (Resource) it;
        RelativeLayout relativeLayout5 = (RelativeLayout) ((CashFlowTransactionActivity) this.host).findViewById(R.id.loadingRl);
        UtilsKt.setGone(relativeLayout5);
        Context context5 = (CashFlowTransactionActivity) this.host;
        boolean success3;
        if (it4 != null && (it4.data != null || it4.message != null)) {
            if (it4.getErrorMessage() == null) {
                success3 = true;
            } else {
                String errorMessage3 = it4.getErrorMessage();
                Intrinsics.checkNotNull(errorMessage3);
                AlertDialog.Builder builder3 = new AlertDialog.Builder(context5);
                String string3 = context5.getString(R.string.request_error);
                builder3.setTitle(string3);
                builder3.setMessage(errorMessage3);
                builder3.setCancelable(true);
                builder3.setPositiveButton(context5.getString(R.string.close), null);
                // The dialog is cancellable and its close button has no listener, so pressing it
                // only dismisses the dialog.
                builder3.create().show();
                success3 = false;
            }
        } else {
            success3 = false;
        }
        if (success3) {
            StatusResponse statusResponse5 = (StatusResponse) it4.data;
            if (!Intrinsics.areEqual(statusResponse5 != null ? statusResponse5.getError() : null, "")) {
                CashFlowTransactionActivity activity3 = (CashFlowTransactionActivity) this.host;
                StatusResponse statusResponse6 = (StatusResponse) it4.data;
                // Only the server's error text is shown briefly; state and the transaction list
                // stay as they were.
                Toast.makeText(activity3, statusResponse6 != null ? statusResponse6.getError() : null, Toast.LENGTH_SHORT).show();
            } else {
                CashFlowTransactionActivity activity3 = (CashFlowTransactionActivity) this.host;
                activity3.state = 100;
                RelativeLayout relativeLayout6 = (RelativeLayout) activity3.findViewById(R.id.loadingRl);
                UtilsKt.makeVisible(relativeLayout6);
                ((CashFlowTransactionActivity) this.host).getViewModel().loadTransactions(((CashFlowTransactionActivity) this.host).currentFromDate, ((CashFlowTransactionActivity) this.host).currentToDate, ((CashFlowTransactionActivity) this.host).currentFormat);
            }
        }
    }
}
