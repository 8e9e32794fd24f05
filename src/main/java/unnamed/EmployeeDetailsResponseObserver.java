package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.employee.EmployeeDetailsActivity;

import app.network.api.ApiResult;
import kotlin.jvm.internal.Intrinsics;

public final class EmployeeDetailsResponseObserver<T> implements Observer {
    public final int id;
    public final Object activity;

    public EmployeeDetailsResponseObserver(int id, Object activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 1: {
                ApiResult result = (ApiResult) obj;
                ((EmployeeDetailsActivity) this.activity).hideLoading();
                Context context = (EmployeeDetailsActivity) this.activity;
                Intrinsics.e(context, "context");
                // Only a response that carries data and no error message goes on
                boolean isSuccess = false;
                if (result != null && (result.data != null || result.error != null)) {
                    if (result.getErrorMessage() == null) {
                        isSuccess = true;
                    } else {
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
                    }
                }
                if (isSuccess) {
                    StatusResponse statusResponse = (StatusResponse) result.data;
                    if (statusResponse != null) {
                        if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                            EmployeeDetailsActivity employeeDetailsActivity = (EmployeeDetailsActivity) this.activity;
                            String error = statusResponse.getError();
                            if (error == null) {
                                error = ((EmployeeDetailsActivity) this.activity).getString(R.string.dialog_something_wrong);
                                Intrinsics.d(error, "getString(R.string.dialog_something_wrong)");
                            }
                            Intrinsics.e(employeeDetailsActivity, "context");
                            Intrinsics.e(error, "message");
                            AlertDialog.Builder builder = new AlertDialog.Builder(employeeDetailsActivity);
                            builder.a.e = employeeDetailsActivity.getString(R.string.request_error);
                            AlertController.AlertParams params = builder.a;
                            params.g = error;
                            params.n = true;
                            builder.j(employeeDetailsActivity.getString(R.string.close), null);
                            builder.a().show();
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder((EmployeeDetailsActivity) this.activity);
                        View inflate = ((EmployeeDetailsActivity) this.activity).getLayoutInflater().inflate(R.layout.layout_release_device, null);
                        AlertController.AlertParams params = builder.a;
                        params.u = inflate;
                        params.n = true;
                        builder.i(R.string.ok, null);
                        builder.a().show();
                        return;
                    }
                    return;
                }
                return;
            }
            case 0: {
                ApiResult result = (ApiResult) obj;
                ((EmployeeDetailsActivity) this.activity).hideLoading();
                Context context = (EmployeeDetailsActivity) this.activity;
                Intrinsics.e(context, "context");
                boolean isSuccess = false;
                if (result != null && (result.data != null || result.error != null)) {
                    if (result.getErrorMessage() == null) {
                        isSuccess = true;
                    } else {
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
                    }
                }
                if (isSuccess) {
                    StatusResponse statusResponse = (StatusResponse) result.data;
                    if (statusResponse != null) {
                        if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                            EmployeeDetailsActivity employeeDetailsActivity = (EmployeeDetailsActivity) this.activity;
                            String error = statusResponse.getError();
                            if (error == null) {
                                error = ((EmployeeDetailsActivity) this.activity).getString(R.string.dialog_something_wrong);
                                Intrinsics.d(error, "getString(R.string.dialog_something_wrong)");
                            }
                            Intrinsics.e(employeeDetailsActivity, "context");
                            Intrinsics.e(error, "message");
                            AlertDialog.Builder builder = new AlertDialog.Builder(employeeDetailsActivity);
                            builder.a.e = employeeDetailsActivity.getString(R.string.request_error);
                            AlertController.AlertParams params = builder.a;
                            params.g = error;
                            params.n = true;
                            builder.j(employeeDetailsActivity.getString(R.string.close), null);
                            builder.a().show();
                            return;
                        }
                        ((EmployeeDetailsActivity) this.activity).getEmployee().setNonActive(Intrinsics.areEqual(((EmployeeDetailsActivity) this.activity).getEmployee().isNonActive(), "") ? "1" : "0");
                        ((EmployeeDetailsActivity) this.activity).refreshEmployeeInfo();
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                throw null;
        }
    }
}
