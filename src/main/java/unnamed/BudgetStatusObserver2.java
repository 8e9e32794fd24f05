/*
 * Handles the network response of a budget request on BudgetManageActivity. Type 0 handles the
 * create call and type 1 the edit call; both branches run the same steps and differ only in the
 * log label. Each change logs the response body as JSON, passes the loading overlay to
 * UtilsKt.setGone, and then checks two error levels: the Resource's errorMessage and the error
 * string inside the StatusResponse body. Either error opens an alert dialog with a close button
 * and keeps the screen open. Only a body whose error equals "" shows the success text as a toast
 * and leaves through onBackPressed.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.network.api.ApiService;
import app.network.api.Resource;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.budget.BudgetManageActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BudgetStatusObserver2<T> implements Observer {
    // Selects whether this observer handles the create or the edit response.
    public final int type;
    /**
     * Cast to BudgetManageActivity at every use; it supplies the log tag, the Gson that prints the
     * body, the loading view and the Context for dialogs and toasts.
     */
    public final Object owner;

    public BudgetStatusObserver2(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        int type = this.type;
        if (type == 0) {
            Resource<? extends StatusResponse> result = (Resource<? extends StatusResponse>) o;
            // The body is serialised before any check, so a null data field is logged as the JSON
            // null literal.
            com.orhanobut.logger.Logger.d(((BudgetManageActivity) this.owner).getLogTag() + " statusCreateCompanyBudget " + ((BudgetManageActivity) this.owner).getGson().toJson(result.data));
            RelativeLayout relativeLayout = (RelativeLayout) ((BudgetManageActivity) this.owner).findViewById(R.id.loadingRl);
            // Runs before the result is inspected, so the overlay call happens on the success path
            // and on both error paths alike.
            app.network.api.UtilsKt.setGone(relativeLayout);
            Context context = (BudgetManageActivity) this.owner;
            boolean success;
            // success is true only when the Resource carries data or an error and has no
            // errorMessage; e.g. data present and errorMessage null gives true, while a non-null
            // errorMessage gives false after the dialog below.
            if (result.data != null || result.getError() != null) {
                if (result.getErrorMessage() == null) {
                    success = true;
                } else {
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);

                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    // With a null click listener the close button only dismisses the dialog.
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                    success = false;
                }
            } else {
                success = false;
            }
            if (success) {
                Object data = result.data;
                Intrinsics.checkNotNull(data);
                // Intrinsics.areEqual is a null-safe equals, so only an error of exactly "" counts
                // as success; any other text, or null, takes the dialog path and returns before
                // the toast.
                if (!Intrinsics.areEqual(((StatusResponse) data).getError(), "")) {
                    Context errorContext = (BudgetManageActivity) this.owner;
                    String error = ((StatusResponse) result.data).getError();
                    Intrinsics.checkNotNull(error);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(errorContext);
                    String title = errorContext.getString(R.string.request_error);

                    builder.setTitle(title);
                    builder.setMessage(error);
                    builder.setCancelable(true);
                    builder.setPositiveButton(errorContext.getString(R.string.close), null);
                    builder.create().show();
                    return;
                }
                // Shows the body's success text, then invokes the activity's back handling to
                // leave the form.
                Toast.makeText((BudgetManageActivity) this.owner, ((StatusResponse) result.data).getSuccess(), Toast.LENGTH_SHORT).show();
                ((BudgetManageActivity) this.owner).onBackPressed();
            }
        } else if (type == 1) {
            Resource<? extends StatusResponse> result = (Resource<? extends StatusResponse>) o;
            // Same sequence as type 0; only the log label differs.
            com.orhanobut.logger.Logger.d(((BudgetManageActivity) this.owner).getLogTag() + " statusEditCompanyBudget " + ((BudgetManageActivity) this.owner).getGson().toJson(result.data));
            RelativeLayout relativeLayout = (RelativeLayout) ((BudgetManageActivity) this.owner).findViewById(R.id.loadingRl);
            app.network.api.UtilsKt.setGone(relativeLayout);
            Context context = (BudgetManageActivity) this.owner;
            boolean success;
            if (result.data != null || result.getError() != null) {
                if (result.getErrorMessage() == null) {
                    success = true;
                } else {
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);

                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                    success = false;
                }
            } else {
                success = false;
            }
            if (success) {
                Object data = result.data;
                Intrinsics.checkNotNull(data);
                if (!Intrinsics.areEqual(((StatusResponse) data).getError(), "")) {
                    Context errorContext = (BudgetManageActivity) this.owner;
                    String error = ((StatusResponse) result.data).getError();
                    Intrinsics.checkNotNull(error);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(errorContext);
                    String title = errorContext.getString(R.string.request_error);

                    builder.setTitle(title);
                    builder.setMessage(error);
                    builder.setCancelable(true);
                    builder.setPositiveButton(errorContext.getString(R.string.close), null);
                    builder.create().show();
                    return;
                }
                Toast.makeText((BudgetManageActivity) this.owner, ((StatusResponse) result.data).getSuccess(), Toast.LENGTH_SHORT).show();
                ((BudgetManageActivity) this.owner).onBackPressed();
            }
        } else {
            // Any type other than 0 or 1 throws a NullPointerException here.
            throw null;
        }
    }
}
