/*
 * Reacts to the Resource from a deals request on ManageDealsDialogFragment. It first hides the
 * loading view. It shows a request-error dialog when the Resource has an error message or when the
 * StatusResponse has a non-null, non-empty error. Otherwise it asks the fragment's DealsPresenter
 * to refresh and then dismisses the deals dialog. Modes 0 and 1 run the same code. Unlike the
 * budget observer, this one accepts a null Resource and counts a null error as success.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;

import app.network.api.Resource;
import app.crm.leaddeals.ui.ManageDealsDialogFragment;
import app.crm.listener.DealsPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseDialogObserver<T> implements Observer {
    public final int mode;
    /**
     * Cast to ManageDealsDialogFragment on each use; it provides the loading view, the Context,
     * the presenter and the dialog to dismiss.
     */
    public final Object fragment;

    @Override
    public final void onChanged(Object o) {
        switch (mode) {
            case 0: {
                Resource resource = (Resource) o;
                // The loading view must be assigned before the first result arrives; if it is
                // still null, an uninitialized-property exception names "loadingRl".
                View loadingRl = ((ManageDealsDialogFragment) fragment).loadingRl;
                if (loadingRl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingRl");
                    throw null;
                }
                loadingRl.setVisibility(View.GONE);
                // A null Resource only hides the loading view and shows nothing else.
                if (resource != null) {
                    // An error message on the Resource takes priority, and the payload is not read
                    // in that case.
                    if (resource.getErrorMessage() != null) {
                        Context context = ((ManageDealsDialogFragment) fragment).requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        String message = resource.getErrorMessage();
                        Intrinsics.checkNotNull(message);
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(message, "message");
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        String string = context.getString(R.string.request_error);
                        builder1.setTitle(string);
                        builder1.setMessage(message);
                        builder1.setCancelable(true);
                        // The close button has no listener, so it only dismisses the alert, and
                        // the deals dialog stays open for another try.
                        builder1.setPositiveButton(context.getString(R.string.close), null);
                        builder1.create().show();
                    } else {
                        Object obj = resource.data;
                        // Without an error message, data must be present, or checkNotNull throws
                        // NullPointerException.
                        Intrinsics.checkNotNull(obj);
                        // The error counts as a failure only when it is non-null and not "", so
                        // both null and "" lead to the success branch.
                        if (((StatusResponse) obj).getError() != null && !Intrinsics.areEqual(((StatusResponse) resource.data).getError(), "")) {
                            Context context2 = ((ManageDealsDialogFragment) fragment).requireContext();
                            Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
                            String error = ((StatusResponse) resource.data).getError();
                            Intrinsics.checkNotNull(error);
                            Intrinsics.checkNotNullParameter(context2, "context");
                            Intrinsics.checkNotNullParameter(error, "message");
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(context2);
                            String string2 = context2.getString(R.string.request_error);
                            builder2.setTitle(string2);
                            builder2.setMessage(error);
                            builder2.setCancelable(true);
                            builder2.setPositiveButton(context2.getString(R.string.close), null);
                            builder2.create().show();
                        } else {
                            // A missing presenter raises an uninitialized-property exception under
                            // the name "listener", and the dialog stays open.
                            DealsPresenter dealsPresenter = ((ManageDealsDialogFragment) fragment).getPresenter();
                            if (dealsPresenter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("listener");
                                throw null;
                            }
                            // The presenter is refreshed before the dialog is dismissed; the
                            // dialog closes only after a successful result.
                            dealsPresenter.refresh();
                            ((ManageDealsDialogFragment) fragment).dealsDialog.dismiss();
                        }
                    }
                }
                return;
            }
            case 1: {
                // Same handling as mode 0.
                Resource resource = (Resource) o;
                View loadingRl = ((ManageDealsDialogFragment) fragment).loadingRl;
                if (loadingRl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingRl");
                    throw null;
                }
                loadingRl.setVisibility(View.GONE);
                if (resource != null) {
                    if (resource.getErrorMessage() != null) {
                        Context context = ((ManageDealsDialogFragment) fragment).requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        String message = resource.getErrorMessage();
                        Intrinsics.checkNotNull(message);
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(message, "message");
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        String string = context.getString(R.string.request_error);
                        builder1.setTitle(string);
                        builder1.setMessage(message);
                        builder1.setCancelable(true);
                        builder1.setPositiveButton(context.getString(R.string.close), null);
                        builder1.create().show();
                    } else {
                        Object obj = resource.data;
                        Intrinsics.checkNotNull(obj);
                        if (((StatusResponse) obj).getError() != null && !Intrinsics.areEqual(((StatusResponse) resource.data).getError(), "")) {
                            Context context2 = ((ManageDealsDialogFragment) fragment).requireContext();
                            Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
                            String error = ((StatusResponse) resource.data).getError();
                            Intrinsics.checkNotNull(error);
                            Intrinsics.checkNotNullParameter(context2, "context");
                            Intrinsics.checkNotNullParameter(error, "message");
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(context2);
                            String string2 = context2.getString(R.string.request_error);
                            builder2.setTitle(string2);
                            builder2.setMessage(error);
                            builder2.setCancelable(true);
                            builder2.setPositiveButton(context2.getString(R.string.close), null);
                            builder2.create().show();
                        } else {
                            DealsPresenter dealsPresenter = ((ManageDealsDialogFragment) fragment).getPresenter();
                            if (dealsPresenter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("listener");
                                throw null;
                            }
                            dealsPresenter.refresh();
                            ((ManageDealsDialogFragment) fragment).dealsDialog.dismiss();
                        }
                    }
                }
                return;
            }
            default: {
                // Any other mode ends in a NullPointerException.
                throw null;
            }
        }
    }

    public ResponseDialogObserver(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
