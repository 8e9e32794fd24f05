/*
 * One observer class handles two budget requests on a BudgetDetailActivity, and the mode given at
 * construction picks which: mode 1 handles the delete result and mode 0 the edit result. Each
 * change casts the value to a Resource, logs its data as JSON and hides the loading overlay. It
 * then shows an error dialog for either a request-level error message or a non-empty error field
 * in the StatusResponse. Only a fully clean result shows the success text as a toast, and after a
 * delete the activity is also closed through onBackPressed; any other mode value ends in an
 * exception.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.budget.BudgetDetailActivity;

import app.network.api.Resource;

import kotlin.jvm.internal.Intrinsics;

public final class BudgetStatusObserver<T> implements Observer<T> {
    /**
     * Selects which branch onChanged runs; it is fixed at construction, so one instance answers
     * only one request.
     */
    public final int mode;
    /**
     * Held as Object and cast to BudgetDetailActivity on every use, so passing any other type
     * fails with ClassCastException on the first change.
     */
    public final Object activity;

    public BudgetStatusObserver(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        if (this.mode != 0) {
            if (this.mode != 1) {
                throw null;
            }
            // The emitted value is used without a null check, so a null emission fails at the
            // first field read below.
            Resource resource = (Resource) t;
            com.orhanobut.logger.Logger.d(((BudgetDetailActivity) this.activity).getTag() + " statusDeleteCompanyBudget " + ((BudgetDetailActivity) this.activity).getGson().toJson(resource.data));
            RelativeLayout relativeLayout = (RelativeLayout) ((BudgetDetailActivity) this.activity).findViewById(R.id.loadingRl);
            // The overlay is hidden before any outcome is judged, so it disappears for success and
            // failure alike.
            app.network.api.UtilsKt.setGone(relativeLayout);
            Context context = (BudgetDetailActivity) this.activity;
            // Success only when a response arrived without an error message
            boolean success;
            // A Resource with both data and message null counts as no response: success stays
            // false and no dialog or toast is shown.
            if (resource.data != null || resource.message != null) {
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
                    success = false;
                }
            } else {
                success = false;
            }
            if (success) {
                Object obj = resource.data;
                Intrinsics.checkNotNull(obj);
                // The server may report failure inside an otherwise successful response; only an
                // exact empty string counts as no error, so a null error field also enters this
                // branch.
                if (!Intrinsics.areEqual(((StatusResponse) obj).getError(), "")) {
                    String error = ((StatusResponse) resource.data).getError();
                    Intrinsics.checkNotNull(error);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);

                    builder.setTitle(title);
                    builder.setMessage(error);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                } else {
                    // The toast text comes from the response's success field; the activity then
                    // closes, returning to the previous screen.
                    Toast.makeText((BudgetDetailActivity) this.activity, ((StatusResponse) resource.data).getSuccess(), Toast.LENGTH_SHORT).show();
                    ((BudgetDetailActivity) this.activity).onBackPressed();
                }
            }
            return;
        }
        // Mode 0 path for the edit request runs the same checks as the delete path.
        Resource resource = (Resource) t;
        com.orhanobut.logger.Logger.d(((BudgetDetailActivity) this.activity).getTag() + " statusEditCompanyBudget " + ((BudgetDetailActivity) this.activity).getGson().toJson(resource.data));
        RelativeLayout relativeLayout = (RelativeLayout) ((BudgetDetailActivity) this.activity).findViewById(R.id.loadingRl);
        app.network.api.UtilsKt.setGone(relativeLayout);
        Context context = (BudgetDetailActivity) this.activity;
        boolean success;
        if (resource.data != null || resource.message != null) {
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
                success = false;
            }
        } else {
            success = false;
        }
        if (success) {
            Object obj = resource.data;
            Intrinsics.checkNotNull(obj);
            if (!Intrinsics.areEqual(((StatusResponse) obj).getError(), "")) {
                String error = ((StatusResponse) resource.data).getError();
                Intrinsics.checkNotNull(error);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String title = context.getString(R.string.request_error);

                builder.setTitle(title);
                builder.setMessage(error);
                builder.setCancelable(true);
                builder.setPositiveButton(context.getString(R.string.close), null);
                builder.create().show();
            } else {
                // After a successful edit the screen only shows the toast and stays open, unlike
                // the delete path.
                Toast.makeText((BudgetDetailActivity) this.activity, ((StatusResponse) resource.data).getSuccess(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
