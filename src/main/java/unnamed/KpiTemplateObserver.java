/*
 * Handles the result of saving a KPI template in KpiTemplateActivity. Each update hides the
 * loading overlay, then shows an alert for a request error or a non-empty response error, and
 * otherwise acts on the activity's action field. Kind 1 completes only for action "edit": it shows
 * a saved toast, returns RESULT_OK and finishes. Kind 0 completes only for "add": it shows the
 * toast and finishes without setting a result. Any other kind throws NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponseKpiTemplate;
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.KpiTemplateActivity;

import app.network.api.Resource;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observer whose kind is fixed at construction and selects the branch in onChanged.
 */
public final class KpiTemplateObserver<T> implements Observer {
    public final int kind;
    /**
     * Cast to KpiTemplateActivity on each use, so it must be that activity.
     */
    public final Object host;

    public KpiTemplateObserver(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    /**
     * Expects a Resource whose data, when present, is a StatusResponseKpiTemplate.
     */
    @Override
    public final void onChanged(Object obj) {
        CharSequence message;
        // Used only as parameter names in the null-check messages for the dialog's context and
        // text.
        String str = "context";
        String charSequence = "message";
        Resource resource;
        RelativeLayout relativeLayout;
        Activity activity;
        switch (this.kind) {
            case 1:
                resource = (Resource) obj;
                relativeLayout = (RelativeLayout) ((KpiTemplateActivity) this.host).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                // Hidden first, so the overlay goes away on every update, including a null one.
                app.network.api.UtilsKt.setGone(relativeLayout);
                if (resource != null) {
                    String str2;
                    // A request error becomes the dialog message as is, with no extra text
                    // appended.
                    if (resource.getErrorMessage() != null) {
                        Context context = (KpiTemplateActivity) this.host;
                        str2 = resource.getErrorMessage();
                        Intrinsics.checkNotNull(str2);
                        Intrinsics.checkNotNullParameter(context, str);
                        Intrinsics.checkNotNullParameter(str2, charSequence);
                        // Cancelable dialog titled with request_error; its close button only
                        // dismisses it.
                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        message = context.getString(R.string.request_error);
                        alertDialogBuilder.setTitle(message);
                        alertDialogBuilder.setMessage(str2);
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setPositiveButton(context.getString(R.string.close), null);
                        alertDialogBuilder.create().show();
                        return;
                    }
                    Object obj2 = resource.data;
                    // With no request error the data must be present, or checkNotNull throws.
                    Intrinsics.checkNotNull(obj2);
                    // A response error stops the flow only when it is non-null and non-empty. Null
                    // and "" both fall through to the action check.
                    if (((StatusResponseKpiTemplate) obj2).getError() != null) {
                        if (!Intrinsics.areEqual(((StatusResponseKpiTemplate) resource.data).getError(), "")) {
                            Context context2 = (KpiTemplateActivity) this.host;
                            String error = ((StatusResponseKpiTemplate) resource.data).getError();
                            Intrinsics.checkNotNull(error);
                            Intrinsics.checkNotNullParameter(context2, str);
                            Intrinsics.checkNotNullParameter(error, charSequence);
                            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder2 = new androidx.appcompat.app.AlertDialog.Builder(context2);
                            CharSequence string = context2.getString(R.string.request_error);
                            alertDialogBuilder2.setTitle(string);
                            alertDialogBuilder2.setMessage(error);
                            alertDialogBuilder2.setCancelable(true);
                            alertDialogBuilder2.setPositiveButton(context2.getString(R.string.close), null);
                            alertDialogBuilder2.create().show();
                            return;
                        }
                    }
                    // action must have been initialized; if it is null, the code throws with
                    // "action" as the property name.
                    str2 = ((KpiTemplateActivity) this.host).action;
                    if (str2 != null) {
                        // Only action "edit" continues, because both the hashCode test and equals
                        // must pass. Any other value, including "add", returns without feedback
                        // and leaves the activity open.
                        if (str2.hashCode() == 3108362 && str2.equals("edit")) {
                            activity = (KpiTemplateActivity) this.host;
                            // Shows the saved toast. setResult then runs before finish, so
                            // RESULT_OK with an empty Intent is in place when the activity closes.
                            Toast.makeText(activity, activity.getString(R.string.template_saved), Toast.LENGTH_SHORT).show();
                            ((KpiTemplateActivity) this.host).setResult(Activity.RESULT_OK, new Intent());
                            ((KpiTemplateActivity) this.host).finish();
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("action");
                    throw null;
                }
                return;
            // Same checks as kind 1, but this branch completes only for action "add".
            case 0:
                resource = (Resource) obj;
                relativeLayout = (RelativeLayout) ((KpiTemplateActivity) this.host).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                app.network.api.UtilsKt.setGone(relativeLayout);
                if (resource != null) {
                    String str3;
                    if (resource.getErrorMessage() != null) {
                        Context context3 = (KpiTemplateActivity) this.host;
                        str3 = resource.getErrorMessage();
                        Intrinsics.checkNotNull(str3);
                        Intrinsics.checkNotNullParameter(context3, str);
                        Intrinsics.checkNotNullParameter(str3, charSequence);
                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder3 = new androidx.appcompat.app.AlertDialog.Builder(context3);
                        message = context3.getString(R.string.request_error);
                        alertDialogBuilder3.setTitle(message);
                        alertDialogBuilder3.setMessage(str3);
                        alertDialogBuilder3.setCancelable(true);
                        alertDialogBuilder3.setPositiveButton(context3.getString(R.string.close), null);
                        alertDialogBuilder3.create().show();
                        return;
                    }
                    Object obj4 = resource.data;
                    Intrinsics.checkNotNull(obj4);
                    // Same rule as kind 1: only a non-empty response error shows the alert.
                    if (((StatusResponseKpiTemplate) obj4).getError() != null) {
                        if (!Intrinsics.areEqual(((StatusResponseKpiTemplate) resource.data).getError(), "")) {
                            Context context4 = (KpiTemplateActivity) this.host;
                            str3 = ((StatusResponseKpiTemplate) resource.data).getError();
                            Intrinsics.checkNotNull(str3);
                            Intrinsics.checkNotNullParameter(context4, str);
                            Intrinsics.checkNotNullParameter(str3, charSequence);
                            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder4 = new androidx.appcompat.app.AlertDialog.Builder(context4);
                            CharSequence string2 = context4.getString(R.string.request_error);
                            alertDialogBuilder4.setTitle(string2);
                            alertDialogBuilder4.setMessage(str3);
                            alertDialogBuilder4.setCancelable(true);
                            alertDialogBuilder4.setPositiveButton(context4.getString(R.string.close), null);
                            alertDialogBuilder4.create().show();
                            return;
                        }
                    }
                    str3 = ((KpiTemplateActivity) this.host).action;
                    if (str3 != null) {
                        // Only "add" reaches the toast; "edit" and any other value return with the
                        // activity still open.
                        if (str3.hashCode() == 96417 && str3.equals("add")) {
                            activity = (KpiTemplateActivity) this.host;
                            // No result is set here, so the caller gets whatever result the
                            // activity already had, which is RESULT_CANCELED by default.
                            Toast.makeText(activity, activity.getString(R.string.template_saved), Toast.LENGTH_SHORT).show();
                            ((KpiTemplateActivity) this.host).finish();
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("action");
                    throw null;
                }
                return;
            // Any kind other than 0 or 1 throws NullPointerException.
            default:
                throw null;
        }
    }
}
