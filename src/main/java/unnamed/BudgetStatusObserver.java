package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.budget.BudgetDetailActivity;

import app.network.api.Resource;
import app.network.api.UtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class BudgetStatusObserver<T> implements Observer<T> {
    public final int mode;
    public final Object activity;

    public BudgetStatusObserver(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        if (this.mode != 0) {
            if (this.mode != 1) {
                throw null;
            }
            Resource resource = (Resource) t;
            j4.r.a.i.b(((BudgetDetailActivity) this.activity).logTag + " statusDeleteCompanyBudget " + ((BudgetDetailActivity) this.activity).jsonConverter.h(resource.data));
            RelativeLayout relativeLayout = (RelativeLayout) ((BudgetDetailActivity) this.activity).getViewById(R.id.loadingRl);
            UtilsKt.setGone(relativeLayout);
            Context context = (BudgetDetailActivity) this.activity;
            // Success only when a response arrived without an error message
            boolean success;
            if (resource.data != null || resource.message != null) {
                if (resource.getErrorMessage() == null) {
                    success = true;
                } else {
                    String errorMessage = resource.getErrorMessage();
                    Intrinsics.checkNotNull(errorMessage);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);
                    AlertController.AlertParams params = builder.P;
                    params.e = title;
                    params.g = errorMessage;
                    params.n = true;
                    builder.j(context.getString(R.string.close), null);
                    builder.a().show();
                    success = false;
                }
            } else {
                success = false;
            }
            if (success) {
                Object obj = resource.data;
                Intrinsics.checkNotNull(obj);
                if (!Intrinsics.areEqual(((StatusResponse) obj).getError(), "")) {
                    String error = ((StatusResponse) resource.data).getError();
                    Intrinsics.checkNotNull(error);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);
                    AlertController.AlertParams params = builder.P;
                    params.e = title;
                    params.g = error;
                    params.n = true;
                    builder.j(context.getString(R.string.close), null);
                    builder.a().show();
                } else {
                    Toast.makeText((BudgetDetailActivity) this.activity, ((StatusResponse) resource.data).getSuccess(), Toast.LENGTH_SHORT).show();
                    ((BudgetDetailActivity) this.activity).onBackPressed();
                }
            }
            return;
        }
        Resource resource = (Resource) t;
        j4.r.a.i.b(((BudgetDetailActivity) this.activity).logTag + " statusEditCompanyBudget " + ((BudgetDetailActivity) this.activity).jsonConverter.h(resource.data));
        RelativeLayout relativeLayout = (RelativeLayout) ((BudgetDetailActivity) this.activity).getViewById(R.id.loadingRl);
        UtilsKt.setGone(relativeLayout);
        Context context = (BudgetDetailActivity) this.activity;
        boolean success;
        if (resource.data != null || resource.message != null) {
            if (resource.getErrorMessage() == null) {
                success = true;
            } else {
                String errorMessage = resource.getErrorMessage();
                Intrinsics.checkNotNull(errorMessage);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String title = context.getString(R.string.request_error);
                AlertController.AlertParams params = builder.P;
                params.e = title;
                params.g = errorMessage;
                params.n = true;
                builder.j(context.getString(R.string.close), null);
                builder.a().show();
                success = false;
            }
        } else {
            success = false;
        }
        if (success) {
            Object obj = resource.data;
            Intrinsics.checkNotNull(obj);
            if (!Intrinsics.areEqual(((StatusResponse) obj).getError(), "")) {
                String error = ((StatusResponse) resource.data).getError();
                Intrinsics.checkNotNull(error);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String title = context.getString(R.string.request_error);
                AlertController.AlertParams params = builder.P;
                params.e = title;
                params.g = error;
                params.n = true;
                builder.j(context.getString(R.string.close), null);
                builder.a().show();
            } else {
                Toast.makeText((BudgetDetailActivity) this.activity, ((StatusResponse) resource.data).getSuccess(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
