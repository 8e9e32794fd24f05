/*
 * Reacts to each Resource of StatusResponse delivered to this androidx lifecycle Observer on
 * behalf of a TaskProgressFragment held in target. On every call it makes the fragment cancelable
 * again and hides its loadingRl layout. It then shows an error dialog, or reports success on the
 * hosting activity and dismisses the fragment. Errors are checked at two levels: first the
 * Resource's own errorMessage, then the error text inside the StatusResponse payload. Modes 0, 1
 * and 2 run identical steps; any other mode throws.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import app.task.ui.TaskProgressFragment;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import kotlin.jvm.internal.Intrinsics;

/**
 * T is not used by any member; onChanged takes a raw Object and casts it to Resource itself.
 */
public final class DialogStatusObserver2<T> implements Observer {
    /**
     * Picks which copy of the handling code runs; only 0, 1 and 2 are accepted, and any other
     * value makes onChanged throw NullPointerException through throw null.
     */
    public final int mode;
    /**
     * Every branch casts this to TaskProgressFragment, so any other object makes onChanged fail
     * with ClassCastException on its first use.
     */
    public final Object target;

    public DialogStatusObserver2(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // The nested tests send mode 2 to the innermost block, mode 1 to the middle one and mode 0
        // to the last; the first two end in return, so exactly one copy runs per call.
        int i = this.mode;
        // Dialog text used when the payload's error is null; it is only overwritten when that
        // error is non-null.
        String str = "";
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw null;
                }
                // Re-enabling cancel and hiding the loading layout come before any check, so the
                // fragment is unlocked even when the resource is null or failed.
                Resource resource = (Resource) obj;
                ((TaskProgressFragment) this.target).setCancelable(true);
                // requireView throws IllegalStateException when the fragment has no view, so a
                // change must only arrive while the view exists.
                RelativeLayout relativeLayout = (RelativeLayout) ((TaskProgressFragment) this.target).requireView().findViewById(R.id.loadingRl);
                UtilsKt.setGone(relativeLayout);
                Context requireContext = ((TaskProgressFragment) this.target).requireContext();
                // 1 when the response has to be handled, 0 when it is empty or an error dialog was shown
                int successful;
                // A resource is inspected only when it exists and holds data or an error; with
                // both null nothing happens after the layout is hidden. Example: data null, error
                // set, errorMessage null gives successful = 1, and the null payload below then
                // ends handling silently.
                if (resource != null && (resource.data != null || resource.getError() != null)) {
                    // The Resource-level message takes priority: when it is set, the
                    // StatusResponse payload is never read.
                    if (resource.getErrorMessage() == null) {
                        successful = 1;
                    } else {
                        String message = resource.getErrorMessage();
                        Intrinsics.checkNotNull(message);
                        // The dialog is titled with request_error and has a close button with no
                        // listener, so pressing it only closes the dialog; the fragment is not
                        // dismissed on this path.
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext);
                        String string = requireContext.getString(R.string.request_error);
                        builder.setTitle(string);
                        builder.setMessage(message);
                        builder.setCancelable(true);
                        builder.setPositiveButton(requireContext.getString(R.string.close), null);
                        builder.create().show();
                        successful = 0;
                    }
                } else {
                    successful = 0;
                }
                if (successful != 0) {
                    // resource cannot be null here, because successful is 1 only after the null
                    // check above passed.
                    StatusResponse statusResponse = (StatusResponse) resource.data;
                    if (statusResponse != null) {
                        // Anything but the empty string counts as failure, including null, since
                        // areEqual treats null and "" as different. Example: error "bad id" shows
                        // a dialog reading bad id, while a null error shows one with an empty
                        // message because str keeps its initial value.
                        if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                            Context requireContext2 = ((TaskProgressFragment) this.target).requireContext();
                            String error = statusResponse.getError();
                            if (error != null) {
                                str = error;
                            }
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(requireContext2);
                            String string2 = requireContext2.getString(R.string.request_error);
                            builder2.setTitle(string2);
                            builder2.setMessage(str);
                            builder2.setCancelable(true);
                            builder2.setPositiveButton(requireContext2.getString(R.string.close), null);
                            builder2.create().show();
                        } else {
                            // Only an empty error string reaches this branch, and it is the only
                            // path that dismisses the fragment.
                            FragmentActivity activity = ((TaskProgressFragment) this.target).requireActivity();
                            String success = statusResponse.getSuccess();
                            // A null success text falls back to the R.string.success resource, so
                            // showMessage always gets a non-null string.
                            if (success == null) {
                                success = ((TaskProgressFragment) this.target).getString(R.string.success);
                            }
                            UtilsKt.showMessage(activity, success);
                            ((TaskProgressFragment) this.target).dismiss();
                        }
                    }
                }
                return;
            }
            // Mode 1 performs exactly the same steps as mode 2 above, on the same
            // TaskProgressFragment target.
            Resource resource = (Resource) obj;
            ((TaskProgressFragment) this.target).setCancelable(true);
            RelativeLayout relativeLayout = (RelativeLayout) ((TaskProgressFragment) this.target).requireView().findViewById(R.id.loadingRl);
            UtilsKt.setGone(relativeLayout);
            Context requireContext = ((TaskProgressFragment) this.target).requireContext();
            // 1 when the response has to be handled, 0 when it is empty or an error dialog was shown
            int successful;
            // Same gate as in mode 2: a null resource, or one holding neither data nor error,
            // stops after the loading layout is hidden.
            if (resource != null && (resource.data != null || resource.getError() != null)) {
                if (resource.getErrorMessage() == null) {
                    successful = 1;
                } else {
                    String message = resource.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext);
                    String string = requireContext.getString(R.string.request_error);
                    builder.setTitle(string);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(requireContext.getString(R.string.close), null);
                    builder.create().show();
                    successful = 0;
                }
            } else {
                successful = 0;
            }
            if (successful != 0) {
                StatusResponse statusResponse = (StatusResponse) resource.data;
                if (statusResponse != null) {
                    // As in mode 2, a null payload error lands here and produces a dialog with the
                    // empty fallback message.
                    if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                        Context requireContext2 = ((TaskProgressFragment) this.target).requireContext();
                        String error = statusResponse.getError();
                        if (error != null) {
                            str = error;
                        }
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(requireContext2);
                        String string2 = requireContext2.getString(R.string.request_error);
                        builder2.setTitle(string2);
                        builder2.setMessage(str);
                        builder2.setCancelable(true);
                        builder2.setPositiveButton(requireContext2.getString(R.string.close), null);
                        builder2.create().show();
                    } else {
                        FragmentActivity activity = ((TaskProgressFragment) this.target).requireActivity();
                        String success = statusResponse.getSuccess();
                        if (success == null) {
                            success = ((TaskProgressFragment) this.target).getString(R.string.success);
                        }
                        UtilsKt.showMessage(activity, success);
                        ((TaskProgressFragment) this.target).dismiss();
                    }
                }
            }
            return;
        }
        // Mode 0 is the same sequence again; it has no trailing return and simply ends the method.
        Resource resource = (Resource) obj;
        ((TaskProgressFragment) this.target).setCancelable(true);
        RelativeLayout relativeLayout = (RelativeLayout) ((TaskProgressFragment) this.target).requireView().findViewById(R.id.loadingRl);
        UtilsKt.setGone(relativeLayout);
        Context requireContext = ((TaskProgressFragment) this.target).requireContext();
        // 1 when the response has to be handled, 0 when it is empty or an error dialog was shown
        int successful;
        // A resource with data but no errorMessage reaches the payload checks; a non-null
        // errorMessage shows the request_error dialog and stops.
        if (resource != null && (resource.data != null || resource.getError() != null)) {
            if (resource.getErrorMessage() == null) {
                successful = 1;
            } else {
                String message = resource.getErrorMessage();
                Intrinsics.checkNotNull(message);
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext);
                String string = requireContext.getString(R.string.request_error);
                builder.setTitle(string);
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setPositiveButton(requireContext.getString(R.string.close), null);
                builder.create().show();
                successful = 0;
            }
        } else {
            successful = 0;
        }
        if (successful != 0) {
            StatusResponse statusResponse = (StatusResponse) resource.data;
            if (statusResponse != null) {
                // Failure in the payload leaves the fragment open and cancelable, with only the
                // dialog shown.
                if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                    Context requireContext2 = ((TaskProgressFragment) this.target).requireContext();
                    String error = statusResponse.getError();
                    if (error != null) {
                        str = error;
                    }
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(requireContext2);
                    String string2 = requireContext2.getString(R.string.request_error);
                    builder2.setTitle(string2);
                    builder2.setMessage(str);
                    builder2.setCancelable(true);
                    builder2.setPositiveButton(requireContext2.getString(R.string.close), null);
                    builder2.create().show();
                } else {
                    // On success the message goes to the activity and the fragment is then
                    // dismissed, in that order.
                    FragmentActivity activity = ((TaskProgressFragment) this.target).requireActivity();
                    String success = statusResponse.getSuccess();
                    if (success == null) {
                        success = ((TaskProgressFragment) this.target).getString(R.string.success);
                    }
                    UtilsKt.showMessage(activity, success);
                    ((TaskProgressFragment) this.target).dismiss();
                }
            }
        }
    }
}
