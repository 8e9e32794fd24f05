/*
 * Handles the status result of a request started from InputDialogFragment. It hides the dialog's
 * loading view, then either shows an error under the input or refreshes the list and closes the
 * dialog. Kinds 0 and 1 run the same steps, and any other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import co.evnero.bosscompany.data.response.StatusResponse;

import app.network.api.Resource;
import app.filesharing.ui.InputDialogFragment;
import app.files.listener.RefreshListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observer bound to one dialog; the kind picks the switch branch in onChanged.
 */
public final class DialogStatusObserver<T> implements Observer {
    public final int kind;
    public final Object dialog;

    public DialogStatusObserver(int i, Object obj) {
        this.kind = i;
        this.dialog = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource;
        View view;
        switch (this.kind) {
            case 0:
                resource = (Resource) obj;
                view = ((InputDialogFragment) this.dialog).loadingRl;
                // loadingRl is read as a field and must already be set. If it is null, control
                // skips to the throw below, which names "loadingRl" as the property.
                if (view != null) {
                    view.setVisibility(View.GONE);
                    // A null resource only hides the loading view and leaves the dialog open.
                    if (resource != null) {
                        // A request error is written into the warning text view, and the dialog
                        // stays open so the user can try again.
                        if (resource.getErrorMessage() != null) {
                            TextView inputWarningTv = ((InputDialogFragment) this.dialog).getInputWarningTv();
                            obj = resource.getErrorMessage();
                            Intrinsics.checkNotNull(obj);
                            inputWarningTv.setText((CharSequence) obj);
                            return;
                        }
                        Intrinsics.checkNotNull(resource.data);
                        // Success is a null error or exactly "0", compared with ignoreCase false.
                        // For example, an error of "0" refreshes and closes, while "1" is shown as
                        // a warning.
                        if (((StatusResponse) resource.data).getError() == null || kotlin.text.StringsKt.equals(((StatusResponse) resource.data).getError(), "0", false)) {
                            // The list adapter is used as a RefreshListener. onRefresh runs before
                            // dismiss, so the refresh starts while the fragment is still showing.
                            RefreshListener listener = ((InputDialogFragment) this.dialog).getListAdapter();
                            if (listener != null) {
                                listener.onRefresh();
                                ((InputDialogFragment) this.dialog).dismiss();
                            } else {
                                // If the listener is unset, this throws instead of closing the
                                // dialog.
                                Intrinsics.throwUninitializedPropertyAccessException("listener");
                                throw null;
                            }
                        } else {
                            ((InputDialogFragment) this.dialog).getInputWarningTv().setText(((StatusResponse) resource.data).getError());
                            return;
                        }
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("loadingRl");
                throw null;
            // Same handling as kind 0.
            case 1:
                resource = (Resource) obj;
                view = ((InputDialogFragment) this.dialog).loadingRl;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    if (resource != null) {
                        if (resource.getErrorMessage() != null) {
                            TextView inputWarningTv2 = ((InputDialogFragment) this.dialog).getInputWarningTv();
                            obj = resource.getErrorMessage();
                            Intrinsics.checkNotNull(obj);
                            inputWarningTv2.setText((CharSequence) obj);
                            return;
                        }
                        Intrinsics.checkNotNull(resource.data);
                        // Same success rule as kind 0: a null error or "0" refreshes the list and
                        // dismisses the dialog.
                        if (((StatusResponse) resource.data).getError() == null || kotlin.text.StringsKt.equals(((StatusResponse) resource.data).getError(), "0", false)) {
                            RefreshListener listener2 = ((InputDialogFragment) this.dialog).getListAdapter();
                            if (listener2 != null) {
                                listener2.onRefresh();
                                ((InputDialogFragment) this.dialog).dismiss();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("listener");
                                throw null;
                            }
                        } else {
                            ((InputDialogFragment) this.dialog).getInputWarningTv().setText(((StatusResponse) resource.data).getError());
                            return;
                        }
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("loadingRl");
                throw null;
            // Any kind other than 0 or 1 throws NullPointerException.
            default:
                throw null;
        }
    }
}
