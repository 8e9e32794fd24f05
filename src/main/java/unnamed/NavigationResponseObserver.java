package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.crm.CrmActivity;
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity;
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity;

import app.home.HomeFragment;
import app.network.api.ApiResult;
import app.network.api.ApiService.UtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationResponseObserver<T> implements Observer {
    public final int id;
    public final Object fragment;

    public NavigationResponseObserver(int id, Object fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0: {
                ApiResult result = (ApiResult) obj;
                RelativeLayout relativeLayout = (RelativeLayout) ((HomeFragment) this.fragment).findCachedViewById(R.id.loadingRl);
                Intrinsics.d(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                Context context = ((HomeFragment) this.fragment).requireActivity();
                Intrinsics.d(context, "requireActivity()");
                Intrinsics.e(context, "context");
                // Only a response that carries data and no error message goes on
                boolean isSuccess = false;
                if (result != null && (result.data != null || result.error != null)) {
                    if (result.getErrorMessage() != null) {
                        String errorMessage = result.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        Intrinsics.e(context, "context");
                        Intrinsics.e(errorMessage, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.a.e = context.getString(R.string.request_error);
                        AlertController.AlertParams params = builder.a;
                        params.g = errorMessage;
                        params.n = true;
                        builder.j(context.getString(R.string.close), null);
                        builder.a().show();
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
                        Intrinsics.d(requireActivity, "requireActivity()");
                        String error = statusResponse.getError();
                        Intrinsics.checkNotNull(error);
                        Intrinsics.e(requireActivity, "context");
                        Intrinsics.e(error, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity);
                        builder.a.e = requireActivity.getString(R.string.request_error);
                        AlertController.AlertParams params = builder.a;
                        params.g = error;
                        params.n = true;
                        builder.j(requireActivity.getString(R.string.close), null);
                        builder.a().show();
                        return;
                    }
                    ((HomeFragment) this.fragment).startActivity(new Intent(((HomeFragment) this.fragment).requireActivity(), KpiActivity.class));
                    return;
                }
                return;
            }
            case 1: {
                ApiResult result = (ApiResult) obj;
                RelativeLayout relativeLayout = (RelativeLayout) ((HomeFragment) this.fragment).findCachedViewById(R.id.loadingRl);
                Intrinsics.d(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                Context requireContext = ((HomeFragment) this.fragment).requireContext();
                Intrinsics.d(requireContext, "requireContext()");
                Intrinsics.e(requireContext, "context");
                boolean isSuccess = false;
                if (result != null && (result.data != null || result.error != null)) {
                    if (result.getErrorMessage() != null) {
                        String errorMessage = result.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        Intrinsics.e(requireContext, "context");
                        Intrinsics.e(errorMessage, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext);
                        builder.a.e = requireContext.getString(R.string.request_error);
                        AlertController.AlertParams params = builder.a;
                        params.g = errorMessage;
                        params.n = true;
                        builder.j(requireContext.getString(R.string.close), null);
                        builder.a().show();
                    } else {
                        isSuccess = true;
                    }
                }
                if (isSuccess) {
                    StatusResponse statusResponse = (StatusResponse) result.data;
                    if (statusResponse != null) {
                        if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                            Context errorContext = ((HomeFragment) this.fragment).requireContext();
                            Intrinsics.d(errorContext, "requireContext()");
                            String error = statusResponse.getError();
                            if (error == null) {
                                error = "failed";
                            }
                            Intrinsics.e(errorContext, "context");
                            Intrinsics.e(error, "message");
                            AlertDialog.Builder builder = new AlertDialog.Builder(errorContext);
                            builder.a.e = errorContext.getString(R.string.request_error);
                            AlertController.AlertParams params = builder.a;
                            params.g = error;
                            params.n = true;
                            builder.j(errorContext.getString(R.string.close), null);
                            builder.a().show();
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
                ApiResult result = (ApiResult) obj;
                RelativeLayout relativeLayout = (RelativeLayout) ((HomeFragment) this.fragment).findCachedViewById(R.id.loadingRl);
                Intrinsics.d(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                Context context = ((HomeFragment) this.fragment).requireActivity();
                Intrinsics.d(context, "requireActivity()");
                Intrinsics.e(context, "context");
                boolean isSuccess = false;
                if (result != null && (result.data != null || result.error != null)) {
                    if (result.getErrorMessage() != null) {
                        String errorMessage = result.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        Intrinsics.e(context, "context");
                        Intrinsics.e(errorMessage, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.a.e = context.getString(R.string.request_error);
                        AlertController.AlertParams params = builder.a;
                        params.g = errorMessage;
                        params.n = true;
                        builder.j(context.getString(R.string.close), null);
                        builder.a().show();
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
                        Intrinsics.d(requireActivity, "requireActivity()");
                        String error = statusResponse.getError();
                        Intrinsics.checkNotNull(error);
                        Intrinsics.e(requireActivity, "context");
                        Intrinsics.e(error, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity);
                        builder.a.e = requireActivity.getString(R.string.request_error);
                        AlertController.AlertParams params = builder.a;
                        params.g = error;
                        params.n = true;
                        builder.j(requireActivity.getString(R.string.close), null);
                        builder.a().show();
                        return;
                    }
                    ((HomeFragment) this.fragment).startActivity(new Intent(((HomeFragment) this.fragment).requireActivity(), CrmActivity.class));
                    return;
                }
                return;
            }
            default:
                throw null;
        }
    }
}
