/*
 * Handles the status result of a lead note request in a LeadNoteDialogFragment, and variants 0 and
 * 1 run the same steps. The loading overlay is hidden first. A null result then ends the call, and
 * a set errorMessage shows a request-error dialog. Otherwise the response's error decides: a null
 * or empty error counts as success, so the fragment's RefreshListener is told to refresh and the
 * notes dialog is dismissed. Any other error text is shown in the same kind of dialog, and the
 * notes dialog stays open.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.crm.leadnotes.LeadNoteDialogFragment;
import app.crm.leaddeals.listener.RefreshListener;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * Two identical observer bodies share this class, selected by variant.
 */
public final class StatusObserver<T> implements Observer<Resource<? extends StatusResponse>> {
    // Selects which of the merged observer bodies runs.
    public final int variant;
    /**
     * Cast to LeadNoteDialogFragment, whose loadingRl, notesDialog and getRepository are used on
     * each result.
     */
    public final Object target;

    public StatusObserver(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Resource<? extends StatusResponse> resource) {
        int i = this.variant;
        if (i == 0) {
            ((LeadNoteDialogFragment) this.target).loadingRl.setVisibility(View.GONE);
            // A null resource only hides the overlay.
            if (resource != null) {
                // errorMessage takes priority over the response body, which is not read in that
                // case.
                if (resource.getErrorMessage() != null) {
                    Context requireContext = ((LeadNoteDialogFragment) this.target).requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    String errorMessage = resource.getErrorMessage();
                    Intrinsics.checkNotNull(errorMessage);
                    Intrinsics.checkNotNullParameter(requireContext, "context");
                    Intrinsics.checkNotNullParameter(errorMessage, "message");
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext);
                    String string = requireContext.getString(R.string.request_error);
                    alertDialogBuilder.setTitle(string);
                    alertDialogBuilder.setMessage(errorMessage);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton(requireContext.getString(R.string.close), null);
                    alertDialogBuilder.create().show();
                    return;
                }
                Object data = resource.data;
                // With no errorMessage, the body must be present, so a null body throws here
                // instead of counting as success.
                Intrinsics.checkNotNull(data);
                // Succeeds when the error is null or "". For example, an error of "" triggers a
                // refresh, while any other text goes to the dialog below.
                if (((StatusResponse) data).getError() == null || Intrinsics.areEqual(((StatusResponse) resource.data).getError(), "")) {
                    // If getRepository returns null, the call throws an uninitialized-property
                    // exception naming listener, and the notes dialog stays open.
                    RefreshListener refreshListener = ((LeadNoteDialogFragment) this.target).getRepository();
                    if (refreshListener != null) {
                        // The dismiss comes after onRefresh returns, so an exception from
                        // onRefresh leaves the notes dialog open.
                        refreshListener.onRefresh();
                        ((LeadNoteDialogFragment) this.target).notesDialog.dismiss();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                // A non-empty error leaves the notes dialog open and shows the text under the
                // request-error title.
                Context requireContext2 = ((LeadNoteDialogFragment) this.target).requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                String error = ((StatusResponse) resource.data).getError();
                Intrinsics.checkNotNull(error);
                Intrinsics.checkNotNullParameter(requireContext2, "context");
                Intrinsics.checkNotNullParameter(error, "message");
                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(requireContext2);
                String string2 = requireContext2.getString(R.string.request_error);
                alertDialogBuilder2.setTitle(string2);
                alertDialogBuilder2.setMessage(error);
                alertDialogBuilder2.setCancelable(true);
                alertDialogBuilder2.setPositiveButton(requireContext2.getString(R.string.close), null);
                alertDialogBuilder2.create().show();
                return;
            }
            return;
        } else if (i == 1) {
            ((LeadNoteDialogFragment) this.target).loadingRl.setVisibility(View.GONE);
            // From here on, variant 1 follows variant 0 step for step on the same fragment.
            if (resource != null) {
                if (resource.getErrorMessage() != null) {
                    Context requireContext3 = ((LeadNoteDialogFragment) this.target).requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
                    String errorMessage2 = resource.getErrorMessage();
                    Intrinsics.checkNotNull(errorMessage2);
                    Intrinsics.checkNotNullParameter(requireContext3, "context");
                    Intrinsics.checkNotNullParameter(errorMessage2, "message");
                    AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(requireContext3);
                    String string3 = requireContext3.getString(R.string.request_error);
                    alertDialogBuilder3.setTitle(string3);
                    alertDialogBuilder3.setMessage(errorMessage2);
                    alertDialogBuilder3.setCancelable(true);
                    alertDialogBuilder3.setPositiveButton(requireContext3.getString(R.string.close), null);
                    alertDialogBuilder3.create().show();
                    return;
                }
                Object data2 = resource.data;
                Intrinsics.checkNotNull(data2);
                if (((StatusResponse) data2).getError() == null || Intrinsics.areEqual(((StatusResponse) resource.data).getError(), "")) {
                    RefreshListener refreshListener2 = ((LeadNoteDialogFragment) this.target).getRepository();
                    if (refreshListener2 != null) {
                        refreshListener2.onRefresh();
                        ((LeadNoteDialogFragment) this.target).notesDialog.dismiss();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                Context requireContext4 = ((LeadNoteDialogFragment) this.target).requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext()");
                String error2 = ((StatusResponse) resource.data).getError();
                Intrinsics.checkNotNull(error2);
                Intrinsics.checkNotNullParameter(requireContext4, "context");
                Intrinsics.checkNotNullParameter(error2, "message");
                AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(requireContext4);
                String string4 = requireContext4.getString(R.string.request_error);
                alertDialogBuilder4.setTitle(string4);
                alertDialogBuilder4.setMessage(error2);
                alertDialogBuilder4.setCancelable(true);
                alertDialogBuilder4.setPositiveButton(requireContext4.getString(R.string.close), null);
                alertDialogBuilder4.create().show();
                return;
            }
            return;
        } else {
            // Any variant other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }
}
