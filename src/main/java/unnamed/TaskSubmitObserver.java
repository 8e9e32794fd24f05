package unnamed;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.task.ui.AddTaskFragment;
import app.task.ui.AddTaskFragment.TaskSubmitListener;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.data.response.TaskAdditionalEmployee;

import com.xw.repo.XEditText;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TaskSubmitObserver<T> implements Observer {
    // Selects which task response this observer handles.
    public final int type;
    public final Object owner;

    public TaskSubmitObserver(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        int type = this.type;
        if (type == 0) {
            Resource<? extends StatusResponse> result = (Resource<? extends StatusResponse>) o;
            AddTaskFragment.setProgressVisible((AddTaskFragment) this.owner, false);
            Context context = ((AddTaskFragment) this.owner).requireContext();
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
                StatusResponse statusResponse = (StatusResponse) result.data;
                if (statusResponse != null) {
                    if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                        Context errorContext = ((AddTaskFragment) this.owner).requireContext();
                        String error = statusResponse.getError();
                        if (error == null) {
                            error = "";
                        }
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
                    Toast.makeText(((AddTaskFragment) this.owner).requireContext(), statusResponse.getSuccess(), 0).show();
                    ((AddTaskFragment) this.owner).dismiss();
                }
            }
        } else if (type == 1) {
            Resource<? extends StatusResponse> result = (Resource<? extends StatusResponse>) o;
            AddTaskFragment.setProgressVisible((AddTaskFragment) this.owner, false);
            Context context = ((AddTaskFragment) this.owner).requireContext();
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
                StatusResponse statusResponse = (StatusResponse) result.data;
                if (statusResponse != null) {
                    if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                        Context errorContext = ((AddTaskFragment) this.owner).requireContext();
                        String error = statusResponse.getError();
                        if (error == null) {
                            error = "";
                        }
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
                    ArrayList<TaskAdditionalEmployee> additionalEmployees = new ArrayList<>();
                    if (!((AddTaskFragment) this.owner).employeeNos.isEmpty()) {
                        int size = ((AddTaskFragment) this.owner).employeeNos.size();
                        for (int index = 0; index < size; index++) {
                            additionalEmployees.add(new TaskAdditionalEmployee(null, null, ((AddTaskFragment) this.owner).employeeNos.get(index), ((AddTaskFragment) this.owner).employeeNames.get(index)));
                        }
                    }
                    TaskSubmitListener taskSubmitListener = ((AddTaskFragment) this.owner).submitListener;
                    XEditText titleXet = (XEditText) ((AddTaskFragment) this.owner)._$_findCachedViewById(R.id.titleXet);
                    String titleText = titleXet.getTextTrimmed().toString();
                    XEditText remarkXet = (XEditText) ((AddTaskFragment) this.owner)._$_findCachedViewById(R.id.remarkXet);
                    String remarkText = remarkXet.getTextTrimmed().toString();
                    TextView employeeTv = (TextView) ((AddTaskFragment) this.owner)._$_findCachedViewById(R.id.employeeTv);
                    String employeeText = employeeTv.getText().toString();
                    AddTaskFragment addTaskFragment = (AddTaskFragment) this.owner;
                    taskSubmitListener.onSubmit(titleText, remarkText, employeeText, addTaskFragment.employeeNo, addTaskFragment.startDate, addTaskFragment.finishDate, additionalEmployees);
                    Toast.makeText(((AddTaskFragment) this.owner).requireContext(), statusResponse.getSuccess(), 0).show();
                    ((AddTaskFragment) this.owner).dismiss();
                }
            }
        } else {
            throw null;
        }
    }
}
