package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.crm.leadnotes.LeadNoteDialogFragment;
import app.crm.leaddeals.listener.RefreshListener;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;

import kotlin.jvm.internal.Intrinsics;

public final class StatusObserver<T> implements Observer<Resource<? extends StatusResponse>> {
    // Selects which of the merged observer bodies runs.
    public final int variant;
    public final Object target;

    public StatusObserver(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Resource<? extends StatusResponse> resource) {
        int i = this.variant;
        if (i == 0) {
            Resource<? extends StatusResponse> resource2 = resource;
            LeadNoteDialogFragment.getLoadingRl((LeadNoteDialogFragment) this.target).setVisibility(8);
            if (resource2 != null) {
                if (resource2.getErrorMessage() != null) {
                    Context requireContext = ((LeadNoteDialogFragment) this.target).requireContext();
                    Intrinsics.d(requireContext, "requireContext()");
                    String errorMessage = resource2.getErrorMessage();
                    Intrinsics.checkNotNull(errorMessage);
                    Intrinsics.e(requireContext, "context");
                    Intrinsics.e(errorMessage, "message");
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext);
                    String string = requireContext.getString(R.string.request_error);
                    AlertController.AlertParams params = alertDialogBuilder.a;
                    params.e = string;
                    params.g = errorMessage;
                    params.n = true;
                    alertDialogBuilder.j(requireContext.getString(R.string.close), null);
                    alertDialogBuilder.a().show();
                    return;
                }
                Object data = resource2.data;
                Intrinsics.checkNotNull(data);
                if (((StatusResponse) data).getError() == null || Intrinsics.areEqual(((StatusResponse) resource2.data).getError(), "")) {
                    RefreshListener refreshListener = ((LeadNoteDialogFragment) this.target).listener;
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                        LeadNoteDialogFragment.getNotesDialog((LeadNoteDialogFragment) this.target).dismiss();
                        return;
                    }
                    Intrinsics.l("listener");
                    throw null;
                }
                Context requireContext2 = ((LeadNoteDialogFragment) this.target).requireContext();
                Intrinsics.d(requireContext2, "requireContext()");
                String error = ((StatusResponse) resource2.data).getError();
                Intrinsics.checkNotNull(error);
                Intrinsics.e(requireContext2, "context");
                Intrinsics.e(error, "message");
                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(requireContext2);
                String string2 = requireContext2.getString(R.string.request_error);
                AlertController.AlertParams params2 = alertDialogBuilder2.a;
                params2.e = string2;
                params2.g = error;
                params2.n = true;
                alertDialogBuilder2.j(requireContext2.getString(R.string.close), null);
                alertDialogBuilder2.a().show();
                return;
            }
            return;
        } else if (i == 1) {
            Resource<? extends StatusResponse> resource3 = resource;
            LeadNoteDialogFragment.getLoadingRl((LeadNoteDialogFragment) this.target).setVisibility(8);
            if (resource3 != null) {
                if (resource3.getErrorMessage() != null) {
                    Context requireContext3 = ((LeadNoteDialogFragment) this.target).requireContext();
                    Intrinsics.d(requireContext3, "requireContext()");
                    String errorMessage2 = resource3.getErrorMessage();
                    Intrinsics.checkNotNull(errorMessage2);
                    Intrinsics.e(requireContext3, "context");
                    Intrinsics.e(errorMessage2, "message");
                    AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(requireContext3);
                    String string3 = requireContext3.getString(R.string.request_error);
                    AlertController.AlertParams params3 = alertDialogBuilder3.a;
                    params3.e = string3;
                    params3.g = errorMessage2;
                    params3.n = true;
                    alertDialogBuilder3.j(requireContext3.getString(R.string.close), null);
                    alertDialogBuilder3.a().show();
                    return;
                }
                Object data2 = resource3.data;
                Intrinsics.checkNotNull(data2);
                if (((StatusResponse) data2).getError() == null || Intrinsics.areEqual(((StatusResponse) resource3.data).getError(), "")) {
                    RefreshListener refreshListener2 = ((LeadNoteDialogFragment) this.target).listener;
                    if (refreshListener2 != null) {
                        refreshListener2.onRefresh();
                        LeadNoteDialogFragment.getNotesDialog((LeadNoteDialogFragment) this.target).dismiss();
                        return;
                    }
                    Intrinsics.l("listener");
                    throw null;
                }
                Context requireContext4 = ((LeadNoteDialogFragment) this.target).requireContext();
                Intrinsics.d(requireContext4, "requireContext()");
                String error2 = ((StatusResponse) resource3.data).getError();
                Intrinsics.checkNotNull(error2);
                Intrinsics.e(requireContext4, "context");
                Intrinsics.e(error2, "message");
                AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(requireContext4);
                String string4 = requireContext4.getString(R.string.request_error);
                AlertController.AlertParams params4 = alertDialogBuilder4.a;
                params4.e = string4;
                params4.g = error2;
                params4.n = true;
                alertDialogBuilder4.j(requireContext4.getString(R.string.close), null);
                alertDialogBuilder4.a().show();
                return;
            }
            return;
        } else {
            throw null;
        }
    }
}
