/*
 * Handles the results of three wallet requests on a CashFlowActivity, selected by mode: 0 for
 * create, 1 for update and 2 for delete, as the toast strings show. Every path hides the loading
 * overlay and shows a request-error dialog if the Resource carries an error message. It shows a
 * second kind of dialog if the StatusResponse error field is anything but an empty string. On a
 * clean result it shows the matching toast, shows the overlay again and asks the activity's view
 * model to reload transactions for the activity's current from date, to date and transaction
 * format, so the list reflects the change. Any other mode throws.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.cashflow.CashFlowActivity;

import app.network.api.Resource;
import app.network.api.UtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class CashFlowStatusObserver implements Observer<Object> {
    /**
     * Fixed at construction; each instance answers to a single request kind.
     */
    public final int mode;
    /**
     * Cast to CashFlowActivity at every use.
     */
    public final Object activity;

    public CashFlowStatusObserver(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        if (this.mode != 0) {
            if (this.mode != 1) {
                if (this.mode != 2) {
                    throw null;
                }
                // Mode 2 path, handling the delete result.
                Resource resource = (Resource) t;
                RelativeLayout layout = (RelativeLayout) ((CashFlowActivity) this.activity).findViewById(R.id.loadingRl);
                UtilsKt.setGone(layout);
                Context context = (CashFlowActivity) this.activity;
                // Success only when a response arrived without an error message
                boolean success = false;
                // A null Resource is tolerated here: success stays false and only the overlay is
                // hidden; the same happens when data and message are both null.
                if (resource != null && (resource.data != null || resource.message != null)) {
                    if (resource.getErrorMessage() == null) {
                        success = true;
                    } else {
                        String errorMessage = resource.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        String title = context.getString(R.string.request_error);
                        builder.setTitle(title);
                        builder.setMessage(errorMessage);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                    }
                }
                if (success) {
                    StatusResponse data = (StatusResponse) resource.data;
                    // A null data object yields null, which is not equal to "", so it is treated
                    // as an error and reaches the not-null check below.
                    if (!Intrinsics.areEqual(data != null ? data.getError() : null, "")) {
                        StatusResponse data2 = (StatusResponse) resource.data;
                        String error = data2 != null ? data2.getError() : null;
                        Intrinsics.checkNotNull(error);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        String title = context.getString(R.string.request_error);
                        builder.setTitle(title);
                        builder.setMessage(error);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                    } else {
                        Toast.makeText((CashFlowActivity) this.activity, R.string.wallet_deleted_successfully, Toast.LENGTH_SHORT).show();
                        RelativeLayout layout1 = (RelativeLayout) ((CashFlowActivity) this.activity).findViewById(R.id.loadingRl);
                        // The overlay is shown again right after being hidden, marking the reload
                        // started on the next line as in progress.
                        UtilsKt.makeVisible(layout1);
                        ((CashFlowActivity) this.activity).getViewModel().loadTransactions(((CashFlowActivity) this.activity).getFromDate(), ((CashFlowActivity) this.activity).getToDate(), ((CashFlowActivity) this.activity).transactionFormat);
                    }
                }
                return;
            }
            // Mode 1 path for the update result; it runs the same checks as the delete path and
            // differs only in the toast text.
            Resource resource = (Resource) t;
            RelativeLayout layout = (RelativeLayout) ((CashFlowActivity) this.activity).findViewById(R.id.loadingRl);
            UtilsKt.setGone(layout);
            Context context = (CashFlowActivity) this.activity;
            boolean success = false;
            if (resource != null && (resource.data != null || resource.message != null)) {
                if (resource.getErrorMessage() == null) {
                    success = true;
                } else {
                    String errorMessage = resource.getErrorMessage();
                    Intrinsics.checkNotNull(errorMessage);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);
                    builder.setTitle(title);
                    builder.setMessage(errorMessage);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                }
            }
            if (success) {
                StatusResponse data = (StatusResponse) resource.data;
                // Only an exact empty error string counts as success; null data or a null error
                // takes the dialog branch.
                if (!Intrinsics.areEqual(data != null ? data.getError() : null, "")) {
                    StatusResponse data2 = (StatusResponse) resource.data;
                    String error = data2 != null ? data2.getError() : null;
                    Intrinsics.checkNotNull(error);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);
                    builder.setTitle(title);
                    builder.setMessage(error);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                } else {
                    // The toast is followed by the same overlay and reload steps as in the delete
                    // path, so the transaction list refreshes with the current date range.
                    Toast.makeText((CashFlowActivity) this.activity, R.string.wallet_updated_successfully, Toast.LENGTH_SHORT).show();
                    RelativeLayout layout1 = (RelativeLayout) ((CashFlowActivity) this.activity).findViewById(R.id.loadingRl);
                    UtilsKt.makeVisible(layout1);
                    ((CashFlowActivity) this.activity).getViewModel().loadTransactions(((CashFlowActivity) this.activity).getFromDate(), ((CashFlowActivity) this.activity).getToDate(), ((CashFlowActivity) this.activity).transactionFormat);
                }
            }
            return;
        }
        // Mode 0 path for the create result.
        Resource resource = (Resource) t;
        RelativeLayout layout = (RelativeLayout) ((CashFlowActivity) this.activity).findViewById(R.id.loadingRl);
        UtilsKt.setGone(layout);
        Context context = (CashFlowActivity) this.activity;
        boolean success = false;
        // Both conditions must hold before the error message is read: a non-null Resource, and
        // data or message present.
        if (resource != null && (resource.data != null || resource.message != null)) {
            if (resource.getErrorMessage() == null) {
                success = true;
            } else {
                String errorMessage = resource.getErrorMessage();
                Intrinsics.checkNotNull(errorMessage);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String title = context.getString(R.string.request_error);
                builder.setTitle(title);
                builder.setMessage(errorMessage);
                builder.setCancelable(true);
                builder.setPositiveButton(context.getString(R.string.close), null);
                builder.create().show();
            }
        }
        if (success) {
            StatusResponse data = (StatusResponse) resource.data;
            if (!Intrinsics.areEqual(data != null ? data.getError() : null, "")) {
                StatusResponse data2 = (StatusResponse) resource.data;
                String error = data2 != null ? data2.getError() : null;
                Intrinsics.checkNotNull(error);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String title = context.getString(R.string.request_error);
                builder.setTitle(title);
                builder.setMessage(error);
                builder.setCancelable(true);
                builder.setPositiveButton(context.getString(R.string.close), null);
                builder.create().show();
            } else {
                // A created wallet triggers the same reload with the activity's current from date,
                // to date and format.
                Toast.makeText((CashFlowActivity) this.activity, R.string.wallet_created_successfully, Toast.LENGTH_SHORT).show();
                RelativeLayout layout1 = (RelativeLayout) ((CashFlowActivity) this.activity).findViewById(R.id.loadingRl);
                UtilsKt.makeVisible(layout1);
                ((CashFlowActivity) this.activity).getViewModel().loadTransactions(((CashFlowActivity) this.activity).getFromDate(), ((CashFlowActivity) this.activity).getToDate(), ((CashFlowActivity) this.activity).transactionFormat);
            }
        }
    }
}
