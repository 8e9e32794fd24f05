/*
 * Observes network Resource results for PositionActivity and reports each one in a dialog. Every
 * change hides the loading overlay and logs the payload as JSON. It then runs two checks. A
 * Resource error message is shown as a request error and stops handling. Otherwise the payload is
 * read as a StatusResponse: an error string exactly equal to "" means success, and anything else,
 * null included, means failure. The three kinds differ only in their log tag and in the fallback
 * success text.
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
import co.evnero.bosscompany.module.position.PositionActivity;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the add (0), edit (1) and delete (2) position responses of {@link PositionActivity}.
 */
public final class PositionResponseObserver<T> implements Observer {
    /**
     * Fixed at construction; picks which response branch runs.
     */
    public final int kind;
    /**
     * Held as Object and cast to PositionActivity for each view lookup, string and dialog context.
     */
    public final Object activity;

    @Override
    public final void onChanged(Object it) {
        // Set on every path of the Resource check; false ends handling, with or without a dialog.
        boolean proceed;
        switch (kind){
            case 0:
                Resource response = (Resource)it;
                RelativeLayout loadingRl = (RelativeLayout)((PositionActivity)activity).findViewById(R.id.loadingRl);
                // Hidden before any check, so the overlay goes away whatever the outcome.
                UtilsKt.setGone(loadingRl);
                // Gson writes a null payload as the text "null", so the log line appears even for
                // empty results.
                Logger.d("PositionActivity addPositionResponse() " + new Gson().toJson(response.data));
                Context context = (PositionActivity)activity;
                // A Resource with neither data nor error ends here with proceed false and no
                // dialog at all.
                if (response.data != null || response.getError() != null) {
                    // An error object without a message still proceeds. Trace: data null, error
                    // set, message null gives proceed true, then the null check on the payload
                    // breaks out silently.
                    if (response.getErrorMessage() == null) {
                        proceed = true;
                    } else {
                        String errorMessage = response.getErrorMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getString(R.string.request_error));
                        builder.setMessage(errorMessage);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                        // The message dialog has been shown, so the payload is not examined.
                        proceed = false;
                    }
                } else {
                    proceed = false;
                }

                if (!proceed) {
                    break;
                }
                // A payload of any other type than StatusResponse throws ClassCastException here.
                StatusResponse response1 = (StatusResponse)response.data;
                if (response1 == null) {
                    break;
                }
                // Intrinsics.areEqual is a null-safe equals, so only an empty error string counts
                // as success.
                if (Intrinsics.areEqual(response1.getError(), "")) {
                    Context context1 = (PositionActivity)activity;
                    String text = response1.getSuccess();
                    if (text == null) {
                        // Used when the server sends no success text.
                        text = ((PositionActivity)activity).getString(R.string.position_saved);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context1);
                    builder.setTitle(R.string.success);
                    builder.setMessage(text);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context1.getString(R.string.close), null);
                    builder.create().show();
                } else {
                    Context context1 = (PositionActivity)activity;
                    String text;
                    // Example: an error of null fails the empty-string test above and lands here,
                    // showing dialog_something_wrong. An error of "Duplicate" would show that
                    // text.
                    if (response1.getError() == null){
                        text = ((PositionActivity)activity).getString(R.string.dialog_something_wrong);
                    }
                    else {
                        text = response1.getError();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(context1);
                    builder.setTitle(context1.getString(R.string.request_error));
                    builder.setMessage(text);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context1.getString(R.string.close), null);
                    builder.create().show();
                }
                break;
            // Same flow as the add branch, including the position_saved fallback; only the log tag
            // differs.
            case 1:
                response = (Resource)it;
                loadingRl = (RelativeLayout)((PositionActivity)activity).findViewById(R.id.loadingRl);
                UtilsKt.setGone(loadingRl);
                Logger.d("PositionActivity editPositionResponse() " + new Gson().toJson(response.data));
                context = (PositionActivity)activity;
                // As for add: no data and no error means nothing is shown.
                if (response.data != null || response.getError() != null) {
                    if (response.getErrorMessage() == null) {
                        proceed = true;
                    } else {
                        String errorMessage = response.getErrorMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getString(R.string.request_error));
                        builder.setMessage(errorMessage);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                        proceed = false;
                    }
                } else {
                    proceed = false;
                }

                if (!proceed) {
                    break;
                }
                // Cast and null check as in the add branch.
                response1 = (StatusResponse)response.data;
                if (response1 == null) {
                    break;
                }
                // Null error is treated as failure here too.
                if (Intrinsics.areEqual(response1.getError(), "")) {
                    Context context1 = (PositionActivity)activity;
                    String text = response1.getSuccess();
                    if (text == null) {
                        text = ((PositionActivity)activity).getString(R.string.position_saved);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context1);
                    builder.setTitle(R.string.success);
                    builder.setMessage(text);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context1.getString(R.string.close), null);
                    builder.create().show();
                } else {
                    Context context1 = (PositionActivity)activity;
                    String text;
                    if (response1.getError() == null){
                        text = ((PositionActivity)activity).getString(R.string.dialog_something_wrong);
                    }
                    else {
                        text = response1.getError();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(context1);
                    builder.setTitle(context1.getString(R.string.request_error));
                    builder.setMessage(text);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context1.getString(R.string.close), null);
                    builder.create().show();
                }
                break;
            // Delete result: same checks, but the success fallback text differs.
            case 2:
                response = (Resource)it;
                loadingRl = (RelativeLayout)((PositionActivity)activity).findViewById(R.id.loadingRl);
                UtilsKt.setGone(loadingRl);
                Logger.d("PositionActivity deletePositionResponse() " + new Gson().toJson(response.data));
                context = (PositionActivity)activity;
                // Same silent exit when the Resource carries nothing.
                if (response.data != null || response.getError() != null) {
                    if (response.getErrorMessage() == null) {
                        proceed = true;
                    } else {
                        String errorMessage = response.getErrorMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getString(R.string.request_error));
                        builder.setMessage(errorMessage);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                        proceed = false;
                    }
                } else {
                    proceed = false;
                }

                if (!proceed) {
                    break;
                }
                response1 = (StatusResponse)response.data;
                if (response1 == null) {
                    break;
                }
                // An empty error string is the only success signal.
                if (Intrinsics.areEqual(response1.getError(), "")) {
                    Context context1 = (PositionActivity)activity;
                    String text = response1.getSuccess();
                    if (text == null) {
                        // Built from two resources joined by one space, not from a single string.
                        text = ((PositionActivity)activity).getString(R.string.position) + " " + ((PositionActivity)activity).getString(R.string.deleted);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context1);
                    builder.setTitle(R.string.success);
                    builder.setMessage(text);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context1.getString(R.string.close), null);
                    builder.create().show();
                } else {
                    Context context1 = (PositionActivity)activity;
                    String text;
                    // A null error gets the generic message, as in the other branches.
                    if (response1.getError() == null){
                        text = ((PositionActivity)activity).getString(R.string.dialog_something_wrong);
                    }
                    else {
                        text = response1.getError();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(context1);
                    builder.setTitle(context1.getString(R.string.request_error));
                    builder.setMessage(text);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context1.getString(R.string.close), null);
                    builder.create().show();
                }
                break;
            default:
                // Any kind outside 0 to 2 throws NullPointerException, because null is thrown.
                throw null;
        }
    }

    /**
     * The first argument is the kind and the second the activity. No cast is checked until
     * onChanged runs.
     */
    public PositionResponseObserver(int x, Object y) {
        kind = x;
        activity = y;
    }
}
