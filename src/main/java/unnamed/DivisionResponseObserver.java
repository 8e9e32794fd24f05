/*
 * Reacts to the result of an add (mode 0), edit (mode 1) or delete (mode 2) request on the
 * division screen. Each branch runs the same steps: hide the loading overlay, log the response
 * body as JSON, show a request-error dialog when the wrapper carries an error message, and
 * otherwise inspect the StatusResponse and show its error text or a success text in an alert. Only
 * the log label and the default success text differ between branches, so a change to the shared
 * flow has to be made in all three.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import app.network.api.UtilsKt;
import app.network.api.Resource;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.division.DivisionActivity;

import com.google.gson.Gson;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class DivisionResponseObserver<T> implements Observer<T> {
    /**
     * Chooses which request's result this observer handles: 0 add, 1 edit, 2 delete, going by the
     * log labels; any other value throws a NullPointerException on the first emitted value.
     */
    public final int mode;
    /**
     * The DivisionActivity, held as Object and cast at each use; it supplies the overlay view, the
     * strings and the Context for every dialog.
     */
    public final Object activity;

    @Override
    public final void onChanged(T obj) {
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    throw null;
                }
                Resource resource = (Resource) obj;
                // The overlay is hidden before any dialog is built, so it does not cover the
                // result on any path, including the path that shows nothing.
                RelativeLayout relativeLayout = (RelativeLayout) ((DivisionActivity) activity).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);

                // Gson serialises data even when it is null, so the log line is written for failed
                // requests too.
                com.orhanobut.logger.Logger.d("DivisionActivity deleteDivisionResponse() " + new Gson().toJson(resource.data));

                // The activity doubles as the Context for AlertDialog.Builder, so dialogs belong
                // to this screen.
                Context divisionActivity = (DivisionActivity) activity;
                // an error message of the request is shown right here; only a clean response goes on
                boolean requested;
                // A resource with neither data nor message is treated as empty: no dialog appears
                // and the screen is left with only the overlay hidden.
                if (resource.data != null || resource.message != null) {
                    if (resource.getErrorMessage() == null) {
                        requested = true;
                    } else {
                        String message = resource.getErrorMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(divisionActivity);
                        String title = divisionActivity.getString(R.string.request_error);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setCancelable(true);
                        // A null listener on the positive button means Close only dismisses the
                        // dialog.
                        builder.setPositiveButton(divisionActivity.getString(R.string.close), null);
                        builder.create().show();
                        requested = false;
                    }
                } else {
                    requested = false;
                }

                if (requested) {
                    StatusResponse statusResponse2 = (StatusResponse) resource.data;

                    // A resource carrying only a message, with a null error message and null data,
                    // passes the first check but ends here with no dialog.
                    if (statusResponse2 != null) {
                        // Any error other than the empty string counts as failure, null included:
                        // a null error fails this equality and is shown with the
                        // dialog_something_wrong text.
                        if (!Intrinsics.areEqual(statusResponse2.getError(), "")) {
                            Context context = (DivisionActivity) activity;

                            String error = statusResponse2.getError();
                            String string = error != null ? error : ((DivisionActivity) activity).getString(R.string.dialog_something_wrong);

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            String title = context.getString(R.string.request_error);
                            builder.setTitle(title);
                            builder.setMessage(string);
                            builder.setCancelable(true);
                            builder.setPositiveButton(context.getString(R.string.close), null);
                            builder.create().show();
                        } else {
                            Context context2 = (DivisionActivity) activity;
                            String success = statusResponse2.getSuccess();

                            // For a delete, the default success text joins the division label and
                            // the deleted label with a space.
                            if (success == null) {
                                success = ((DivisionActivity) activity).getString(R.string.division) + " " + ((DivisionActivity) activity).getString(R.string.deleted);
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                            builder.setTitle(R.string.success);
                            builder.setMessage(success);
                            builder.setCancelable(true);
                            builder.setPositiveButton(context2.getString(R.string.close), null);
                            builder.create().show();
                        }
                    }
                }
            } else {
                // Edit branch: the same flow as delete, differing only in its log label and its
                // division_saved default success text.
                Resource resource2 = (Resource) obj;
                RelativeLayout relativeLayout2 = (RelativeLayout) ((DivisionActivity) activity).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
                UtilsKt.setGone(relativeLayout2);

                com.orhanobut.logger.Logger.d("DivisionActivity editDivisionResponse() " + new Gson().toJson(resource2.data));

                Context divisionActivity3 = (DivisionActivity) activity;
                // an error message of the request is shown right here; only a clean response goes on
                boolean requested2;
                // Same empty-resource rule as the delete branch: no data and no message means no
                // dialog.
                if (resource2.data != null || resource2.message != null) {
                    if (resource2.getErrorMessage() == null) {
                        requested2 = true;
                    } else {
                        String message2 = resource2.getErrorMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(divisionActivity3);
                        String title = divisionActivity3.getString(R.string.request_error);
                        builder.setTitle(title);
                        builder.setMessage(message2);
                        builder.setCancelable(true);
                        builder.setPositiveButton(divisionActivity3.getString(R.string.close), null);
                        builder.create().show();
                        requested2 = false;
                    }
                } else {
                    requested2 = false;
                }

                if (requested2) {
                    StatusResponse statusResponse6 = (StatusResponse) resource2.data;

                    if (statusResponse6 != null) {
                        // As above, a null error lands here too and falls back to
                        // dialog_something_wrong.
                        if (!Intrinsics.areEqual(statusResponse6.getError(), "")) {
                            Context context3 = (DivisionActivity) activity;

                            String error2 = statusResponse6.getError();
                            String string2 = error2 != null ? error2 : ((DivisionActivity) activity).getString(R.string.dialog_something_wrong);

                            AlertDialog.Builder builder = new AlertDialog.Builder(context3);
                            String title = context3.getString(R.string.request_error);
                            builder.setTitle(title);
                            builder.setMessage(string2);
                            builder.setCancelable(true);
                            builder.setPositiveButton(context3.getString(R.string.close), null);
                            builder.create().show();
                        } else {
                            Context context4 = (DivisionActivity) activity;
                            String success2 = statusResponse6.getSuccess();

                            // A body with an empty error but no success text gets the
                            // division_saved string.
                            if (success2 == null) {
                                success2 = ((DivisionActivity) activity).getString(R.string.division_saved);
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(context4);
                            builder.setTitle(R.string.success);
                            builder.setMessage(success2);
                            builder.setCancelable(true);
                            builder.setPositiveButton(context4.getString(R.string.close), null);
                            builder.create().show();
                        }
                    }
                }
            }
        } else {
            // Add branch: the same flow again, with its own log label and, as for edit,
            // division_saved as the default success text.
            Resource resource3 = (Resource) obj;
            RelativeLayout relativeLayout3 = (RelativeLayout) ((DivisionActivity) activity).findViewById(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout3, "loadingRl");
            UtilsKt.setGone(relativeLayout3);

            com.orhanobut.logger.Logger.d("DivisionActivity addDivisionResponse() " + new Gson().toJson(resource3.data));

            Context divisionActivity5 = (DivisionActivity) activity;
            // an error message of the request is shown right here; only a clean response goes on
            boolean requested3;
            if (resource3.data != null || resource3.message != null) {
                if (resource3.getErrorMessage() == null) {
                    requested3 = true;
                } else {
                    String message3 = resource3.getErrorMessage();
                    AlertDialog.Builder builder = new AlertDialog.Builder(divisionActivity5);
                    String title = divisionActivity5.getString(R.string.request_error);
                    builder.setTitle(title);
                    builder.setMessage(message3);
                    builder.setCancelable(true);
                    builder.setPositiveButton(divisionActivity5.getString(R.string.close), null);
                    builder.create().show();
                    requested3 = false;
                }
            } else {
                requested3 = false;
            }

            if (requested3) {
                StatusResponse statusResponse10 = (StatusResponse) resource3.data;

                if (statusResponse10 != null) {
                    // A null or non-empty error shows the request_error dialog; only an exact
                    // empty string reaches the success dialog.
                    if (!Intrinsics.areEqual(statusResponse10.getError(), "")) {
                        Context context5 = (DivisionActivity) activity;

                        String error3 = statusResponse10.getError();
                        String string3 = error3 != null ? error3 : ((DivisionActivity) activity).getString(R.string.dialog_something_wrong);

                        AlertDialog.Builder builder = new AlertDialog.Builder(context5);
                        String title = context5.getString(R.string.request_error);
                        builder.setTitle(title);
                        builder.setMessage(string3);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context5.getString(R.string.close), null);
                        builder.create().show();
                    } else {
                        Context context6 = (DivisionActivity) activity;
                        String success3 = statusResponse10.getSuccess();
                        // Same default as the edit branch, so a missing success text reads
                        // identically after an add or an edit.
                        if (success3 == null) {
                            success3 = ((DivisionActivity) activity).getString(R.string.division_saved);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(context6);
                        builder.setTitle(R.string.success);
                        builder.setMessage(success3);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context6.getString(R.string.close), null);
                        builder.create().show();
                    }
                }
            }
        }
    }

    public DivisionResponseObserver(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }
}
