/*
 * Reacts to the result of a budget request call and updates BudgetRequestManageActivity to match.
 * Mode 0 reports a delete result and mode 1 a validate result. The two modes run the same steps
 * and differ only in the log label. Each step logs the payload as JSON, hides the loading overlay
 * and then picks one outcome. An error dialog is shown when the Resource carries an error message
 * or when the StatusResponse error is not exactly empty. Otherwise the activity shows a toast with
 * the success text and finishes. The activity is held as Object and cast on every use, so it must
 * be a BudgetRequestManageActivity.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.budget.BudgetRequestManageActivity;

import app.network.api.Resource;
import kotlin.jvm.internal.Intrinsics;

public final class BudgetRequestStatusObserver<T> implements Observer {
    /**
     * Picks which request's result is being reported, 0 for delete and 1 for validate; any other
     * value makes onChanged throw.
     */
    public final int mode;
    /**
     * Cast to BudgetRequestManageActivity on each use; it serves as the logger tag source, the
     * Gson instance, the dialog Context and the screen that is finished on success.
     */
    public final Object activity;

    @Override
    public final void onChanged(Object o) {
        switch (mode) {
            case 0: {
                Resource resource = (Resource) o;
                com.orhanobut.logger.Logger.d(((BudgetRequestManageActivity) activity).getTag() + " statusDeleteBudgetRequest "
                        + ((BudgetRequestManageActivity) activity).getGson().toJson(resource.data));
                // The overlay is hidden before any outcome is chosen, so it disappears even when
                // nothing else is shown.
                RelativeLayout relativeLayout = (RelativeLayout) ((BudgetRequestManageActivity) activity).findViewById(R.id.loadingRl);
                app.network.api.UtilsKt.setGone(relativeLayout);
                Context context = (BudgetRequestManageActivity) activity;
                // True only when a response arrived without an error message
                boolean hasResponse;
                // A Resource with neither data nor message leaves hasResponse false, so the screen
                // stays open without any dialog or toast.
                if (resource.data != null || resource.message != null) {
                    // A Resource-level error message takes priority over the payload: it is shown
                    // in a dialog, and hasResponse stays false so the payload is never read.
                    if (resource.getErrorMessage() == null) {
                        hasResponse = true;
                    } else {
                        String errorMessage = resource.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        String string = context.getString(R.string.request_error);

                        builder1.setTitle(string);
                        builder1.setMessage(errorMessage);
                        builder1.setCancelable(true);
                        // The button has no click listener, so tapping it only closes the dialog.
                        builder1.setPositiveButton(context.getString(R.string.close), null);
                        builder1.create().show();
                        hasResponse = false;
                    }
                } else {
                    hasResponse = false;
                }
                if (hasResponse) {
                    Object obj2 = resource.data;
                    // The data must be non-null here; a Resource with a message but no data and no
                    // error message fails at this check.
                    Intrinsics.checkNotNull(obj2);
                    StatusResponse statusResponse2 = (StatusResponse) obj2;
                    // Only an error that equals "" exactly counts as success, so a single space is
                    // still shown as a failure.
                    if (!Intrinsics.areEqual(statusResponse2.getError(), "")) {
                        Context context2 = (BudgetRequestManageActivity) activity;
                        String error = statusResponse2.getError();
                        Intrinsics.checkNotNull(error);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                        String string2 = context2.getString(R.string.request_error);

                        builder.setTitle(string2);
                        builder.setMessage(error);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context2.getString(R.string.close), null);
                        builder.create().show();
                    } else {
                        // On success the server's success text is shown, and finish() closes the
                        // screen so the user returns to the previous one.
                        Toast.makeText((BudgetRequestManageActivity) activity, statusResponse2.getSuccess(), Toast.LENGTH_SHORT).show();
                        ((BudgetRequestManageActivity) activity).finish();
                    }
                }
                return;
            }
            // Same flow as mode 0, logged as a validate result instead of a delete result.
            case 1: {
                Resource resource = (Resource) o;
                com.orhanobut.logger.Logger.d(((BudgetRequestManageActivity) activity).getTag() + " statusValidateBudgetRequest "
                        + ((BudgetRequestManageActivity) activity).getGson().toJson(resource.data));
                RelativeLayout relativeLayout = (RelativeLayout) ((BudgetRequestManageActivity) activity).findViewById(R.id.loadingRl);
                app.network.api.UtilsKt.setGone(relativeLayout);
                Context context = (BudgetRequestManageActivity) activity;
                // True only when a response arrived without an error message
                boolean hasResponse;
                if (resource.data != null || resource.message != null) {
                    if (resource.getErrorMessage() == null) {
                        hasResponse = true;
                    } else {
                        String errorMessage = resource.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        String string = context.getString(R.string.request_error);

                        builder1.setTitle(string);
                        builder1.setMessage(errorMessage);
                        builder1.setCancelable(true);
                        builder1.setPositiveButton(context.getString(R.string.close), null);
                        builder1.create().show();
                        hasResponse = false;
                    }
                } else {
                    hasResponse = false;
                }
                if (hasResponse) {
                    Object obj2 = resource.data;
                    Intrinsics.checkNotNull(obj2);
                    StatusResponse statusResponse2 = (StatusResponse) obj2;
                    if (!Intrinsics.areEqual(statusResponse2.getError(), "")) {
                        Context context2 = (BudgetRequestManageActivity) activity;
                        String error = statusResponse2.getError();
                        Intrinsics.checkNotNull(error);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                        String string2 = context2.getString(R.string.request_error);

                        builder.setTitle(string2);
                        builder.setMessage(error);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context2.getString(R.string.close), null);
                        builder.create().show();
                    } else {
                        Toast.makeText((BudgetRequestManageActivity) activity, statusResponse2.getSuccess(), Toast.LENGTH_SHORT).show();
                        ((BudgetRequestManageActivity) activity).finish();
                    }
                }
                return;
            }
            default: {
                // A mode other than 0 or 1 ends in a NullPointerException.
                throw null;
            }
        }
    }

    public BudgetRequestStatusObserver(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }
}
