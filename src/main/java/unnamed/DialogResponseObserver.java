/*
 * Handles the result of a save request made from a dialog fragment. Each emitted Resource first
 * hides the dialog's loading layout. It then either shows an alert with an error, or toasts the
 * success text and dismisses the dialog. One class serves two observers, chosen by kind. On
 * success, kind 0 also copies a boolean argument into the fragment's edit-mode flag and passes it
 * to the fragment's listener before dismissing, while kind 1 only dismisses. The fragment is held
 * as a plain Object and cast on every use, so its dialog, context, arguments and listener must be
 * ready whenever a value arrives.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.norsatec.view.NorsaTecDialogFragment;
import app.kpi.callback.BooleanCallback;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponseNorsaTec;
import kotlin.jvm.internal.Intrinsics;

public final class DialogResponseObserver<T> implements Observer<T> {
    // 0: save result that also reports the edit mode to the listener, 1: plain save result
    public final int kind;
    /**
     * The dialog fragment that receives every effect; an owner of any other type fails with
     * ClassCastException on the first value.
     */
    public final Object owner;

    public DialogResponseObserver(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    /**
     * A non-null value is checked in a fixed order: the resource's error message, then the status
     * body's error field, then success. Only success dismisses the dialog, so both error paths
     * leave the dialog open behind the alert.
     */
    @Override
    public final void onChanged(T t) {
        int i = this.kind;
        // These two strings only serve as labels for the Kotlin null checks and the exception
        // thrown below.
        String str = "requireContext()";
        String str2 = "loadingRl";
        boolean z = false;
        if (i != 0) {
            if (i == 1) {
                Resource resource = (Resource) t;
                // The loading layout is looked up in the dialog on each value; if the dialog's
                // layout lacks it, the else branch throws UninitializedPropertyAccessException.
                View view = ((NorsaTecDialogFragment) this.owner).getDialog().findViewById(R.id.loadingRl);
                if (view != null) {
                    // Hidden before any branching, so every outcome, including a null resource,
                    // ends with the loading layout gone.
                    view.setVisibility(View.GONE);
                    // A null resource stops here, with only the loading layout hidden.
                    if (resource != null) {
                        // An error message on the resource takes priority, and the status body is
                        // then not read at all.
                        if (resource.getErrorMessage() != null) {
                            Context requireContext = ((NorsaTecDialogFragment) this.owner).requireContext();
                            Intrinsics.checkNotNullExpressionValue(requireContext, str);
                            String errorMessage = resource.getErrorMessage();
                            Intrinsics.checkNotNull(errorMessage);
                            Intrinsics.checkNotNullParameter(requireContext, "context");
                            Intrinsics.checkNotNullParameter(errorMessage, "message");
                            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext);
                            String string = requireContext.getString(R.string.request_error);
                            builder.setTitle(string);
                            builder.setMessage(errorMessage);
                            // The alert is cancelable and its close button has no listener, so
                            // either way it just closes and the dialog stays open underneath.
                            builder.setCancelable(true);
                            builder.setPositiveButton(requireContext.getString(R.string.close), null);
                            builder.create().show();
                        } else {
                            Object data = resource.data;
                            // With no error message the response body must be present; a null body
                            // throws NullPointerException here.
                            Intrinsics.checkNotNull(data);
                            // Null and empty errors both count as success: an error of "" toasts
                            // the success text and dismisses, while an error of "timeout" falls
                            // through to the alert below.
                            if (((StatusResponseNorsaTec) data).getError() == null || Intrinsics.areEqual(((StatusResponseNorsaTec) resource.data).getError(), "")) {
                                Toast.makeText(((NorsaTecDialogFragment) this.owner).requireContext(), ((StatusResponseNorsaTec) resource.data).getSuccess(), Toast.LENGTH_SHORT).show();
                                ((NorsaTecDialogFragment) this.owner).dismiss();
                                return;
                            }
                            // A non-empty error in the status body is shown as an alert instead of
                            // a toast, and the dialog is not dismissed.
                            Context requireContext3 = ((NorsaTecDialogFragment) this.owner).requireContext();
                            Intrinsics.checkNotNullExpressionValue(requireContext3, str);
                            String error = ((StatusResponseNorsaTec) resource.data).getError();
                            Intrinsics.checkNotNull(error);
                            Intrinsics.checkNotNullParameter(requireContext3, "context");
                            Intrinsics.checkNotNullParameter(error, "message");
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(requireContext3);
                            String string2 = requireContext3.getString(R.string.request_error);
                            builder2.setTitle(string2);
                            builder2.setMessage(error);
                            builder2.setCancelable(true);
                            builder2.setPositiveButton(requireContext3.getString(R.string.close), null);
                            builder2.create().show();
                        }
                    }
                } else {
                    // Reached when loadingRl is missing from the dialog; the exception names that
                    // view, and nothing else in the value is handled.
                    Intrinsics.throwUninitializedPropertyAccessException(str2);
                    throw null;
                }
            } else {
                // Any kind other than 0 or 1 throws NullPointerException on the first value.
                throw null;
            }
        } else {
            // Same sequence as kind 1, with an extra edit-mode step between the success toast and
            // the dismiss.
            Resource resource2 = (Resource) t;
            View view2 = ((NorsaTecDialogFragment) this.owner).getDialog().findViewById(R.id.loadingRl);
            if (view2 != null) {
                view2.setVisibility(View.GONE);
                if (resource2 != null) {
                    // Error message first, as in kind 1; the listener below is never told about a
                    // failed save.
                    if (resource2.getErrorMessage() != null) {
                        Context requireContext2 = ((NorsaTecDialogFragment) this.owner).requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext2, str);
                        String errorMessage2 = resource2.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage2);
                        Intrinsics.checkNotNullParameter(requireContext2, "context");
                        Intrinsics.checkNotNullParameter(errorMessage2, "message");
                        AlertDialog.Builder builder3 = new AlertDialog.Builder(requireContext2);
                        String string3 = requireContext2.getString(R.string.request_error);
                        builder3.setTitle(string3);
                        builder3.setMessage(errorMessage2);
                        builder3.setCancelable(true);
                        builder3.setPositiveButton(requireContext2.getString(R.string.close), null);
                        builder3.create().show();
                    } else {
                        Object data4 = resource2.data;
                        Intrinsics.checkNotNull(data4);
                        if (((StatusResponseNorsaTec) data4).getError() == null || Intrinsics.areEqual(((StatusResponseNorsaTec) resource2.data).getError(), "")) {
                            Toast.makeText(((NorsaTecDialogFragment) this.owner).requireContext(), ((StatusResponseNorsaTec) resource2.data).getSuccess(), Toast.LENGTH_SHORT).show();
                            Bundle arguments = ((NorsaTecDialogFragment) this.owner).getArguments();
                            // getBoolean returns a primitive, so the boxed value is never null;
                            // this test passes exactly when the fragment has an arguments bundle,
                            // and with no bundle the flag and listener are skipped.
                            if ((arguments != null ? Boolean.valueOf(arguments.getBoolean("false")) : null) != null) {
                                NorsaTecDialogFragment norsaTecDialogFragment = (NorsaTecDialogFragment) this.owner;
                                Bundle arguments2 = norsaTecDialogFragment.getArguments();
                                if (arguments2 != null) {
                                    // Reads the boolean stored under the key "false", defaulting
                                    // to false: a bundle holding true there gives true, and a
                                    // bundle without the key gives false.
                                    z = arguments2.getBoolean("false", false);
                                }
                                // The flag is stored on the fragment before the listener call, so
                                // the listener and the fragment see the same value.
                                norsaTecDialogFragment.isEditMode = z;
                                NorsaTecDialogFragment norsaTecDialogFragment2 = (NorsaTecDialogFragment) this.owner;
                                BooleanCallback listener = norsaTecDialogFragment2.listener;
                                if (listener != null) {
                                    // Called even when the flag is false, so the listener hears
                                    // the value on every successful save that has an arguments
                                    // bundle.
                                    listener.onLoadingChanged(norsaTecDialogFragment2.isEditMode);
                                } else {
                                    // With arguments present the listener must already be set;
                                    // otherwise this throws and the dialog is not dismissed.
                                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                                    throw null;
                                }
                            }
                            ((NorsaTecDialogFragment) this.owner).dismiss();
                            return;
                        }
                        // The status body's non-empty error is shown as an alert and the dialog
                        // stays open.
                        Context requireContext4 = ((NorsaTecDialogFragment) this.owner).requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext4, str);
                        String error2 = ((StatusResponseNorsaTec) resource2.data).getError();
                        Intrinsics.checkNotNull(error2);
                        Intrinsics.checkNotNullParameter(requireContext4, "context");
                        Intrinsics.checkNotNullParameter(error2, "message");
                        AlertDialog.Builder builder4 = new AlertDialog.Builder(requireContext4);
                        String string4 = requireContext4.getString(R.string.request_error);
                        builder4.setTitle(string4);
                        builder4.setMessage(error2);
                        builder4.setCancelable(true);
                        builder4.setPositiveButton(requireContext4.getString(R.string.close), null);
                        builder4.create().show();
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(str2);
                throw null;
            }
        }
    }
}
