/*
 * Observes a Resource of StatusResponse for an AddCardDialog stored in target and reports through
 * that dialog's LoadingCallback. Each call first invokes onStart on the listener. It then shows an
 * error dialog for a failed resource or a non-empty payload error; otherwise it calls onError and
 * shows the success text as a short Toast. Modes 0 and 1 differ only in the argument given to
 * onError: mode 1 passes the dialog's assessmentName, mode 0 an empty string.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.task.ui.AddCardDialog;
import app.absence.callback.LoadingCallback;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import kotlin.jvm.internal.Intrinsics;

/**
 * T is not used; onChanged casts its raw Object argument to Resource.
 */
public final class StatusResponseObserver<T> implements Observer {
    /**
     * Only 0 and 1 are handled; any other value makes onChanged throw NullPointerException.
     */
    public final int mode;
    public final Object target;

    public StatusResponseObserver(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // onStart is called on every change before the resource is checked, so it fires even
            // for a null or failed resource.
            Resource resource = (Resource) obj;
            ((AddCardDialog) this.target).getListener().onStart();
            Context context = ((AddCardDialog) this.target).getContext();
            // checkNotNull throws NullPointerException if getContext returns null, before any
            // dialog is built.
            Intrinsics.checkNotNull(context);
            // 1 when the response has to be handled, 0 when it is empty or an error dialog was shown
            int successful;
            // A null resource, or one holding neither data nor error, ends handling right after
            // onStart.
            if (resource != null && (resource.data != null || resource.getError() != null)) {
                if (resource.getErrorMessage() == null) {
                    successful = 1;
                } else {
                    String message = resource.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String string = context.getString(R.string.request_error);
                    builder.setTitle(string);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                    successful = 0;
                }
            } else {
                successful = 0;
            }
            if (successful != 0) {
                Object data = resource.data;
                // A resource with an error but neither data nor errorMessage passes the gate above
                // with data null, and this check then throws NullPointerException.
                Intrinsics.checkNotNull(data);
                StatusResponse statusResponse = (StatusResponse) data;
                // A null error also counts as failure here, but checkNotNull below then throws
                // instead of showing a dialog; only an empty string reaches the success branch.
                if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                    Context context2 = ((AddCardDialog) this.target).getContext();
                    Intrinsics.checkNotNull(context2);
                    String error = statusResponse.getError();
                    Intrinsics.checkNotNull(error);
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context2);
                    String string2 = context2.getString(R.string.request_error);
                    builder2.setTitle(string2);
                    builder2.setMessage(error);
                    builder2.setCancelable(true);
                    builder2.setPositiveButton(context2.getString(R.string.close), null);
                    builder2.create().show();
                } else {
                    LoadingCallback listener = ((AddCardDialog) this.target).getListener();
                    // assessmentName must be non-null in mode 1, or checkNotNull throws before the
                    // listener is notified and the Toast is shown.
                    String assessmentName = ((AddCardDialog) this.target).assessmentName;
                    Intrinsics.checkNotNull(assessmentName);
                    listener.onError(assessmentName);
                    Context context2 = ((AddCardDialog) this.target).getContext();
                    Intrinsics.checkNotNull(context2);
                    // The success text is shown as given, with no fallback resource string.
                    Toast.makeText(context2, statusResponse.getSuccess(), Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }
        // Mode 0 repeats mode 1 step for step; its only difference is the empty string passed to
        // onError below.
        Resource resource = (Resource) obj;
        ((AddCardDialog) this.target).getListener().onStart();
        Context context = ((AddCardDialog) this.target).getContext();
        Intrinsics.checkNotNull(context);
        // 1 when the response has to be handled, 0 when it is empty or an error dialog was shown
        int successful;
        if (resource != null && (resource.data != null || resource.getError() != null)) {
            if (resource.getErrorMessage() == null) {
                successful = 1;
            } else {
                String message = resource.getErrorMessage();
                Intrinsics.checkNotNull(message);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String string = context.getString(R.string.request_error);
                builder.setTitle(string);
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setPositiveButton(context.getString(R.string.close), null);
                builder.create().show();
                successful = 0;
            }
        } else {
            successful = 0;
        }
        if (successful != 0) {
            Object data = resource.data;
            Intrinsics.checkNotNull(data);
            StatusResponse statusResponse = (StatusResponse) data;
            // Same split as mode 1: only an empty error string counts as success, and a null error
            // throws at the check below.
            if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                Context context2 = ((AddCardDialog) this.target).getContext();
                Intrinsics.checkNotNull(context2);
                String error = statusResponse.getError();
                Intrinsics.checkNotNull(error);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(context2);
                String string2 = context2.getString(R.string.request_error);
                builder2.setTitle(string2);
                builder2.setMessage(error);
                builder2.setCancelable(true);
                builder2.setPositiveButton(context2.getString(R.string.close), null);
                builder2.create().show();
            } else {
                ((AddCardDialog) this.target).getListener().onError("");
                Context context2 = ((AddCardDialog) this.target).getContext();
                Intrinsics.checkNotNull(context2);
                Toast.makeText(context2, statusResponse.getSuccess(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
