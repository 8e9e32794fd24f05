/*
 * Observes the result of an employee request and reacts in the details activity, with the id fixed
 * at construction choosing the follow-up. Both ids hide the loading indicator and show a
 * request-error dialog when the resource reports an error message. They then inspect the
 * StatusResponse payload: a non-empty error field is shown in a dialog, while an exactly empty one
 * counts as success. On success id 1 shows a dialog built from the release-device layout, and id 0
 * flips the employee's non-active flag and refreshes the activity's employee info.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.employee.EmployeeDetailsActivity;

import app.network.api.Resource;
import kotlin.jvm.internal.Intrinsics;

public final class EmployeeDetailsResponseObserver<T> implements Observer {
    /**
     * Selects the follow-up in onChanged: 1 for the release-device dialog, 0 for the non-active
     * toggle; other values raise a NullPointerException via throw null.
     */
    public final int id;
    public final Object activity;

    public EmployeeDetailsResponseObserver(int id, Object activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 1: {
                // The loading indicator is hidden before the result is examined, so it goes away
                // on every outcome, a null result included.
                Resource<?> result = (Resource<?>) obj;
                ((EmployeeDetailsActivity) this.activity).hideLoading();
                Context context = (EmployeeDetailsActivity) this.activity;
                // Only a response that carries data and no error message goes on
                boolean isSuccess = false;
                // A null result, or one with neither data nor message, shows nothing and leaves
                // isSuccess false.
                if (result != null && (result.data != null || result.message != null)) {
                    if (result.getErrorMessage() == null) {
                        isSuccess = true;
                    } else {
                        String errorMessage = result.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getString(R.string.request_error));
                        builder.setMessage(errorMessage);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                    }
                }
                if (isSuccess) {
                    // Success can come with null data when only message was set; that case falls
                    // to the null check below and returns without any dialog.
                    StatusResponse statusResponse = (StatusResponse) result.data;
                    if (statusResponse != null) {
                        // Only the exact empty string counts as success: a null error is not equal
                        // to "", so it goes to the error dialog with the generic fallback text.
                        if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                            EmployeeDetailsActivity employeeDetailsActivity = (EmployeeDetailsActivity) this.activity;
                            String error = statusResponse.getError();
                            if (error == null) {
                                error = ((EmployeeDetailsActivity) this.activity).getString(R.string.dialog_something_wrong);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(employeeDetailsActivity);
                            builder.setTitle(employeeDetailsActivity.getString(R.string.request_error));
                            builder.setMessage(error);
                            builder.setCancelable(true);
                            builder.setPositiveButton(employeeDetailsActivity.getString(R.string.close), null);
                            builder.create().show();
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder((EmployeeDetailsActivity) this.activity);
                        // Inflated with a null parent and set as the whole dialog content; the OK
                        // button has no handler, so it only closes the dialog.
                        View inflate = ((EmployeeDetailsActivity) this.activity).getLayoutInflater().inflate(R.layout.layout_release_device, null);
                        builder.setView(inflate);
                        builder.setCancelable(true);
                        builder.setPositiveButton(R.string.ok, null);
                        builder.create().show();
                        return;
                    }
                    return;
                }
                return;
            }
            case 0: {
                Resource<?> result = (Resource<?>) obj;
                ((EmployeeDetailsActivity) this.activity).hideLoading();
                Context context = (EmployeeDetailsActivity) this.activity;
                boolean isSuccess = false;
                if (result != null && (result.data != null || result.message != null)) {
                    if (result.getErrorMessage() == null) {
                        isSuccess = true;
                    } else {
                        String errorMessage = result.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getString(R.string.request_error));
                        builder.setMessage(errorMessage);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                    }
                }
                if (isSuccess) {
                    StatusResponse statusResponse = (StatusResponse) result.data;
                    if (statusResponse != null) {
                        // Error handling matches id 1; on an exactly empty error the flag is
                        // toggled instead, so "" becomes "1" and anything else, "1" or null
                        // included, becomes "0", and the employee info is then refreshed.
                        if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                            EmployeeDetailsActivity employeeDetailsActivity = (EmployeeDetailsActivity) this.activity;
                            String error = statusResponse.getError();
                            if (error == null) {
                                error = ((EmployeeDetailsActivity) this.activity).getString(R.string.dialog_something_wrong);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(employeeDetailsActivity);
                            builder.setTitle(employeeDetailsActivity.getString(R.string.request_error));
                            builder.setMessage(error);
                            builder.setCancelable(true);
                            builder.setPositiveButton(employeeDetailsActivity.getString(R.string.close), null);
                            builder.create().show();
                            return;
                        }
                        ((EmployeeDetailsActivity) this.activity).getEmployee().setNonActive(Intrinsics.areEqual(((EmployeeDetailsActivity) this.activity).getEmployee().isNonActive(), "") ? "1" : "0");
                        ((EmployeeDetailsActivity) this.activity).refreshEmployeeInfo();
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                throw null;
        }
    }
}
