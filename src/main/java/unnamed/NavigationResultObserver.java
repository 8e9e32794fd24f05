/*
 * Handles a StatusResponse request made from ToolsFragment and, when it succeeds, opens a module
 * screen: type 0 opens CrmActivity, type 1 KpiActivity and type 2 InvoiceDashboardActivity. The
 * three branches are identical apart from the log line and the target activity. Each change passes
 * the fragment's loading overlay to UtilsKt.setGone, then treats a non-null errorMessage on the
 * Resource, or an error string in the body other than "", as failure and shows it in an alert
 * dialog. Only a body whose error is exactly "" logs the move and starts the new activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.network.api.UtilsKt;
import app.network.api.Resource;
import app.dashboard.home.ToolsFragment;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.crm.CrmActivity;
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity;
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationResultObserver<T> implements Observer {
    // Selects which screen is opened after a successful response.
    public final int type;
    /**
     * Cast to ToolsFragment at every use; its view holds the loading overlay, and its host
     * activity serves as the Context for dialogs and as the Intent origin.
     */
    public final Object owner;

    public NavigationResultObserver(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        int type = this.type;
        if (type == 0) {
            Resource<? extends StatusResponse> result = (Resource<? extends StatusResponse>) o;
            // requireView throws IllegalStateException if the fragment has no view, so this
            // observer must only fire while the view exists.
            RelativeLayout relativeLayout = (RelativeLayout) ((ToolsFragment) this.owner).requireView().findViewById(R.id.loadingRl);
            // Runs before the result is examined, so the overlay call happens on every path,
            // including a null Resource.
            UtilsKt.setGone(relativeLayout);
            // requireActivity likewise throws IllegalStateException when the fragment is not
            // attached to an activity.
            Context context = ((ToolsFragment) this.owner).requireActivity();
            boolean success;
            // A null Resource, or one with neither data nor error, leaves success false and skips
            // both dialogs; e.g. data present with errorMessage null gives true, and any
            // errorMessage gives false after its dialog.
            if (result != null && (result.data != null || result.getError() != null)) {
                if (result.getErrorMessage() == null) {
                    success = true;
                } else {
                    // The Resource's own errorMessage is shown as-is under the request_error
                    // title.
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    // With a null listener the close button only dismisses the dialog.
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                    success = false;
                }
            } else {
                success = false;
            }
            if (success) {
                // From here data must be non-null; Intrinsics.checkNotNull throws a
                // NullPointerException otherwise.
                Object data = result.data;
                Intrinsics.checkNotNull(data);
                StatusResponse statusResponse = (StatusResponse) data;
                // areEqual compares null-safely, so an error that is null or any text other than
                // "" shows the dialog and returns without navigating; only "" goes on.
                if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                    Context errorContext = ((ToolsFragment) this.owner).requireActivity();
                    String error = statusResponse.getError();
                    Intrinsics.checkNotNull(error);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(errorContext);
                    String title = errorContext.getString(R.string.request_error);
                    builder.setTitle(title);
                    builder.setMessage(error);
                    builder.setCancelable(true);
                    builder.setPositiveButton(errorContext.getString(R.string.close), null);
                    builder.create().show();
                    // Returning here keeps the fragment on screen with the dialog open.
                    return;
                }
                // Navigation is reached only after both error checks pass; the Intent starts from
                // the host activity.
                com.orhanobut.logger.Logger.d(((ToolsFragment) this.owner).getLogTag() + " go to CrmActivity");
                ((ToolsFragment) this.owner).startActivity(new Intent(((ToolsFragment) this.owner).requireActivity(), CrmActivity.class));
            }
        } else if (type == 1) {
            // Same flow as type 0; only the log text and the target, KpiActivity, differ.
            Resource<? extends StatusResponse> result = (Resource<? extends StatusResponse>) o;
            RelativeLayout relativeLayout = (RelativeLayout) ((ToolsFragment) this.owner).requireView().findViewById(R.id.loadingRl);
            UtilsKt.setGone(relativeLayout);
            Context context = ((ToolsFragment) this.owner).requireActivity();
            boolean success;
            if (result != null && (result.data != null || result.getError() != null)) {
                if (result.getErrorMessage() == null) {
                    success = true;
                } else {
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                    success = false;
                }
            } else {
                success = false;
            }
            if (success) {
                Object data = result.data;
                Intrinsics.checkNotNull(data);
                StatusResponse statusResponse = (StatusResponse) data;
                // Body-level error check, same rule as type 0: null or any text other than ""
                // shows the dialog.
                if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                    Context errorContext = ((ToolsFragment) this.owner).requireActivity();
                    String error = statusResponse.getError();
                    Intrinsics.checkNotNull(error);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(errorContext);
                    String title = errorContext.getString(R.string.request_error);
                    builder.setTitle(title);
                    builder.setMessage(error);
                    builder.setCancelable(true);
                    builder.setPositiveButton(errorContext.getString(R.string.close), null);
                    builder.create().show();
                    return;
                }
                com.orhanobut.logger.Logger.d(((ToolsFragment) this.owner).getLogTag() + " go to KpiActivity");
                ((ToolsFragment) this.owner).startActivity(new Intent(((ToolsFragment) this.owner).requireActivity(), KpiActivity.class));
            }
        } else if (type == 2) {
            // Same flow again, ending in InvoiceDashboardActivity.
            Resource<? extends StatusResponse> result = (Resource<? extends StatusResponse>) o;
            RelativeLayout relativeLayout = (RelativeLayout) ((ToolsFragment) this.owner).requireView().findViewById(R.id.loadingRl);
            UtilsKt.setGone(relativeLayout);
            Context context = ((ToolsFragment) this.owner).requireActivity();
            boolean success;
            if (result != null && (result.data != null || result.getError() != null)) {
                if (result.getErrorMessage() == null) {
                    success = true;
                } else {
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                    success = false;
                }
            } else {
                success = false;
            }
            if (success) {
                Object data = result.data;
                Intrinsics.checkNotNull(data);
                StatusResponse statusResponse = (StatusResponse) data;
                // Same body-level rule: only an error of exactly "" reaches the navigation below.
                if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                    Context errorContext = ((ToolsFragment) this.owner).requireActivity();
                    String error = statusResponse.getError();
                    Intrinsics.checkNotNull(error);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(errorContext);
                    String title = errorContext.getString(R.string.request_error);
                    builder.setTitle(title);
                    builder.setMessage(error);
                    builder.setCancelable(true);
                    builder.setPositiveButton(errorContext.getString(R.string.close), null);
                    builder.create().show();
                    return;
                }
                com.orhanobut.logger.Logger.d(((ToolsFragment) this.owner).getLogTag() + " go to InvoiceDashboardActivity");
                ((ToolsFragment) this.owner).startActivity(new Intent(((ToolsFragment) this.owner).requireActivity(), InvoiceDashboardActivity.class));
            }
        } else {
            // Any type other than 0, 1 or 2 throws a NullPointerException here.
            throw null;
        }
    }
}
