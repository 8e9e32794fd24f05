/*
 * Reacts to Resource results posted for a MultiSelectFileActivity, with mode 0 and mode 1 each
 * handling one request's outcome. Both paths first hide the loadingRl spinner. Each then either
 * shows a request-error AlertDialog or, on success, refreshes the view model's file repository and
 * finishes the activity. They differ in how they read a server-side error in the StatusResponse:
 * mode 0 treats the string "0" as success, while mode 1 treats an empty string as success. Mode 1
 * also ignores a Resource whose data and message are both null. A null Resource in either mode
 * only hides the spinner.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.filesharing.MultiSelectFileActivity;

/**
 * Observes request results for {@link MultiSelectFileActivity}; {@code mode} selects which request is handled.
 */
public final class FileShareResponseObserver implements androidx.lifecycle.Observer<Object> {
    /**
     * 0 or 1. Selects which of the two result-handling branches onChanged runs.
     */
    public final int mode;
    /**
     * Held as Object and cast to MultiSelectFileActivity wherever used: for view lookup, as the
     * dialog Context, for the view model and for finish.
     */
    public final Object host;

    public FileShareResponseObserver(int i, Object obj) {
        this.mode = i;
        this.host = obj;
    }

    @Override
    public final void onChanged(Object value) {
        int i = this.mode;
        if (i != 0) {
            boolean proceed = true;
            if (i == 1) {
                Resource resource = (Resource) value;
                // Hidden before any null or error check, so the spinner disappears even when the
                // Resource is null or skipped.
                RelativeLayout relativeLayout = (RelativeLayout) ((MultiSelectFileActivity) this.host).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                Context context = (MultiSelectFileActivity) this.host;
                Intrinsics.checkNotNullParameter(context, "context");
                if (resource != null) {
                    // A Resource with neither data nor message is skipped after the spinner is
                    // hidden. No dialog, refresh or finish follows.
                    if (resource.data == null && resource.message == null) {
                        proceed = false;
                    }
                    if (proceed) {
                        // A request-level error message takes priority, and data is not inspected
                        // at all in that case.
                        if (resource.getErrorMessage() != null) {
                            String errorMessage = resource.getErrorMessage();
                            Intrinsics.checkNotNull(errorMessage);
                            Intrinsics.checkNotNullParameter(context, "context");
                            Intrinsics.checkNotNullParameter(errorMessage, "message");
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            String title = context.getString(R.string.request_error);
                            alertDialogBuilder.setTitle(title);
                            alertDialogBuilder.setMessage(errorMessage);
                            alertDialogBuilder.setCancelable(true);
                            // With a null listener the close button only dismisses the dialog. The
                            // activity is not finished on any error path.
                            alertDialogBuilder.setPositiveButton(context.getString(R.string.close), null);
                            alertDialogBuilder.create().show();
                        } else {
                            StatusResponse statusResponse = (StatusResponse) resource.data;
                            // When there is no error message, data must be a non-null
                            // StatusResponse. A null one throws NullPointerException here.
                            Intrinsics.checkNotNull(statusResponse);
                            if (statusResponse.getError() != null) {
                                StatusResponse statusResponse2 = (StatusResponse) resource.data;
                                Intrinsics.checkNotNull(statusResponse2);
                                String error = statusResponse2.getError();
                                // A null error is first mapped to "", so a missing error and an
                                // empty one both count as success. For example, error "x" blocks
                                // the refresh, while "" lets it through.
                                if (!Intrinsics.areEqual(error != null ? error : "", "")) {
                                    proceed = false;
                                }
                            }
                            // Success path: the file repository is refreshed, then the activity
                            // closes. No activity result is set.
                            if (proceed) {
                                ((MultiSelectFileActivity) this.host).getViewModel().getFileRepository().refresh();
                                ((MultiSelectFileActivity) this.host).finish();
                                return;
                            }
                            // Reached only for a non-empty server error, which becomes the dialog
                            // message under the request_error title.
                            Context context2 = (MultiSelectFileActivity) this.host;
                            StatusResponse statusResponse3 = (StatusResponse) resource.data;
                            Intrinsics.checkNotNull(statusResponse3);
                            String error2 = statusResponse3.getError();
                            Intrinsics.checkNotNull(error2);
                            Intrinsics.checkNotNullParameter(context2, "context");
                            Intrinsics.checkNotNullParameter(error2, "message");
                            AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(context2);
                            String title2 = context2.getString(R.string.request_error);
                            alertDialogBuilder2.setTitle(title2);
                            alertDialogBuilder2.setMessage(error2);
                            alertDialogBuilder2.setCancelable(true);
                            alertDialogBuilder2.setPositiveButton(context2.getString(R.string.close), null);
                            alertDialogBuilder2.create().show();
                        }
                    }
                }
            } else {
                // Any mode other than 0 or 1 raises NullPointerException through throw null.
                throw null;
            }
        } else {
            Resource resource2 = (Resource) value;
            RelativeLayout relativeLayout2 = (RelativeLayout) ((MultiSelectFileActivity) this.host).findViewById(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
            UtilsKt.setGone(relativeLayout2);
            // Mode 0 has no early skip for an empty Resource. When there is no error message, data
            // must be non-null at the check below.
            if (resource2 != null) {
                if (resource2.getErrorMessage() != null) {
                    Context context3 = (MultiSelectFileActivity) this.host;
                    String errorMessage2 = resource2.getErrorMessage();
                    Intrinsics.checkNotNull(errorMessage2);
                    Intrinsics.checkNotNullParameter(context3, "context");
                    Intrinsics.checkNotNullParameter(errorMessage2, "message");
                    AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(context3);
                    String title3 = context3.getString(R.string.request_error);
                    alertDialogBuilder3.setTitle(title3);
                    alertDialogBuilder3.setMessage(errorMessage2);
                    alertDialogBuilder3.setCancelable(true);
                    alertDialogBuilder3.setPositiveButton(context3.getString(R.string.close), null);
                    alertDialogBuilder3.create().show();
                    return;
                }
                StatusResponse statusResponse4 = (StatusResponse) resource2.data;
                Intrinsics.checkNotNull(statusResponse4);
                // A null error falls through to the refresh and finish, so it counts as success
                // here as well.
                if (statusResponse4.getError() != null) {
                    StatusResponse statusResponse5 = (StatusResponse) resource2.data;
                    // Compared with "0" case-sensitively (ignoreCase false). Unlike mode 1, an
                    // empty string here counts as an error and is shown in the dialog.
                    String error3 = statusResponse5.getError();
                    // "0" from this request means no error
                    if (!StringsKt.equals(error3, "0", false)) {
                        Context context4 = (MultiSelectFileActivity) this.host;
                        StatusResponse statusResponse6 = (StatusResponse) resource2.data;
                        Intrinsics.checkNotNull(statusResponse6);
                        String error4 = statusResponse6.getError();
                        Intrinsics.checkNotNull(error4);
                        Intrinsics.checkNotNullParameter(context4, "context");
                        Intrinsics.checkNotNullParameter(error4, "message");
                        AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(context4);
                        String title4 = context4.getString(R.string.request_error);
                        alertDialogBuilder4.setTitle(title4);
                        alertDialogBuilder4.setMessage(error4);
                        alertDialogBuilder4.setCancelable(true);
                        alertDialogBuilder4.setPositiveButton(context4.getString(R.string.close), null);
                        alertDialogBuilder4.create().show();
                        return;
                    }
                }
                ((MultiSelectFileActivity) this.host).getViewModel().getFileRepository().refresh();
                ((MultiSelectFileActivity) this.host).finish();
            }
        }
    }
}
