/*
 * Reacts to the result of a cash-flow category request shown in a CategoryDialogFragment. It hides
 * the dialog's loading overlay and shows any error carried by the Resource wrapper, or by the
 * response body, in an alert. On a clean response it shows the success text as a toast and closes
 * the fragment. The id selects one of two branches, 0 or 1, whose bodies match line for line, and
 * any other id makes onChanged throw a NullPointerException. Each call reads the fragment's
 * context, view and activity again, so the fragment must still be attached when a value arrives,
 * or requireContext and requireActivity throw.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.core.common.module.cashflow.category.CategoryDialogFragment;
import app.network.api.UtilsKt;
import app.network.api.Resource;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.CashFlowCategoryResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observes plain Object values and each branch casts the value to Resource, so a value of any
 * other type fails with a ClassCastException.
 */
public final class CashFlowCategoryObserver implements Observer<Object> {

    // Both variants handle the category response the same way
    public final int id;

    /**
     * Held as Object and cast to CategoryDialogFragment on every use; it supplies the dialog view,
     * the context and the activity, and it is dismissed only on success.
     */
    public final Object fragment;

    public CashFlowCategoryObserver(int id, Object fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Fallback toast text, used when the response carries no success message.
        String defaultMessage = "";
        switch (this.id) {
            case 0: {
                Resource resource = (Resource) obj;
                // The loading overlay is hidden before anything else, so it disappears on every
                // outcome, including an error and a null value.
                FrameLayout frameLayout = (FrameLayout) CategoryDialogFragment.getDialogView((CategoryDialogFragment) this.fragment).findViewById(R.id.cashFlowDialogLoadingLayout);
                UtilsKt.setGone(frameLayout);
                Context context = ((CategoryDialogFragment) this.fragment).requireContext();
                boolean succeeded;
                // A value counts only when it is non-null and holds either data or an error;
                // otherwise succeeded stays false and nothing more happens.
                if (resource != null && (resource.data != null || resource.getError() != null)) {
                    // A null error message lets processing go on to the response body; a non-null
                    // one is shown in an alert with a Close button, and the dialog stays open.
                    if (resource.getErrorMessage() == null) {
                        succeeded = true;
                    } else {
                        String errorMessage = resource.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.request_error))
                                .setMessage(errorMessage)
                                .setCancelable(true)
                                .setPositiveButton(context.getString(R.string.close), null)
                                .create()
                                .show();
                        succeeded = false;
                    }
                } else {
                    succeeded = false;
                }
                if (succeeded) {
                    CashFlowCategoryResponse response = (CashFlowCategoryResponse) resource.data;
                    // Success needs the response's own error field to equal the empty string. A
                    // null response or a null error compares unequal to "" and takes the alert
                    // path, where checkNotNull throws if the error text is null. Example: error ""
                    // with success "Saved" toasts "Saved" and dismisses; error "Name taken" shows
                    // that text in an alert and leaves the dialog open.
                    if (!Intrinsics.areEqual(response != null ? response.getError() : null, "")) {
                        Context errorContext = ((CategoryDialogFragment) this.fragment).requireContext();
                        CashFlowCategoryResponse errorResponse = (CashFlowCategoryResponse) resource.data;
                        String error = errorResponse != null ? errorResponse.getError() : null;
                        Intrinsics.checkNotNull(error);
                        new AlertDialog.Builder(errorContext)
                                .setTitle(errorContext.getString(R.string.request_error))
                                .setMessage(error)
                                .setCancelable(true)
                                .setPositiveButton(errorContext.getString(R.string.close), null)
                                .create()
                                .show();
                    } else {
                        FragmentActivity requireActivity = ((CategoryDialogFragment) this.fragment).requireActivity();
                        String success = ((CashFlowCategoryResponse) resource.data).getSuccess();
                        // A null success text becomes an empty toast through defaultMessage, and
                        // the fragment is dismissed only on this path.
                        UtilsKt.showToastMessage(requireActivity, success != null ? success : defaultMessage);
                        ((CategoryDialogFragment) this.fragment).dismiss();
                    }
                }
                return;
            }
            // Same handling as case 0, step for step.
            case 1: {
                Resource resource = (Resource) obj;
                FrameLayout frameLayout = (FrameLayout) CategoryDialogFragment.getDialogView((CategoryDialogFragment) this.fragment).findViewById(R.id.cashFlowDialogLoadingLayout);
                UtilsKt.setGone(frameLayout);
                Context context = ((CategoryDialogFragment) this.fragment).requireContext();
                boolean succeeded;
                if (resource != null && (resource.data != null || resource.getError() != null)) {
                    if (resource.getErrorMessage() == null) {
                        succeeded = true;
                    } else {
                        String errorMessage = resource.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.request_error))
                                .setMessage(errorMessage)
                                .setCancelable(true)
                                .setPositiveButton(context.getString(R.string.close), null)
                                .create()
                                .show();
                        succeeded = false;
                    }
                } else {
                    succeeded = false;
                }
                if (succeeded) {
                    CashFlowCategoryResponse response = (CashFlowCategoryResponse) resource.data;
                    if (!Intrinsics.areEqual(response != null ? response.getError() : null, "")) {
                        Context errorContext = ((CategoryDialogFragment) this.fragment).requireContext();
                        CashFlowCategoryResponse errorResponse = (CashFlowCategoryResponse) resource.data;
                        String error = errorResponse != null ? errorResponse.getError() : null;
                        Intrinsics.checkNotNull(error);
                        new AlertDialog.Builder(errorContext)
                                .setTitle(errorContext.getString(R.string.request_error))
                                .setMessage(error)
                                .setCancelable(true)
                                .setPositiveButton(errorContext.getString(R.string.close), null)
                                .create()
                                .show();
                    } else {
                        FragmentActivity requireActivity = ((CategoryDialogFragment) this.fragment).requireActivity();
                        String success = ((CashFlowCategoryResponse) resource.data).getSuccess();
                        UtilsKt.showToastMessage(requireActivity, success != null ? success : defaultMessage);
                        ((CategoryDialogFragment) this.fragment).dismiss();
                    }
                }
                return;
            }
            default:
                // Any id other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
