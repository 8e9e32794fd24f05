/*
 * Observes the results of add, edit and delete department requests and reports each one to the
 * user in a dialog. The kind given at construction selects 0 for add, 1 for edit and 2 for delete,
 * and target is cast to the DepartmentActivity that owns the views and strings. Every branch
 * follows the same path: hide the loadingRl overlay, log the response data as JSON, check the
 * Resource for an error message, then inspect the StatusResponse's error and success text. Only
 * the fallback success text differs: add and edit use department_saved, while delete joins the
 * department and deleted strings. An unknown kind throws.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.department.DepartmentActivity;

import com.google.gson.Gson;

import java.util.Objects;

public final class DepartmentResponseObserver<T> implements Observer<T> {
    /**
     * Kinds 0, 1 and 2 map to the add, edit and delete responses, and each observer instance is
     * fixed to one of them.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(T t) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    throw null;
                }
                // The emitted value is cast to Resource, and its data later to StatusResponse, so
                // the observed source must emit those types or the cast throws.
                Resource resource = (Resource) t;
                RelativeLayout relativeLayout = (RelativeLayout) ((DepartmentActivity) this.target).findViewById(R.id.loadingRl);
                // The loading overlay is hidden first, so it disappears whatever the outcome,
                // including when no dialog follows.
                UtilsKt.setGone(relativeLayout);
                // The serialized data is logged before any check, so failed and empty responses
                // are logged too.
                com.orhanobut.logger.Logger.d("DepartmentActivity deleteDepartmentResponse() " + new Gson().toJson(resource.data));
                Context context = (DepartmentActivity) this.target;
                // The response is only handled when it carries no error message
                boolean requestOk;
                // A Resource with both data and message null sets requestOk to false and shows
                // nothing at all. If either one is set, a non-null getErrorMessage is shown as a
                // request error dialog instead of reading the data.
                if (resource.data != null || resource.message != null) {
                    if (resource.getErrorMessage() == null) {
                        requestOk = true;
                    } else {
                        String message = resource.getErrorMessage();
                        Objects.requireNonNull(message);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getString(R.string.request_error));
                        builder.setMessage(message);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        // Passing null as the button listener keeps the default behaviour, which
                        // only dismisses the dialog.
                        builder.create().show();
                        requestOk = false;
                    }
                } else {
                    requestOk = false;
                }
                if (requestOk) {
                    // The data is read only after the gate has passed, that is, when
                    // getErrorMessage returned null.
                    StatusResponse response = (StatusResponse) resource.data;
                    // A null body after a passing Resource also shows nothing.
                    if (response != null) {
                        // An empty error string is the only sign of success. A null error makes
                        // "".equals(null) false, so it takes the error path with the
                        // dialog_something_wrong fallback, while any non-empty text is shown as it
                        // is.
                        if (!"".equals(response.getError())) {
                            Context errorContext = (DepartmentActivity) this.target;
                            String error = response.getError();
                            if (error == null) {
                                // The fallback text comes from the activity's resources, not from
                                // the server.
                                error = ((DepartmentActivity) this.target).getString(R.string.dialog_something_wrong);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(errorContext);
                            builder.setTitle(errorContext.getString(R.string.request_error));
                            builder.setMessage(error);
                            builder.setCancelable(true);
                            builder.setPositiveButton(errorContext.getString(R.string.close), null);
                            builder.create().show();
                        } else {
                            Context successContext = (DepartmentActivity) this.target;
                            String success = response.getSuccess();
                            if (success == null) {
                                // With no success text from the server, the message is built from
                                // two string resources with a space between them, as in department
                                // + ' ' + deleted.
                                StringBuilder sb = new StringBuilder();
                                sb.append(((DepartmentActivity) this.target).getString(R.string.department));
                                sb.append(' ');
                                sb.append(((DepartmentActivity) this.target).getString(R.string.deleted));
                                success = sb.toString();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(successContext);
                            builder.setTitle(R.string.success);
                            builder.setMessage(success);
                            builder.setCancelable(true);
                            builder.setPositiveButton(successContext.getString(R.string.close), null);
                            builder.create().show();
                        }
                    }
                }
            } else {
                // Handles the edit response. It runs the same checks as delete and differs only in
                // its log tag and its fallback message.
                Resource resource2 = (Resource) t;
                RelativeLayout relativeLayout2 = (RelativeLayout) ((DepartmentActivity) this.target).findViewById(R.id.loadingRl);
                UtilsKt.setGone(relativeLayout2);
                com.orhanobut.logger.Logger.d("DepartmentActivity editDepartmentResponse() " + new Gson().toJson(resource2.data));
                Context context2 = (DepartmentActivity) this.target;
                boolean requestOk2;
                // Uses the same two-step gate as the delete branch: nothing is shown when data and
                // message are both null, and an error dialog is shown when getErrorMessage is set.
                if (resource2.data != null || resource2.message != null) {
                    if (resource2.getErrorMessage() == null) {
                        requestOk2 = true;
                    } else {
                        String message2 = resource2.getErrorMessage();
                        Objects.requireNonNull(message2);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                        builder.setTitle(context2.getString(R.string.request_error));
                        builder.setMessage(message2);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context2.getString(R.string.close), null);
                        builder.create().show();
                        requestOk2 = false;
                    }
                } else {
                    requestOk2 = false;
                }
                if (requestOk2) {
                    // Edit reads the same StatusResponse shape, and a null body shows no dialog.
                    StatusResponse response2 = (StatusResponse) resource2.data;
                    if (response2 != null) {
                        // A null error counts as a failure here too and shows the generic
                        // something-wrong text.
                        if (!"".equals(response2.getError())) {
                            Context errorContext2 = (DepartmentActivity) this.target;
                            String error2 = response2.getError();
                            if (error2 == null) {
                                error2 = ((DepartmentActivity) this.target).getString(R.string.dialog_something_wrong);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(errorContext2);
                            builder.setTitle(errorContext2.getString(R.string.request_error));
                            builder.setMessage(error2);
                            builder.setCancelable(true);
                            builder.setPositiveButton(errorContext2.getString(R.string.close), null);
                            builder.create().show();
                        } else {
                            Context successContext2 = (DepartmentActivity) this.target;
                            String success2 = response2.getSuccess();
                            if (success2 == null) {
                                // Edit falls back to department_saved when the server sends no
                                // success text.
                                success2 = ((DepartmentActivity) this.target).getString(R.string.department_saved);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(successContext2);
                            builder.setTitle(R.string.success);
                            builder.setMessage(success2);
                            builder.setCancelable(true);
                            builder.setPositiveButton(successContext2.getString(R.string.close), null);
                            builder.create().show();
                        }
                    }
                }
            }
        } else {
            // Handles the add response, reached for kind 0, with the same flow as edit.
            Resource resource3 = (Resource) t;
            RelativeLayout relativeLayout3 = (RelativeLayout) ((DepartmentActivity) this.target).findViewById(R.id.loadingRl);
            UtilsKt.setGone(relativeLayout3);
            // The log tag names the add response, so the three kinds can be told apart in the
            // logs.
            com.orhanobut.logger.Logger.d("DepartmentActivity addDepartmentResponse() " + new Gson().toJson(resource3.data));
            Context context3 = (DepartmentActivity) this.target;
            boolean requestOk3;
            // The gate is repeated for the add result, and only a true requestOk3 reaches the
            // StatusResponse.
            if (resource3.data != null || resource3.message != null) {
                if (resource3.getErrorMessage() == null) {
                    requestOk3 = true;
                } else {
                    String message3 = resource3.getErrorMessage();
                    Objects.requireNonNull(message3);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context3);
                    builder.setTitle(context3.getString(R.string.request_error));
                    builder.setMessage(message3);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context3.getString(R.string.close), null);
                    builder.create().show();
                    requestOk3 = false;
                }
            } else {
                requestOk3 = false;
            }
            if (requestOk3) {
                StatusResponse response3 = (StatusResponse) resource3.data;
                if (response3 != null) {
                    // The error path returns early, so the success dialog below is never shown as
                    // well.
                    if (!"".equals(response3.getError())) {
                        Context errorContext3 = (DepartmentActivity) this.target;
                        String error3 = response3.getError();
                        if (error3 == null) {
                            error3 = ((DepartmentActivity) this.target).getString(R.string.dialog_something_wrong);
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(errorContext3);
                        builder.setTitle(errorContext3.getString(R.string.request_error));
                        builder.setMessage(error3);
                        builder.setCancelable(true);
                        builder.setPositiveButton(errorContext3.getString(R.string.close), null);
                        builder.create().show();
                        return;
                    }
                    Context successContext3 = (DepartmentActivity) this.target;
                    String success3 = response3.getSuccess();
                    if (success3 == null) {
                        // Add shares the department_saved fallback with edit, so both show the
                        // same text when the server sends none.
                        success3 = ((DepartmentActivity) this.target).getString(R.string.department_saved);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(successContext3);
                    builder.setTitle(R.string.success);
                    builder.setMessage(success3);
                    builder.setCancelable(true);
                    builder.setPositiveButton(successContext3.getString(R.string.close), null);
                    builder.create().show();
                }
            }
        }
    }

    /**
     * Callers pick the response kind here. The target must be a DepartmentActivity, or the casts
     * in onChanged fail.
     */
    public DepartmentResponseObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
