/*
 * Handles status responses for the inventory details activity. Errors become alerts, and a success
 * toasts the server's success text and finishes the activity. Kind 0 first hides the loading
 * layout, and it alerts on an error field in the body as well as on a resource error message. Kind
 * 1 leaves the loading layout alone. After alerting any resource error message, it acts only when
 * the body's error is exactly empty, and does nothing for any other body. Both kinds treat a null
 * resource, or one with neither data nor message, as nothing to handle.
 */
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
import co.evnero.bosscompany.module.inventory.InventoryDetailsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class InventoryResponseObserver<T> implements Observer<T> {
    // 0: result that reports errors and hides the loading layout, 1: result that only acts on success
    public final int kind;
    /**
     * The inventory details activity, used directly as the Context for alerts and toasts and
     * finished on success.
     */
    public final Object owner;

    public InventoryResponseObserver(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(T t) {
        int i2 = this.kind;
        // Set to 1 only when the resource carries data or a message and no error message; it gates
        // the body handling below.
        int i3;
        String str4 = "context";
        if (i2 != 0) {
            if (i2 == 1) {
                Resource resource = (Resource) t;
                // The activity itself is the context, so alerts and toasts attach to it.
                Context context2 = (InventoryDetailsActivity) this.owner;
                Intrinsics.checkNotNullParameter(context2, str4);
                if (resource == null || (resource.data == null && resource.message == null)) {
                    i3 = 0;
                } else if (resource.getErrorMessage() != null) {
                    String errorMessage = resource.getErrorMessage();
                    Intrinsics.checkNotNull(errorMessage);
                    Intrinsics.checkNotNullParameter(context2, str4);
                    Intrinsics.checkNotNullParameter(errorMessage, "message");
                    AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                    String string = context2.getString(R.string.request_error);
                    builder.setTitle(string);
                    builder.setMessage(errorMessage);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context2.getString(R.string.close), null);
                    builder.create().show();
                    i3 = 0;
                } else {
                    i3 = 1;
                }
                if (i3 != 0) {
                    // Kind 1 does not null-check the body: data null with a non-null message gives
                    // a null statusResponse, areEqual(null, "") is false, and nothing happens.
                    StatusResponse statusResponse = (StatusResponse) resource.data;
                    // Only an error of exactly "" counts as success; a null error or "failed"
                    // leaves the activity open and shows no message.
                    if (Intrinsics.areEqual(statusResponse != null ? statusResponse.getError() : null, "")) {
                        Toast.makeText((InventoryDetailsActivity) this.owner, statusResponse.getSuccess(), Toast.LENGTH_SHORT).show();
                        ((InventoryDetailsActivity) this.owner).finish();
                    }
                }
            } else {
                // Any kind other than 0 and 1 throws NullPointerException.
                throw null;
            }
        } else {
            Resource resource2 = (Resource) t;
            // Hidden before any check, so the loading layout is gone even for a null resource.
            RelativeLayout relativeLayout = ((InventoryDetailsActivity) this.owner).findViewById(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
            UtilsKt.setGone(relativeLayout);
            Context context = (InventoryDetailsActivity) this.owner;
            Intrinsics.checkNotNullParameter(context, str4);
            if (resource2 == null || (resource2.data == null && resource2.message == null)) {
                i3 = 0;
            } else if (resource2.getErrorMessage() != null) {
                String errorMessage2 = resource2.getErrorMessage();
                Intrinsics.checkNotNull(errorMessage2);
                Intrinsics.checkNotNullParameter(context, str4);
                Intrinsics.checkNotNullParameter(errorMessage2, "message");
                AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                String string3 = context.getString(R.string.request_error);
                builder3.setTitle(string3);
                    builder3.setMessage(errorMessage2);
                    builder3.setCancelable(true);
                    builder3.setPositiveButton(context.getString(R.string.close), null);
                builder3.create().show();
                i3 = 0;
            } else {
                i3 = 1;
            }
            if (i3 != 0) {
                Object data2 = resource2.data;
                // Data must be present here; a resource with only a message and no error message
                // throws NullPointerException at this check.
                Intrinsics.checkNotNull(data2);
                StatusResponse statusResponse2 = (StatusResponse) data2;
                // Unlike kind 1, any error other than "" goes to the alert. A null error also
                // lands here, where checkNotNull then throws NullPointerException.
                if (!Intrinsics.areEqual(statusResponse2.getError(), "")) {
                    Context context5 = (InventoryDetailsActivity) this.owner;
                    String error2 = statusResponse2.getError();
                    Intrinsics.checkNotNull(error2);
                    Intrinsics.checkNotNullParameter(context5, str4);
                    Intrinsics.checkNotNullParameter(error2, "message");
                    AlertDialog.Builder builder4 = new AlertDialog.Builder(context5);
                    String string4 = context5.getString(R.string.request_error);
                    builder4.setTitle(string4);
                    builder4.setMessage(error2);
                    builder4.setCancelable(true);
                    builder4.setPositiveButton(context5.getString(R.string.close), null);
                    builder4.create().show();
                } else {
                    InventoryDetailsActivity activity = (InventoryDetailsActivity) this.owner;
                    String success2 = statusResponse2.getSuccess();
                    // The success text must be non-null, or checkNotNull throws before the toast
                    // and the finish.
                    Intrinsics.checkNotNull(success2);
                    Toast.makeText(activity, success2, Toast.LENGTH_SHORT).show();
                    ((InventoryDetailsActivity) this.owner).finish();
                }
            }
        }
    }
}
