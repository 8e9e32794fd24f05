package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.extensions.UiExtensions;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.budget.BudgetCategoryActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BudgetCategoryStatusObserver<T> implements Observer {
    public final int mode;
    public final Object target;

    public BudgetCategoryStatusObserver(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            Resource resource = (Resource) obj;
            j4.r.a.i.b(((BudgetCategoryActivity) this.target).tag + " statusDeleteBudgetCategory "
                    + ((BudgetCategoryActivity) this.target).gson.toJson(resource.data));
            RelativeLayout relativeLayout = (RelativeLayout) ((BudgetCategoryActivity) this.target).findCachedViewById(R.id.loadingRl);
            UiExtensions.hide(relativeLayout);
            Context budgetCategoryActivity = (BudgetCategoryActivity) this.target;
            // 1 when the response has to be handled, 0 when it is empty or an error dialog was shown
            int successful;
            if (resource.data != null || resource.error != null) {
                if (resource.getErrorMessage() == null) {
                    successful = 1;
                } else {
                    String message = resource.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(budgetCategoryActivity);
                    String string = budgetCategoryActivity.getString(R.string.request_error);
                    AlertController.AlertParams params = builder.P;
                    params.e = string;
                    params.g = message;
                    params.n = true;
                    builder.j(budgetCategoryActivity.getString(R.string.close), null);
                    builder.a().show();
                    successful = 0;
                }
            } else {
                successful = 0;
            }
            if (successful != 0) {
                Object data = resource.data;
                Intrinsics.checkNotNull(data);
                StatusResponse statusResponse = (StatusResponse) data;
                if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                    Context budgetCategoryActivity2 = (BudgetCategoryActivity) this.target;
                    String error = statusResponse.getError();
                    Intrinsics.checkNotNull(error);
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(budgetCategoryActivity2);
                    String string2 = budgetCategoryActivity2.getString(R.string.request_error);
                    AlertController.AlertParams params2 = builder2.P;
                    params2.e = string2;
                    params2.g = error;
                    params2.n = true;
                    builder2.j(budgetCategoryActivity2.getString(R.string.close), null);
                    builder2.a().show();
                } else {
                    Toast.makeText((BudgetCategoryActivity) this.target, statusResponse.getSuccess(), 0).show();
                    ((BudgetCategoryActivity) this.target).getViewModel().repository.refresh();
                }
            }
            return;
        }
        Resource resource = (Resource) obj;
        j4.r.a.i.b(((BudgetCategoryActivity) this.target).tag + " statusRenameBudgetCategory "
                + ((BudgetCategoryActivity) this.target).gson.toJson(resource.data));
        RelativeLayout relativeLayout = (RelativeLayout) ((BudgetCategoryActivity) this.target).findCachedViewById(R.id.loadingRl);
        UiExtensions.hide(relativeLayout);
        Context budgetCategoryActivity = (BudgetCategoryActivity) this.target;
        // 1 when the response has to be handled, 0 when it is empty or an error dialog was shown
        int successful;
        if (resource.data != null || resource.error != null) {
            if (resource.getErrorMessage() == null) {
                successful = 1;
            } else {
                String message = resource.getErrorMessage();
                Intrinsics.checkNotNull(message);
                AlertDialog.Builder builder = new AlertDialog.Builder(budgetCategoryActivity);
                String string = budgetCategoryActivity.getString(R.string.request_error);
                AlertController.AlertParams params = builder.P;
                params.e = string;
                params.g = message;
                params.n = true;
                builder.j(budgetCategoryActivity.getString(R.string.close), null);
                builder.a().show();
                successful = 0;
            }
        } else {
            successful = 0;
        }
        if (successful != 0) {
            Object data = resource.data;
            Intrinsics.checkNotNull(data);
            StatusResponse statusResponse = (StatusResponse) data;
            if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                Context budgetCategoryActivity2 = (BudgetCategoryActivity) this.target;
                String error = statusResponse.getError();
                Intrinsics.checkNotNull(error);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(budgetCategoryActivity2);
                String string2 = budgetCategoryActivity2.getString(R.string.request_error);
                AlertController.AlertParams params2 = builder2.P;
                params2.e = string2;
                params2.g = error;
                params2.n = true;
                builder2.j(budgetCategoryActivity2.getString(R.string.close), null);
                builder2.a().show();
            } else {
                Toast.makeText((BudgetCategoryActivity) this.target, statusResponse.getSuccess(), 0).show();
                ((BudgetCategoryActivity) this.target).getViewModel().repository.refresh();
            }
        }
    }
}
