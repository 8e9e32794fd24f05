package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;

import app.network.api.Resource;
import app.crm.leaddeals.ui.ManageDealsDialogFragment;
import app.crm.listener.DealsPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseDialogObserver<T> implements Observer {
    public final int mode;
    public final Object fragment;

    @Override
    public final void onChanged(Object o) {
        switch (mode) {
            case 0: {
                Resource resource = (Resource) o;
                View loadingRl = ((ManageDealsDialogFragment) fragment).loadingRl;
                if (loadingRl == null) {
                    Intrinsics.l("loadingRl");
                    throw null;
                }
                loadingRl.setVisibility(View.GONE);
                if (resource != null) {
                    if (resource.getErrorMessage() != null) {
                        Context context = ((ManageDealsDialogFragment) fragment).requireContext();
                        Intrinsics.d(context, "requireContext()");
                        String message = resource.getErrorMessage();
                        Intrinsics.checkNotNull(message);
                        Intrinsics.e(context, "context");
                        Intrinsics.e(message, "message");
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        String string = context.getString(R.string.request_error);
                        AlertController.AlertParams params1 = builder1.P;
                        params1.e = string;
                        params1.g = message;
                        params1.n = true;
                        builder1.j(context.getString(R.string.close), null);
                        builder1.a().show();
                    } else {
                        Object obj = resource.data;
                        Intrinsics.checkNotNull(obj);
                        if (((StatusResponse) obj).getError() != null && !Intrinsics.areEqual(((StatusResponse) resource.data).getError(), "")) {
                            Context context2 = ((ManageDealsDialogFragment) fragment).requireContext();
                            Intrinsics.d(context2, "requireContext()");
                            String error = ((StatusResponse) resource.data).getError();
                            Intrinsics.checkNotNull(error);
                            Intrinsics.e(context2, "context");
                            Intrinsics.e(error, "message");
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(context2);
                            String string2 = context2.getString(R.string.request_error);
                            AlertController.AlertParams params2 = builder2.P;
                            params2.e = string2;
                            params2.g = error;
                            params2.n = true;
                            builder2.j(context2.getString(R.string.close), null);
                            builder2.a().show();
                        } else {
                            DealsPresenter dealsPresenter = ((ManageDealsDialogFragment) fragment).listener;
                            if (dealsPresenter == null) {
                                Intrinsics.l("listener");
                                throw null;
                            }
                            dealsPresenter.notifyChanged();
                            ManageDealsDialogFragment.getDealsDialog((ManageDealsDialogFragment) fragment).dismiss();
                        }
                    }
                }
                return;
            }
            case 1: {
                Resource resource = (Resource) o;
                View loadingRl = ((ManageDealsDialogFragment) fragment).loadingRl;
                if (loadingRl == null) {
                    Intrinsics.l("loadingRl");
                    throw null;
                }
                loadingRl.setVisibility(View.GONE);
                if (resource != null) {
                    if (resource.getErrorMessage() != null) {
                        Context context = ((ManageDealsDialogFragment) fragment).requireContext();
                        Intrinsics.d(context, "requireContext()");
                        String message = resource.getErrorMessage();
                        Intrinsics.checkNotNull(message);
                        Intrinsics.e(context, "context");
                        Intrinsics.e(message, "message");
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        String string = context.getString(R.string.request_error);
                        AlertController.AlertParams params1 = builder1.P;
                        params1.e = string;
                        params1.g = message;
                        params1.n = true;
                        builder1.j(context.getString(R.string.close), null);
                        builder1.a().show();
                    } else {
                        Object obj = resource.data;
                        Intrinsics.checkNotNull(obj);
                        if (((StatusResponse) obj).getError() != null && !Intrinsics.areEqual(((StatusResponse) resource.data).getError(), "")) {
                            Context context2 = ((ManageDealsDialogFragment) fragment).requireContext();
                            Intrinsics.d(context2, "requireContext()");
                            String error = ((StatusResponse) resource.data).getError();
                            Intrinsics.checkNotNull(error);
                            Intrinsics.e(context2, "context");
                            Intrinsics.e(error, "message");
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(context2);
                            String string2 = context2.getString(R.string.request_error);
                            AlertController.AlertParams params2 = builder2.P;
                            params2.e = string2;
                            params2.g = error;
                            params2.n = true;
                            builder2.j(context2.getString(R.string.close), null);
                            builder2.a().show();
                        } else {
                            DealsPresenter dealsPresenter = ((ManageDealsDialogFragment) fragment).listener;
                            if (dealsPresenter == null) {
                                Intrinsics.l("listener");
                                throw null;
                            }
                            dealsPresenter.notifyChanged();
                            ManageDealsDialogFragment.getDealsDialog((ManageDealsDialogFragment) fragment).dismiss();
                        }
                    }
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }

    public ResponseDialogObserver(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
