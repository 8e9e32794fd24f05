package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.claim.ClaimTypeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ClaimTypeResponseObserver<T> implements Observer<T> {
    // Selects the handled result: 0 creates, 1 updates, 2 deletes a claim type.
    public final int variant;
    public final Object owner;

    public ClaimTypeResponseObserver(int variant, Object owner) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void onChanged(T t) {
        String str = "";
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                if (variant == 2) {
                    Resource resource = (Resource) t;
                    RelativeLayout relativeLayout = (RelativeLayout) ((ClaimTypeActivity) this.owner)._$_findCachedViewById(R.id.loadingRl);
                    UtilsKt.setGone(relativeLayout);
                    if (resource != null) {
                        if (resource.getErrorMessage() != null) {
                            Context context = (ClaimTypeActivity) this.owner;
                            String errorMessage = resource.getErrorMessage();
                            if (errorMessage != null) {
                                str = errorMessage;
                            }
                            i4.b.c.j.a alertDialogBuilder = new i4.b.c.j.a(context);
                            String string = context.getString(R.string.request_error);
                            AlertController.b params = alertDialogBuilder.a;
                            params.e = string;
                            params.g = str;
                            params.n = true;
                            alertDialogBuilder.j(context.getString(R.string.close), null);
                            alertDialogBuilder.a().show();
                        } else {
                            StatusResponse statusResponse = (StatusResponse) resource.data;
                            if (!Intrinsics.areEqual(statusResponse != null ? statusResponse.getError() : null, "")) {
                                Context context2 = (ClaimTypeActivity) this.owner;
                                StatusResponse statusResponse2 = (StatusResponse) resource.data;
                                if (statusResponse2 != null) {
                                    String error = statusResponse2.getError();
                                    if (error != null) {
                                        str = error;
                                    }
                                }
                                i4.b.c.j.a alertDialogBuilder2 = new i4.b.c.j.a(context2);
                                String string2 = context2.getString(R.string.request_error);
                                AlertController.b params2 = alertDialogBuilder2.a;
                                params2.e = string2;
                                params2.g = str;
                                params2.n = true;
                                alertDialogBuilder2.j(context2.getString(R.string.close), null);
                                alertDialogBuilder2.a().show();
                            } else {
                                Context context3 = (ClaimTypeActivity) this.owner;
                                StatusResponse statusResponse3 = (StatusResponse) resource.data;
                                String success = statusResponse3.getSuccess();
                                if (success == null) {
                                    success = "Claim Type has been deleted";
                                }
                                i4.b.c.j.a alertDialogBuilder3 = new i4.b.c.j.a(context3);
                                AlertController.b params3 = alertDialogBuilder3.a;
                                params3.e = params3.a.getText(R.string.information);
                                AlertController.b params3b = alertDialogBuilder3.a;
                                params3b.g = success;
                                params3b.n = true;
                                alertDialogBuilder3.j(context3.getString(R.string.close), null);
                                alertDialogBuilder3.a().show();
                            }
                        }
                    }
                } else {
                    throw null;
                }
            } else {
                Resource resource2 = (Resource) t;
                RelativeLayout relativeLayout2 = (RelativeLayout) ((ClaimTypeActivity) this.owner)._$_findCachedViewById(R.id.loadingRl);
                UtilsKt.setGone(relativeLayout2);
                if (resource2 != null) {
                    if (resource2.getErrorMessage() != null) {
                        Context context4 = (ClaimTypeActivity) this.owner;
                        String errorMessage2 = resource2.getErrorMessage();
                        if (errorMessage2 != null) {
                            str = errorMessage2;
                        }
                        i4.b.c.j.a alertDialogBuilder4 = new i4.b.c.j.a(context4);
                        String string3 = context4.getString(R.string.request_error);
                        AlertController.b params4 = alertDialogBuilder4.a;
                        params4.e = string3;
                        params4.g = str;
                        params4.n = true;
                        alertDialogBuilder4.j(context4.getString(R.string.close), null);
                        alertDialogBuilder4.a().show();
                    } else {
                        StatusResponse statusResponse4 = (StatusResponse) resource2.data;
                        if (!Intrinsics.areEqual(statusResponse4 != null ? statusResponse4.getError() : null, "")) {
                            Context context5 = (ClaimTypeActivity) this.owner;
                            StatusResponse statusResponse5 = (StatusResponse) resource2.data;
                            if (statusResponse5 != null) {
                                String error2 = statusResponse5.getError();
                                if (error2 != null) {
                                    str = error2;
                                }
                            }
                            i4.b.c.j.a alertDialogBuilder5 = new i4.b.c.j.a(context5);
                            String string4 = context5.getString(R.string.request_error);
                            AlertController.b params5 = alertDialogBuilder5.a;
                            params5.e = string4;
                            params5.g = str;
                            params5.n = true;
                            alertDialogBuilder5.j(context5.getString(R.string.close), null);
                            alertDialogBuilder5.a().show();
                        } else {
                            Context context6 = (ClaimTypeActivity) this.owner;
                            StatusResponse statusResponse6 = (StatusResponse) resource2.data;
                            String success2 = statusResponse6.getSuccess();
                            if (success2 == null) {
                                success2 = "Data has been updated";
                            }
                            i4.b.c.j.a alertDialogBuilder6 = new i4.b.c.j.a(context6);
                            AlertController.b params6 = alertDialogBuilder6.a;
                            params6.e = params6.a.getText(R.string.information);
                            AlertController.b params6b = alertDialogBuilder6.a;
                            params6b.g = success2;
                            params6b.n = true;
                            alertDialogBuilder6.j(context6.getString(R.string.close), null);
                            alertDialogBuilder6.a().show();
                        }
                    }
                }
            }
        } else {
            Resource resource3 = (Resource) t;
            RelativeLayout relativeLayout3 = (RelativeLayout) ((ClaimTypeActivity) this.owner)._$_findCachedViewById(R.id.loadingRl);
            UtilsKt.setGone(relativeLayout3);
            if (resource3 != null) {
                if (resource3.getErrorMessage() != null) {
                    Context context7 = (ClaimTypeActivity) this.owner;
                    String errorMessage3 = resource3.getErrorMessage();
                    if (errorMessage3 != null) {
                        str = errorMessage3;
                    }
                    i4.b.c.j.a alertDialogBuilder7 = new i4.b.c.j.a(context7);
                    String string5 = context7.getString(R.string.request_error);
                    AlertController.b params7 = alertDialogBuilder7.a;
                    params7.e = string5;
                    params7.g = str;
                    params7.n = true;
                    alertDialogBuilder7.j(context7.getString(R.string.close), null);
                    alertDialogBuilder7.a().show();
                } else {
                    StatusResponse statusResponse7 = (StatusResponse) resource3.data;
                    if (!Intrinsics.areEqual(statusResponse7 != null ? statusResponse7.getError() : null, "")) {
                        Context context8 = (ClaimTypeActivity) this.owner;
                        StatusResponse statusResponse8 = (StatusResponse) resource3.data;
                        if (statusResponse8 != null) {
                            String error3 = statusResponse8.getError();
                            if (error3 != null) {
                                str = error3;
                            }
                        }
                        i4.b.c.j.a alertDialogBuilder8 = new i4.b.c.j.a(context8);
                        String string6 = context8.getString(R.string.request_error);
                        AlertController.b params8 = alertDialogBuilder8.a;
                        params8.e = string6;
                        params8.g = str;
                        params8.n = true;
                        alertDialogBuilder8.j(context8.getString(R.string.close), null);
                        alertDialogBuilder8.a().show();
                    } else {
                        Context context9 = (ClaimTypeActivity) this.owner;
                        StatusResponse statusResponse9 = (StatusResponse) resource3.data;
                        String success3 = statusResponse9.getSuccess();
                        if (success3 == null) {
                            success3 = "Claim type has been created";
                        }
                        i4.b.c.j.a alertDialogBuilder9 = new i4.b.c.j.a(context9);
                        AlertController.b params9 = alertDialogBuilder9.a;
                        params9.e = params9.a.getText(R.string.information);
                        AlertController.b params9b = alertDialogBuilder9.a;
                        params9b.g = success3;
                        params9b.n = true;
                        alertDialogBuilder9.j(context9.getString(R.string.close), null);
                        alertDialogBuilder9.a().show();
                    }
                }
            }
        }
    }
}
