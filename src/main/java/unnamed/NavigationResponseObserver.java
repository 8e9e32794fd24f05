/*
 * Observes a request result in the home fragment and, when the returned status reports no error,
 * opens another screen chosen by the id: 0 for the KPI activity, 1 for the invoice dashboard, 2
 * for the CRM activity. Each branch first hides the fragment's loading overlay and shows a
 * request-error dialog when the resource carries an error message. Otherwise it reads the
 * StatusResponse payload, and any status error other than the exact empty string is shown in a
 * dialog instead of navigating. The fragment must be attached and have a view, since requireView,
 * requireActivity and requireContext throw IllegalStateException otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.crm.CrmActivity;
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity;
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity;

import app.home.HomeFragment;
import app.network.api.Resource;
import app.network.api.UtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationResponseObserver<T> implements Observer {
    /**
     * Chooses the destination screen in onChanged; values other than 0, 1 and 2 reach throw null
     * and raise a NullPointerException.
     */
    public final int id;
    /**
     * Cast to HomeFragment in every branch; anything else raises ClassCastException when a result
     * arrives.
     */
    public final Object fragment;

    public NavigationResponseObserver(int id, Object fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0: {
                Resource result = (Resource) obj;
                // requireView throws IllegalStateException if the fragment has no view, so a
                // result delivered after the view is gone fails here before any dialog.
                RelativeLayout relativeLayout = (RelativeLayout) ((HomeFragment) this.fragment).requireView().findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                Context context = ((HomeFragment) this.fragment).requireActivity();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                // The Kotlin parameter checks only guard against null; requireActivity returns a
                // non-null value or throws, so they never fail after it.
                Intrinsics.checkNotNullParameter(context, "context");
                // Only a response that carries data and no error message goes on
                boolean isSuccess = false;
                // Success needs getErrorMessage to return null; this first test also admits a
                // result whose data is null when getError is set, and in that case the data null
                // check below throws.
                if (result != null && (result.data != null || result.getError() != null)) {
                    if (result.getErrorMessage() != null) {
                        String errorMessage = result.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(errorMessage, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getString(R.string.request_error));
                        builder.setMessage(errorMessage);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        // The close button has no click handler, so it only dismisses the dialog;
                        // isSuccess stays false and the success path is skipped.
                        builder.create().show();
                    } else {
                        isSuccess = true;
                    }
                }
                if (isSuccess) {
                    Object data = result.data;
                    // Ids 0 and 2 assume data is present here, whereas id 1 returns quietly on
                    // null data.
                    Intrinsics.checkNotNull(data);
                    StatusResponse statusResponse = (StatusResponse) data;
                    // Only the exact empty string means success and starts the KPI activity with
                    // no extras; any other text is shown in a request-error dialog and no screen
                    // opens.
                    if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                        Context requireActivity = ((HomeFragment) this.fragment).requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        String error = statusResponse.getError();
                        // A null status error fails this Kotlin null check and throws, because
                        // null is not equal to ""; id 1 substitutes "failed" instead.
                        Intrinsics.checkNotNull(error);
                        Intrinsics.checkNotNullParameter(requireActivity, "context");
                        Intrinsics.checkNotNullParameter(error, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity);
                        builder.setTitle(requireActivity.getString(R.string.request_error));
                        builder.setMessage(error);
                        builder.setCancelable(true);
                        builder.setPositiveButton(requireActivity.getString(R.string.close), null);
                        builder.create().show();
                        return;
                    }
                    ((HomeFragment) this.fragment).startActivity(new Intent(((HomeFragment) this.fragment).requireActivity(), KpiActivity.class));
                    return;
                }
                return;
            }
            case 1: {
                Resource result = (Resource) obj;
                // Id 1 follows the same steps but uses requireContext where id 0 uses
                // requireActivity.
                RelativeLayout relativeLayout = (RelativeLayout) ((HomeFragment) this.fragment).requireView().findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                Context requireContext = ((HomeFragment) this.fragment).requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intrinsics.checkNotNullParameter(requireContext, "context");
                boolean isSuccess = false;
                // Same success test as id 0: a null result, or one with neither data nor getError,
                // shows nothing and opens nothing.
                if (result != null && (result.data != null || result.getError() != null)) {
                    if (result.getErrorMessage() != null) {
                        String errorMessage = result.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        Intrinsics.checkNotNullParameter(requireContext, "context");
                        Intrinsics.checkNotNullParameter(errorMessage, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext);
                        builder.setTitle(requireContext.getString(R.string.request_error));
                        builder.setMessage(errorMessage);
                        builder.setCancelable(true);
                        builder.setPositiveButton(requireContext.getString(R.string.close), null);
                        builder.create().show();
                    } else {
                        isSuccess = true;
                    }
                }
                if (isSuccess) {
                    StatusResponse statusResponse = (StatusResponse) result.data;
                    // Null data after a passed success check simply ends the branch, with no
                    // dialog and no navigation.
                    if (statusResponse != null) {
                        if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                            Context errorContext = ((HomeFragment) this.fragment).requireContext();
                            Intrinsics.checkNotNullExpressionValue(errorContext, "requireContext()");
                            String error = statusResponse.getError();
                            // A null status error gets the literal fallback "failed", so it still
                            // shows a dialog rather than opening the invoice dashboard.
                            if (error == null) {
                                error = "failed";
                            }
                            Intrinsics.checkNotNullParameter(errorContext, "context");
                            Intrinsics.checkNotNullParameter(error, "message");
                            AlertDialog.Builder builder = new AlertDialog.Builder(errorContext);
                            builder.setTitle(errorContext.getString(R.string.request_error));
                            builder.setMessage(error);
                            builder.setCancelable(true);
                            builder.setPositiveButton(errorContext.getString(R.string.close), null);
                            builder.create().show();
                            return;
                        }
                        ((HomeFragment) this.fragment).startActivity(new Intent(((HomeFragment) this.fragment).requireContext(), InvoiceDashboardActivity.class));
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                Resource result = (Resource) obj;
                // Id 2 repeats id 0 step for step, differing only in opening the CRM activity on
                // success.
                RelativeLayout relativeLayout = (RelativeLayout) ((HomeFragment) this.fragment).requireView().findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                Context context = ((HomeFragment) this.fragment).requireActivity();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                Intrinsics.checkNotNullParameter(context, "context");
                boolean isSuccess = false;
                if (result != null && (result.data != null || result.getError() != null)) {
                    if (result.getErrorMessage() != null) {
                        String errorMessage = result.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(errorMessage, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getString(R.string.request_error));
                        builder.setMessage(errorMessage);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                    } else {
                        isSuccess = true;
                    }
                }
                if (isSuccess) {
                    Object data = result.data;
                    Intrinsics.checkNotNull(data);
                    StatusResponse statusResponse = (StatusResponse) data;
                    if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                        Context requireActivity = ((HomeFragment) this.fragment).requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        String error = statusResponse.getError();
                        // As in id 0, a null status error throws here instead of showing a
                        // fallback message.
                        Intrinsics.checkNotNull(error);
                        Intrinsics.checkNotNullParameter(requireActivity, "context");
                        Intrinsics.checkNotNullParameter(error, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity);
                        builder.setTitle(requireActivity.getString(R.string.request_error));
                        builder.setMessage(error);
                        builder.setCancelable(true);
                        builder.setPositiveButton(requireActivity.getString(R.string.close), null);
                        builder.create().show();
                        return;
                    }
                    ((HomeFragment) this.fragment).startActivity(new Intent(((HomeFragment) this.fragment).requireActivity(), CrmActivity.class));
                    return;
                }
                return;
            }
            default:
                // Only reachable with an id outside 0 to 2.
                throw null;
        }
    }
}
