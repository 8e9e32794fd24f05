package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.budget.BudgetRequestManageActivity;

import app.network.api.Resource;
import app.mobile.core.common.utils.view.ViewExtensions;
import kotlin.jvm.internal.Intrinsics;

public final class BudgetRequestStatusObserver<T> implements Observer {
    public final int mode;
    public final Object activity;

    @Override
    public final void onChanged(Object o) {
        switch (mode) {
            case 0: {
                Resource resource = (Resource) o;
                j4.r.a.i.b(((BudgetRequestManageActivity) activity).tag + " statusDeleteBudgetRequest "
                        + ((BudgetRequestManageActivity) activity).gson.h(resource.data));
                RelativeLayout relativeLayout = (RelativeLayout) ((BudgetRequestManageActivity) activity).findCachedViewById(R.id.loadingRl);
                Intrinsics.d(relativeLayout, "loadingRl");
                ViewExtensions.setGone(relativeLayout);
                Context context = (BudgetRequestManageActivity) activity;
                Intrinsics.e(context, "context");
                // True only when a response arrived without an error message
                boolean hasResponse;
                if (resource.data != null || resource.message != null) {
                    if (resource.getErrorMessage() == null) {
                        hasResponse = true;
                    } else {
                        String errorMessage = resource.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        Intrinsics.e(context, "context");
                        Intrinsics.e(errorMessage, "message");
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        String string = context.getString(R.string.request_error);
                        AlertController.AlertParams params1 = builder1.P;
                        params1.e = string;
                        params1.g = errorMessage;
                        params1.n = true;
                        builder1.j(context.getString(R.string.close), null);
                        builder1.a().show();
                        hasResponse = false;
                    }
                } else {
                    hasResponse = false;
                }
                if (hasResponse) {
                    Object obj2 = resource.data;
                    Intrinsics.checkNotNull(obj2);
                    StatusResponse statusResponse2 = (StatusResponse) obj2;
                    if (!Intrinsics.areEqual(statusResponse2.getError(), "")) {
                        Context context2 = (BudgetRequestManageActivity) activity;
                        String error = statusResponse2.getError();
                        Intrinsics.checkNotNull(error);
                        Intrinsics.e(context2, "context");
                        Intrinsics.e(error, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                        String string2 = context2.getString(R.string.request_error);
                        AlertController.AlertParams params = builder.P;
                        params.e = string2;
                        params.g = error;
                        params.n = true;
                        builder.j(context2.getString(R.string.close), null);
                        builder.a().show();
                    } else {
                        Toast.makeText((BudgetRequestManageActivity) activity, statusResponse2.getSuccess(), Toast.LENGTH_SHORT).show();
                        ((BudgetRequestManageActivity) activity).finish();
                    }
                }
                return;
            }
            case 1: {
                Resource resource = (Resource) o;
                j4.r.a.i.b(((BudgetRequestManageActivity) activity).tag + " statusValidateBudgetRequest "
                        + ((BudgetRequestManageActivity) activity).gson.h(resource.data));
                RelativeLayout relativeLayout = (RelativeLayout) ((BudgetRequestManageActivity) activity).findCachedViewById(R.id.loadingRl);
                Intrinsics.d(relativeLayout, "loadingRl");
                ViewExtensions.setGone(relativeLayout);
                Context context = (BudgetRequestManageActivity) activity;
                Intrinsics.e(context, "context");
                // True only when a response arrived without an error message
                boolean hasResponse;
                if (resource.data != null || resource.message != null) {
                    if (resource.getErrorMessage() == null) {
                        hasResponse = true;
                    } else {
                        String errorMessage = resource.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        Intrinsics.e(context, "context");
                        Intrinsics.e(errorMessage, "message");
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        String string = context.getString(R.string.request_error);
                        AlertController.AlertParams params1 = builder1.P;
                        params1.e = string;
                        params1.g = errorMessage;
                        params1.n = true;
                        builder1.j(context.getString(R.string.close), null);
                        builder1.a().show();
                        hasResponse = false;
                    }
                } else {
                    hasResponse = false;
                }
                if (hasResponse) {
                    Object obj2 = resource.data;
                    Intrinsics.checkNotNull(obj2);
                    StatusResponse statusResponse2 = (StatusResponse) obj2;
                    if (!Intrinsics.areEqual(statusResponse2.getError(), "")) {
                        Context context2 = (BudgetRequestManageActivity) activity;
                        String error = statusResponse2.getError();
                        Intrinsics.checkNotNull(error);
                        Intrinsics.e(context2, "context");
                        Intrinsics.e(error, "message");
                        AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                        String string2 = context2.getString(R.string.request_error);
                        AlertController.AlertParams params = builder.P;
                        params.e = string2;
                        params.g = error;
                        params.n = true;
                        builder.j(context2.getString(R.string.close), null);
                        builder.a().show();
                    } else {
                        Toast.makeText((BudgetRequestManageActivity) activity, statusResponse2.getSuccess(), Toast.LENGTH_SHORT).show();
                        ((BudgetRequestManageActivity) activity).finish();
                    }
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }

    public BudgetRequestStatusObserver(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }
}
