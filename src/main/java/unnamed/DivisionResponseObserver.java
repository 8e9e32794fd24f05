package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.network.api.ApiService;
import app.network.api.Resource;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.division.DivisionActivity;

import com.google.gson.Gson;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class DivisionResponseObserver<T> implements Observer {
    public final int mode;
    public final Object activity;

    @Override
    public final void onChanged(Object obj) {
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    throw null;
                }
                Resource resource = (Resource) obj;
                RelativeLayout relativeLayout = (RelativeLayout) ((DivisionActivity) activity).findViewCached(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                ApiService.UtilsKt.setGone(relativeLayout);

                j4.r.a.i.b("DivisionActivity deleteDivisionResponse() " + new Gson().toJson(resource.data));

                Context divisionActivity = (DivisionActivity) activity;
                // an error message of the request is shown right here; only a clean response goes on
                boolean requested;
                if (resource.data != null || resource.error != null) {
                    if (resource.getErrorMessage() == null) {
                        requested = true;
                    } else {
                        String message = resource.getErrorMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(divisionActivity);
                        String title = divisionActivity.getString(R.string.request_error);
                        AlertController.AlertParams params = builder.P;
                        params.mTitle = title;
                        params.mMessage = message;
                        params.mCancelable = true;
                        builder.j(divisionActivity.getString(R.string.close), null);
                        builder.a().show();
                        requested = false;
                    }
                } else {
                    requested = false;
                }

                if (requested) {
                    StatusResponse statusResponse2 = (StatusResponse) resource.data;

                    if (statusResponse2 != null) {
                        if (!Intrinsics.areEqual(statusResponse2.getError(), "")) {
                            Context context = (DivisionActivity) activity;

                            String error = statusResponse2.getError();
                            String string = error != null ? error : ((DivisionActivity) activity).getString(R.string.dialog_something_wrong);

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            String title = context.getString(R.string.request_error);
                            AlertController.AlertParams params = builder.P;
                            params.mTitle = title;
                            params.mMessage = string;
                            params.mCancelable = true;
                            builder.j(context.getString(R.string.close), null);
                            builder.a().show();
                        } else {
                            Context context2 = (DivisionActivity) activity;
                            String success = statusResponse2.getSuccess();

                            if (success == null) {
                                success = ((DivisionActivity) activity).getString(R.string.division) + " " + ((DivisionActivity) activity).getString(R.string.deleted);
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                            AlertController.AlertParams params = builder.P;
                            params.mTitle = params.mContext.getText(R.string.success);
                            AlertController.AlertParams params2 = builder.P;
                            params2.mMessage = success;
                            params2.mCancelable = true;
                            builder.j(context2.getString(R.string.close), null);
                            builder.a().show();
                        }
                    }
                }
            } else {
                Resource resource2 = (Resource) obj;
                RelativeLayout relativeLayout2 = (RelativeLayout) ((DivisionActivity) activity).findViewCached(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
                ApiService.UtilsKt.setGone(relativeLayout2);

                j4.r.a.i.b("DivisionActivity editDivisionResponse() " + new Gson().toJson(resource2.data));

                Context divisionActivity3 = (DivisionActivity) activity;
                // an error message of the request is shown right here; only a clean response goes on
                boolean requested2;
                if (resource2.data != null || resource2.error != null) {
                    if (resource2.getErrorMessage() == null) {
                        requested2 = true;
                    } else {
                        String message2 = resource2.getErrorMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(divisionActivity3);
                        String title = divisionActivity3.getString(R.string.request_error);
                        AlertController.AlertParams params = builder.P;
                        params.mTitle = title;
                        params.mMessage = message2;
                        params.mCancelable = true;
                        builder.j(divisionActivity3.getString(R.string.close), null);
                        builder.a().show();
                        requested2 = false;
                    }
                } else {
                    requested2 = false;
                }

                if (requested2) {
                    StatusResponse statusResponse6 = (StatusResponse) resource2.data;

                    if (statusResponse6 != null) {
                        if (!Intrinsics.areEqual(statusResponse6.getError(), "")) {
                            Context context3 = (DivisionActivity) activity;

                            String error2 = statusResponse6.getError();
                            String string2 = error2 != null ? error2 : ((DivisionActivity) activity).getString(R.string.dialog_something_wrong);

                            AlertDialog.Builder builder = new AlertDialog.Builder(context3);
                            String title = context3.getString(R.string.request_error);
                            AlertController.AlertParams params = builder.P;
                            params.mTitle = title;
                            params.mMessage = string2;
                            params.mCancelable = true;
                            builder.j(context3.getString(R.string.close), null);
                            builder.a().show();
                        } else {
                            Context context4 = (DivisionActivity) activity;
                            String success2 = statusResponse6.getSuccess();

                            if (success2 == null) {
                                success2 = ((DivisionActivity) activity).getString(R.string.division_saved);
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(context4);
                            AlertController.AlertParams params = builder.P;
                            params.mTitle = params.mContext.getText(R.string.success);
                            AlertController.AlertParams params2 = builder.P;
                            params2.mMessage = success2;
                            params2.mCancelable = true;
                            builder.j(context4.getString(R.string.close), null);
                            builder.a().show();
                        }
                    }
                }
            }
        } else {
            Resource resource3 = (Resource) obj;
            RelativeLayout relativeLayout3 = (RelativeLayout) ((DivisionActivity) activity).findViewCached(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout3, "loadingRl");
            ApiService.UtilsKt.setGone(relativeLayout3);

            j4.r.a.i.b("DivisionActivity addDivisionResponse() " + new Gson().toJson(resource3.data));

            Context divisionActivity5 = (DivisionActivity) activity;
            // an error message of the request is shown right here; only a clean response goes on
            boolean requested3;
            if (resource3.data != null || resource3.error != null) {
                if (resource3.getErrorMessage() == null) {
                    requested3 = true;
                } else {
                    String message3 = resource3.getErrorMessage();
                    AlertDialog.Builder builder = new AlertDialog.Builder(divisionActivity5);
                    String title = divisionActivity5.getString(R.string.request_error);
                    AlertController.AlertParams params = builder.P;
                    params.mTitle = title;
                    params.mMessage = message3;
                    params.mCancelable = true;
                    builder.j(divisionActivity5.getString(R.string.close), null);
                    builder.a().show();
                    requested3 = false;
                }
            } else {
                requested3 = false;
            }

            if (requested3) {
                StatusResponse statusResponse10 = (StatusResponse) resource3.data;

                if (statusResponse10 != null) {
                    if (!Intrinsics.areEqual(statusResponse10.getError(), "")) {
                        Context context5 = (DivisionActivity) activity;

                        String error3 = statusResponse10.getError();
                        String string3 = error3 != null ? error3 : ((DivisionActivity) activity).getString(R.string.dialog_something_wrong);

                        AlertDialog.Builder builder = new AlertDialog.Builder(context5);
                        String title = context5.getString(R.string.request_error);
                        AlertController.AlertParams params = builder.P;
                        params.mTitle = title;
                        params.mMessage = string3;
                        params.mCancelable = true;
                        builder.j(context5.getString(R.string.close), null);
                        builder.a().show();
                    } else {
                        Context context6 = (DivisionActivity) activity;
                        String success3 = statusResponse10.getSuccess();
                        if (success3 == null) {
                            success3 = ((DivisionActivity) activity).getString(R.string.division_saved);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(context6);
                        AlertController.AlertParams params = builder.P;
                        params.mTitle = params.mContext.getText(R.string.success);
                        AlertController.AlertParams params2 = builder.P;
                        params2.mMessage = success3;
                        params2.mCancelable = true;
                        builder.j(context6.getString(R.string.close), null);
                        builder.a().show();
                    }
                }
            }
        }
    }

    public DivisionResponseObserver(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }
}
