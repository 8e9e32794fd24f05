package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;
import androidx.lifecycle.Observer;

import app.network.api.ApiService;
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
            RelativeLayout relativeLayout = (RelativeLayout) ((ToolsFragment) this.owner)._$_findCachedViewById(R.id.loadingRl);
            ApiService.UtilsKt.setGone(relativeLayout);
            Context context = ((ToolsFragment) this.owner).requireActivity();
            boolean success;
            if (result != null && (result.data != null || result.error != null)) {
                if (result.getErrorMessage() == null) {
                    success = true;
                } else {
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    i4.b.c.j.a builder = new i4.b.c.j.a(context);
                    String title = context.getString(R.string.request_error);
                    AlertController.b params = builder.a;
                    params.e = title;
                    params.g = message;
                    params.n = true;
                    builder.j(context.getString(R.string.close), null);
                    builder.a().show();
                    success = false;
                }
            } else {
                success = false;
            }
            if (success) {
                Object data = result.data;
                Intrinsics.checkNotNull(data);
                StatusResponse statusResponse = (StatusResponse) data;
                if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                    Context errorContext = ((ToolsFragment) this.owner).requireActivity();
                    String error = statusResponse.getError();
                    Intrinsics.checkNotNull(error);
                    i4.b.c.j.a builder = new i4.b.c.j.a(errorContext);
                    String title = errorContext.getString(R.string.request_error);
                    AlertController.b params = builder.a;
                    params.e = title;
                    params.g = error;
                    params.n = true;
                    builder.j(errorContext.getString(R.string.close), null);
                    builder.a().show();
                    return;
                }
                j4.r.a.i.b(((ToolsFragment) this.owner).logTag + " go to CrmActivity");
                ((ToolsFragment) this.owner).startActivity(new Intent(((ToolsFragment) this.owner).requireActivity(), CrmActivity.class));
            }
        } else if (type == 1) {
            Resource<? extends StatusResponse> result = (Resource<? extends StatusResponse>) o;
            RelativeLayout relativeLayout = (RelativeLayout) ((ToolsFragment) this.owner)._$_findCachedViewById(R.id.loadingRl);
            ApiService.UtilsKt.setGone(relativeLayout);
            Context context = ((ToolsFragment) this.owner).requireActivity();
            boolean success;
            if (result != null && (result.data != null || result.error != null)) {
                if (result.getErrorMessage() == null) {
                    success = true;
                } else {
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    i4.b.c.j.a builder = new i4.b.c.j.a(context);
                    String title = context.getString(R.string.request_error);
                    AlertController.b params = builder.a;
                    params.e = title;
                    params.g = message;
                    params.n = true;
                    builder.j(context.getString(R.string.close), null);
                    builder.a().show();
                    success = false;
                }
            } else {
                success = false;
            }
            if (success) {
                Object data = result.data;
                Intrinsics.checkNotNull(data);
                StatusResponse statusResponse = (StatusResponse) data;
                if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                    Context errorContext = ((ToolsFragment) this.owner).requireActivity();
                    String error = statusResponse.getError();
                    Intrinsics.checkNotNull(error);
                    i4.b.c.j.a builder = new i4.b.c.j.a(errorContext);
                    String title = errorContext.getString(R.string.request_error);
                    AlertController.b params = builder.a;
                    params.e = title;
                    params.g = error;
                    params.n = true;
                    builder.j(errorContext.getString(R.string.close), null);
                    builder.a().show();
                    return;
                }
                j4.r.a.i.b(((ToolsFragment) this.owner).logTag + " go to KpiActivity");
                ((ToolsFragment) this.owner).startActivity(new Intent(((ToolsFragment) this.owner).requireActivity(), KpiActivity.class));
            }
        } else if (type == 2) {
            Resource<? extends StatusResponse> result = (Resource<? extends StatusResponse>) o;
            RelativeLayout relativeLayout = (RelativeLayout) ((ToolsFragment) this.owner)._$_findCachedViewById(R.id.loadingRl);
            ApiService.UtilsKt.setGone(relativeLayout);
            Context context = ((ToolsFragment) this.owner).requireActivity();
            boolean success;
            if (result != null && (result.data != null || result.error != null)) {
                if (result.getErrorMessage() == null) {
                    success = true;
                } else {
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    i4.b.c.j.a builder = new i4.b.c.j.a(context);
                    String title = context.getString(R.string.request_error);
                    AlertController.b params = builder.a;
                    params.e = title;
                    params.g = message;
                    params.n = true;
                    builder.j(context.getString(R.string.close), null);
                    builder.a().show();
                    success = false;
                }
            } else {
                success = false;
            }
            if (success) {
                Object data = result.data;
                Intrinsics.checkNotNull(data);
                StatusResponse statusResponse = (StatusResponse) data;
                if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                    Context errorContext = ((ToolsFragment) this.owner).requireActivity();
                    String error = statusResponse.getError();
                    Intrinsics.checkNotNull(error);
                    i4.b.c.j.a builder = new i4.b.c.j.a(errorContext);
                    String title = errorContext.getString(R.string.request_error);
                    AlertController.b params = builder.a;
                    params.e = title;
                    params.g = error;
                    params.n = true;
                    builder.j(errorContext.getString(R.string.close), null);
                    builder.a().show();
                    return;
                }
                j4.r.a.i.b(((ToolsFragment) this.owner).logTag + " go to InvoiceDashboardActivity");
                ((ToolsFragment) this.owner).startActivity(new Intent(((ToolsFragment) this.owner).requireActivity(), InvoiceDashboardActivity.class));
            }
        } else {
            throw null;
        }
    }
}
