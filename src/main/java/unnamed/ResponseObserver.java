/*
 * Turns the result of a KPI indicator network request into feedback on the dialog that made it.
 * Each change first hides the dialog's loading view and then takes one of three outcomes. A
 * transport error message produces an error dialog. A non-empty error field in the response body
 * also produces an error dialog. Otherwise the success text appears as a toast and the dialog is
 * dismissed. Kinds 0 and 1 run the same steps.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.kpi.indicator.KpiIndicatorDialog;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponseKpiIndicator;

import kotlin.jvm.internal.Intrinsics;

/**
 * A view model observer responsible on responding of various states of the network call
 */
public final class ResponseObserver<T> implements Observer {
    // Selects which of the handlers below this instance runs.
    public final int kind;
    /**
     * The KpiIndicatorDialog being updated. requireContext is called on it, so it must still be
     * attached when a change arrives, or IllegalStateException is thrown.
     */
    public final Object target;

    public ResponseObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                // The loading view is hidden before any check, so even a null resource clears it;
                // a null resource then does nothing else.
                Resource resource = (Resource) t;
                ((KpiIndicatorDialog) this.target).getLoadingRl().setVisibility(View.GONE);
                if (resource != null) {
                    boolean noError = true;
                    // A resource-level error message takes priority, and the response body is not
                    // inspected in that case.
                    if (resource.getErrorMessage() != null) {
                        Context context = ((KpiIndicatorDialog) this.target).requireContext();
                        String errorMessage = resource.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage);
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        String string = context.getString(R.string.request_error);
                        builder.setTitle(string);
                        builder.setMessage(errorMessage);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                        return;
                    }
                    // When there is no error message, data must be present; a null body makes
                    // checkNotNull throw NullPointerException.
                    Object data = resource.data;
                    Intrinsics.checkNotNull(data);
                    String error = ((StatusResponseKpiIndicator) data).getError();
                    // Only a non-null, non-empty error counts as failure. For example, a null
                    // error leads to the toast, while the error "timeout" leads to the error
                    // dialog.
                    if (error != null && !Intrinsics.areEqual(error, "")) {
                        noError = false;
                    }
                    if (noError) {
                        // Success shows the body's success text as a short toast and then closes
                        // the KPI dialog. Both error paths leave the dialog open.
                        Toast.makeText(((KpiIndicatorDialog) this.target).requireContext(), ((StatusResponseKpiIndicator) resource.data).getSuccess(), Toast.LENGTH_SHORT).show();
                        ((KpiIndicatorDialog) this.target).dismiss();
                        return;
                    }
                    // The body's own error text becomes the dialog message, with the same title
                    // and close button as the transport error case.
                    Context context2 = ((KpiIndicatorDialog) this.target).requireContext();
                    String error2 = ((StatusResponseKpiIndicator) resource.data).getError();
                    Intrinsics.checkNotNull(error2);
                    androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(context2);
                    String string2 = context2.getString(R.string.request_error);
                    builder2.setTitle(string2);
                    builder2.setMessage(error2);
                    builder2.setCancelable(true);
                    builder2.setPositiveButton(context2.getString(R.string.close), null);
                    builder2.create().show();
                    return;
                }
                return;
            // Kind 1 repeats kind 0 step for step against the same target type.
            case 1:
                Resource resource2 = (Resource) t;
                ((KpiIndicatorDialog) this.target).getLoadingRl().setVisibility(View.GONE);
                if (resource2 != null) {
                    boolean noError2 = true;
                    if (resource2.getErrorMessage() != null) {
                        Context context3 = ((KpiIndicatorDialog) this.target).requireContext();
                        String errorMessage2 = resource2.getErrorMessage();
                        Intrinsics.checkNotNull(errorMessage2);
                        androidx.appcompat.app.AlertDialog.Builder builder3 = new androidx.appcompat.app.AlertDialog.Builder(context3);
                        String string3 = context3.getString(R.string.request_error);
                        builder3.setTitle(string3);
                        builder3.setMessage(errorMessage2);
                        builder3.setCancelable(true);
                        builder3.setPositiveButton(context3.getString(R.string.close), null);
                        builder3.create().show();
                        return;
                    }
                    Object data2 = resource2.data;
                    Intrinsics.checkNotNull(data2);
                    String error3 = ((StatusResponseKpiIndicator) data2).getError();
                    if (error3 != null && !Intrinsics.areEqual(error3, "")) {
                        noError2 = false;
                    }
                    if (noError2) {
                        Toast.makeText(((KpiIndicatorDialog) this.target).requireContext(), ((StatusResponseKpiIndicator) resource2.data).getSuccess(), Toast.LENGTH_SHORT).show();
                        ((KpiIndicatorDialog) this.target).dismiss();
                        return;
                    }
                    Context context4 = ((KpiIndicatorDialog) this.target).requireContext();
                    String error4 = ((StatusResponseKpiIndicator) resource2.data).getError();
                    Intrinsics.checkNotNull(error4);
                    androidx.appcompat.app.AlertDialog.Builder builder4 = new androidx.appcompat.app.AlertDialog.Builder(context4);
                    String string4 = context4.getString(R.string.request_error);
                    builder4.setTitle(string4);
                    builder4.setMessage(error4);
                    builder4.setCancelable(true);
                    builder4.setPositiveButton(context4.getString(R.string.close), null);
                    builder4.create().show();
                    return;
                }
                return;
            // Any kind other than 0 or 1 throws NullPointerException.
            default:
                throw null;
        }
    }
}
