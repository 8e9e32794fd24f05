package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.budget.BudgetCategoryActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BudgetCategoryEventObserver<T> implements Observer {
    public final int mode;
    public final Object target;

    public BudgetCategoryEventObserver(int i, Object obj) {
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
            com.orhanobut.logger.Logger.d(((BudgetCategoryActivity) this.target).getTag() + " statusDeleteBudgetCategory "
                    + ((BudgetCategoryActivity) this.target).getGson().toJson(resource.data));
            RelativeLayout relativeLayout = (RelativeLayout) ((BudgetCategoryActivity) this.target).findViewById(R.id.loadingRl);
            UtilsKt.setGone(relativeLayout);
            Context budgetCategoryActivity = (BudgetCategoryActivity) this.target;
            // 1 when the response has to be handled, 0 when it is empty or an error dialog was shown
            int successful;
            if (resource.data != null || resource.getError() != null) {
                if (resource.getErrorMessage() == null) {
                    successful = 1;
                } else {
                    String message = resource.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(budgetCategoryActivity);
                    String string = budgetCategoryActivity.getString(R.string.request_error);
                    builder.setTitle(string);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(budgetCategoryActivity.getString(R.string.close), null);
                    builder.create().show();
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
                    builder2.setTitle(string2);
                    builder2.setMessage(error);
                    builder2.setCancelable(true);
                    builder2.setPositiveButton(budgetCategoryActivity2.getString(R.string.close), null);
                    builder2.create().show();
                } else {
                    Toast.makeText((BudgetCategoryActivity) this.target, statusResponse.getSuccess(), 0).show();
                    ((BudgetCategoryActivity) this.target).getViewModel().getRepository().refreshBudgetCategories();
                }
            }
            return;
        }
        Resource resource = (Resource) obj;
        com.orhanobut.logger.Logger.d(((BudgetCategoryActivity) this.target).getTag() + " statusRenameBudgetCategory "
                + ((BudgetCategoryActivity) this.target).getGson().toJson(resource.data));
        RelativeLayout relativeLayout = (RelativeLayout) ((BudgetCategoryActivity) this.target).findViewById(R.id.loadingRl);
        UtilsKt.setGone(relativeLayout);
        Context budgetCategoryActivity = (BudgetCategoryActivity) this.target;
        // 1 when the response has to be handled, 0 when it is empty or an error dialog was shown
        int successful;
        if (resource.data != null || resource.getError() != null) {
            if (resource.getErrorMessage() == null) {
                successful = 1;
            } else {
                String message = resource.getErrorMessage();
                Intrinsics.checkNotNull(message);
                AlertDialog.Builder builder = new AlertDialog.Builder(budgetCategoryActivity);
                String string = budgetCategoryActivity.getString(R.string.request_error);
                builder.setTitle(string);
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setPositiveButton(budgetCategoryActivity.getString(R.string.close), null);
                builder.create().show();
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
                builder2.setTitle(string2);
                builder2.setMessage(error);
                builder2.setCancelable(true);
                builder2.setPositiveButton(budgetCategoryActivity2.getString(R.string.close), null);
                builder2.create().show();
            } else {
                Toast.makeText((BudgetCategoryActivity) this.target, statusResponse.getSuccess(), 0).show();
                ((BudgetCategoryActivity) this.target).getViewModel().getRepository().refreshBudgetCategories();
            }
        }
    }
}
