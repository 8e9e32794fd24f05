/*
 * Handles the StatusResponse of a task request made from AddTaskFragment. Both types first switch
 * the fragment's progress display off, then apply the same two error checks: a Resource
 * errorMessage, or a body error other than "", opens an alert dialog and leaves the fragment open.
 * On success, type 0 shows the success text and dismisses the fragment. Type 1 first pairs
 * employeeNos with employeeNames into TaskAdditionalEmployee entries and passes the form's title,
 * remark, employee text, employeeNo, dates and that list to submitListener.onSubmit.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
    /**
     * Cast to AddTaskFragment at every use; it supplies the context, the form views, the employee
     * lists and the submit listener.
     */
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
            // Called before the result is inspected, so progress is switched off on every path,
            // including a null Resource.
            AddTaskFragment.setProgressVisible((AddTaskFragment) this.owner, false);
            Context context = ((AddTaskFragment) this.owner).requireContext();
            boolean success;
            // success is true only for a non-null Resource with data or error and no errorMessage;
            // e.g. data set and errorMessage null gives true.
            if (result != null && (result.data != null || result.getError() != null)) {
                if (result.getErrorMessage() == null) {
                    success = true;
                } else {
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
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
                // A null body is simply skipped here: no dialog, no toast, and the fragment stays
                // open.
                StatusResponse statusResponse = (StatusResponse) result.data;
                if (statusResponse != null) {
                    // A null error differs from "" under areEqual, so it still opens the dialog,
                    // with the empty message substituted below.
                    if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                        Context errorContext = ((AddTaskFragment) this.owner).requireContext();
                        String error = statusResponse.getError();
                        if (error == null) {
                            error = "";
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(errorContext);
                        String title = errorContext.getString(R.string.request_error);
                        builder.setTitle(title);
                        builder.setMessage(error);
                        builder.setCancelable(true);
                        builder.setPositiveButton(errorContext.getString(R.string.close), null);
                        builder.create().show();
                        return;
                    }
                    // The success text is shown before the fragment is dismissed.
                    Toast.makeText(((AddTaskFragment) this.owner).requireContext(), statusResponse.getSuccess(), Toast.LENGTH_SHORT).show();
                    ((AddTaskFragment) this.owner).dismiss();
                }
            }
        } else if (type == 1) {
            // Same response checks as type 0; the success path also reports the form contents to
            // the listener.
            Resource<? extends StatusResponse> result = (Resource<? extends StatusResponse>) o;
            AddTaskFragment.setProgressVisible((AddTaskFragment) this.owner, false);
            Context context = ((AddTaskFragment) this.owner).requireContext();
            boolean success;
            if (result != null && (result.data != null || result.getError() != null)) {
                if (result.getErrorMessage() == null) {
                    success = true;
                } else {
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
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
                StatusResponse statusResponse = (StatusResponse) result.data;
                if (statusResponse != null) {
                    if (!Intrinsics.areEqual(statusResponse.getError(), "")) {
                        Context errorContext = ((AddTaskFragment) this.owner).requireContext();
                        String error = statusResponse.getError();
                        if (error == null) {
                            error = "";
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(errorContext);
                        String title = errorContext.getString(R.string.request_error);
                        builder.setTitle(title);
                        builder.setMessage(error);
                        builder.setCancelable(true);
                        builder.setPositiveButton(errorContext.getString(R.string.close), null);
                        builder.create().show();
                        return;
                    }
                    // Built as a fresh list on each success; it stays empty when employeeNos is
                    // empty.
                    ArrayList<TaskAdditionalEmployee> additionalEmployees = new ArrayList<>();
                    if (!((AddTaskFragment) this.owner).employeeNos.isEmpty()) {
                        int size = ((AddTaskFragment) this.owner).employeeNos.size();
                        for (int index = 0; index < size; index++) {
                            // employeeNos and employeeNames are read as parallel lists, so
                            // employeeNames needs an entry for every index of employeeNos; e.g.
                            // numbers [A, B] with names [x, y] give the entries (A, x) and (B, y),
                            // with the first two constructor arguments null.
                            additionalEmployees.add(new TaskAdditionalEmployee(null, null, ((AddTaskFragment) this.owner).employeeNos.get(index), ((AddTaskFragment) this.owner).employeeNames.get(index)));
                        }
                    }
                    TaskSubmitListener taskSubmitListener = ((AddTaskFragment) this.owner).submitListener;
                    // requireView throws IllegalStateException if the fragment has no view, so the
                    // form is read here, before dismiss is called.
                    XEditText titleXet = (XEditText) ((AddTaskFragment) this.owner).requireView().findViewById(R.id.titleXet);
                    // Title and remark come from getTextTrimmed, while the employee text below is
                    // taken untrimmed from the TextView.
                    String titleText = titleXet.getTextTrimmed().toString();
                    XEditText remarkXet = (XEditText) ((AddTaskFragment) this.owner).requireView().findViewById(R.id.remarkXet);
                    String remarkText = remarkXet.getTextTrimmed().toString();
                    TextView employeeTv = (TextView) ((AddTaskFragment) this.owner).requireView().findViewById(R.id.employeeTv);
                    String employeeText = employeeTv.getText().toString();
                    AddTaskFragment addTaskFragment = (AddTaskFragment) this.owner;
                    // onSubmit receives the trimmed texts, the owner's employeeNo, startDate and
                    // finishDate, and the list just built, and it runs before the toast and
                    // dismiss.
                    taskSubmitListener.onSubmit(titleText, remarkText, employeeText, addTaskFragment.employeeNo, addTaskFragment.startDate, addTaskFragment.finishDate, additionalEmployees);
                    Toast.makeText(((AddTaskFragment) this.owner).requireContext(), statusResponse.getSuccess(), Toast.LENGTH_SHORT).show();
                    ((AddTaskFragment) this.owner).dismiss();
                }
            }
        } else {
            // Any type other than 0 or 1 throws a NullPointerException here.
            throw null;
        }
    }
}
