/*
 * Handles the rename (mode 0) and delete (mode 1) answers for BudgetCategoryActivity. Each answer
 * is logged with the activity's tag and hides the loading overlay. A transport error message or
 * any non-empty StatusResponse error is shown in an error dialog. Otherwise the success text is
 * toasted and the categories are refreshed through the repository.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
        if (i != 0 && i != 1) {
            throw null;
        }
        Resource resource = (Resource) obj;
        // The mode only changes the log label: 1 logs as a delete, 0 as a rename.
        com.orhanobut.logger.Logger.d(((BudgetCategoryActivity) this.target).getTag() + (i == 1 ? " statusDeleteBudgetCategory " : " statusRenameBudgetCategory ")
                + ((BudgetCategoryActivity) this.target).getGson().toJson(resource.data));
        // The overlay is hidden before any check, so it also disappears for empty and failed
        // answers.
        RelativeLayout relativeLayout = (RelativeLayout) ((BudgetCategoryActivity) this.target).findViewById(R.id.loadingRl);
        UtilsKt.setGone(relativeLayout);
        Context budgetCategoryActivity = (BudgetCategoryActivity) this.target;
        // the response is handled unless it is empty or an error dialog was shown
        if (resource.data == null && resource.getError() == null) {
            return;
        }
        // A transport-level message takes priority over the body, which is then never read.
        if (resource.getErrorMessage() != null) {
            UtilsKt.showDialogError(budgetCategoryActivity, resource.getErrorMessage());
            return;
        }
        Object data = resource.data;
        Intrinsics.checkNotNull(data);
        StatusResponse statusResponse = (StatusResponse) data;
        // Only an error equal to "" counts as success; any other text is shown to the user.
        if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
            String error = statusResponse.getError();
            Intrinsics.checkNotNull(error);
            UtilsKt.showDialogError(budgetCategoryActivity, error);
        } else {
            Toast.makeText(budgetCategoryActivity, statusResponse.getSuccess(), Toast.LENGTH_SHORT).show();
            ((BudgetCategoryActivity) this.target).getViewModel().getRepository().refreshBudgetCategories();
        }
    }
}
