/*
 * Turns each result of a claim-type request into an alert dialog shown on the activity held in
 * owner. onChanged casts the value to Resource, passes the activity's loadingRl layout to
 * UtilsKt.setGoneView, then picks one of three messages: the resource's error message, the error
 * text of the StatusResponse body, or its success text. The three variant branches repeat the same
 * steps and differ only in the built-in success wording used when the body has none. A null value
 * produces no dialog.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.claim.ClaimTypeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * T is never used as such: every branch casts the value to Resource and its data to
 * StatusResponse, so registering this observer on any other type fails with ClassCastException on
 * the first change.
 */
public final class ClaimTypeResponseObserver<T> implements Observer<T> {
    // Selects the handled result: 0 creates, 1 updates, 2 deletes a claim type.
    public final int variant;
    /**
     * Cast to ClaimTypeActivity in every branch; it supplies both the loadingRl view and the
     * Context for each dialog, so it must be that activity.
     */
    public final Object owner;

    public ClaimTypeResponseObserver(int variant, Object owner) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void onChanged(T t) {
        // Shared message buffer for the error dialogs; it keeps the empty string whenever the
        // chosen error source is null, so an error dialog can open with a blank message.
        String str = "";
        int variant = this.variant;
        // The nested checks route variant 2 to the first branch (delete wording), 1 to the middle
        // branch (update wording) and 0 to the last branch (create wording); any other value
        // reaches throw null, which raises a NullPointerException.
        if (variant != 0) {
            if (variant != 1) {
                if (variant == 2) {
                    Resource resource = (Resource) t;
                    // The overlay is handed to setGoneView before the null check, so this step
                    // runs for every emitted value, including null.
                    RelativeLayout relativeLayout = ((ClaimTypeActivity) this.owner).findViewById(R.id.loadingRl);
                    UtilsKt.setGoneView(relativeLayout);
                    // A null resource ends the call here, after the overlay step, without any
                    // dialog.
                    if (resource != null) {
                        // A request-level error message takes precedence: when getErrorMessage is
                        // non-null the StatusResponse body is not read at all.
                        if (resource.getErrorMessage() != null) {
                            Context context = (ClaimTypeActivity) this.owner;
                            String errorMessage = resource.getErrorMessage();
                            if (errorMessage != null) {
                                str = errorMessage;
                            }
                            // Error dialog: titled with the request_error string, cancelable by
                            // back or outside touch, with a close button whose null listener
                            // leaves only the button's default dismissal.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            String string = context.getString(R.string.request_error);
                            alertDialogBuilder.setTitle(string);
                            alertDialogBuilder.setMessage(str);
                            alertDialogBuilder.setCancelable(true);
                            alertDialogBuilder.setPositiveButton(context.getString(R.string.close), null);
                            alertDialogBuilder.create().show();
                        } else {
                            // Success needs a body whose error equals the empty string exactly; a
                            // null body or a null error compares unequal and falls into the error
                            // dialog.
                            StatusResponse statusResponse = (StatusResponse) resource.data;
                            // Example: error "" shows the success dialog; error "Name taken" shows
                            // an error dialog with that text; a null body or a null error shows an
                            // error dialog with an empty message.
                            if (!Intrinsics.areEqual(statusResponse != null ? statusResponse.getError() : null, "")) {
                                Context context2 = (ClaimTypeActivity) this.owner;
                                StatusResponse statusResponse2 = (StatusResponse) resource.data;
                                // The body is null-checked again because the comparison above also
                                // lets a null body reach this branch.
                                if (statusResponse2 != null) {
                                    String error = statusResponse2.getError();
                                    if (error != null) {
                                        str = error;
                                    }
                                }
                                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(context2);
                                String string2 = context2.getString(R.string.request_error);
                                alertDialogBuilder2.setTitle(string2);
                                alertDialogBuilder2.setMessage(str);
                                alertDialogBuilder2.setCancelable(true);
                                alertDialogBuilder2.setPositiveButton(context2.getString(R.string.close), null);
                                alertDialogBuilder2.create().show();
                            } else {
                                Context context3 = (ClaimTypeActivity) this.owner;
                                StatusResponse statusResponse3 = (StatusResponse) resource.data;
                                // No null check is needed on statusResponse3: reaching this branch
                                // means areEqual matched "", which requires a non-null body.
                                String success = statusResponse3.getSuccess();
                                // A null success text falls back to a fixed English message rather
                                // than a string resource, so this wording is not translated.
                                if (success == null) {
                                    success = "Claim Type has been deleted";
                                }
                                AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(context3);
                                                                // The title uses getText rather than getString, so
                                                                // any styling in the information resource is kept.
                                                                alertDialogBuilder3.setTitle(context3.getText(R.string.information));
                                alertDialogBuilder3.setMessage(success);
                                alertDialogBuilder3.setCancelable(true);
                                alertDialogBuilder3.setPositiveButton(context3.getString(R.string.close), null);
                                alertDialogBuilder3.create().show();
                            }
                        }
                    }
                } else {
                    throw null;
                }
            } else {
                // Update branch, reached when variant is 1; it follows the same steps as the
                // branch above and differs only in the fallback success message.
                Resource resource2 = (Resource) t;
                RelativeLayout relativeLayout2 = ((ClaimTypeActivity) this.owner).findViewById(R.id.loadingRl);
                UtilsKt.setGoneView(relativeLayout2);
                if (resource2 != null) {
                    if (resource2.getErrorMessage() != null) {
                        Context context4 = (ClaimTypeActivity) this.owner;
                        String errorMessage2 = resource2.getErrorMessage();
                        if (errorMessage2 != null) {
                            str = errorMessage2;
                        }
                        AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(context4);
                        String string3 = context4.getString(R.string.request_error);
                        alertDialogBuilder4.setTitle(string3);
                        alertDialogBuilder4.setMessage(str);
                        alertDialogBuilder4.setCancelable(true);
                        alertDialogBuilder4.setPositiveButton(context4.getString(R.string.close), null);
                        alertDialogBuilder4.create().show();
                    } else {
                        StatusResponse statusResponse4 = (StatusResponse) resource2.data;
                        // Same rule as the first branch: only an error of exactly "" counts as
                        // success.
                        if (!Intrinsics.areEqual(statusResponse4 != null ? statusResponse4.getError() : null, "")) {
                            Context context5 = (ClaimTypeActivity) this.owner;
                            StatusResponse statusResponse5 = (StatusResponse) resource2.data;
                            if (statusResponse5 != null) {
                                String error2 = statusResponse5.getError();
                                if (error2 != null) {
                                    str = error2;
                                }
                            }
                            AlertDialog.Builder alertDialogBuilder5 = new AlertDialog.Builder(context5);
                            String string4 = context5.getString(R.string.request_error);
                            alertDialogBuilder5.setTitle(string4);
                            alertDialogBuilder5.setMessage(str);
                            alertDialogBuilder5.setCancelable(true);
                            alertDialogBuilder5.setPositiveButton(context5.getString(R.string.close), null);
                            alertDialogBuilder5.create().show();
                        } else {
                            Context context6 = (ClaimTypeActivity) this.owner;
                            StatusResponse statusResponse6 = (StatusResponse) resource2.data;
                            // Reached only with a non-null body, for the same reason as in the
                            // first branch.
                            String success2 = statusResponse6.getSuccess();
                            if (success2 == null) {
                                // Update fallback wording, used only when the server sends no
                                // success text.
                                success2 = "Data has been updated";
                            }
                            AlertDialog.Builder alertDialogBuilder6 = new AlertDialog.Builder(context6);
                                                        alertDialogBuilder6.setTitle(context6.getText(R.string.information));
                            alertDialogBuilder6.setMessage(success2);
                            alertDialogBuilder6.setCancelable(true);
                            alertDialogBuilder6.setPositiveButton(context6.getString(R.string.close), null);
                            alertDialogBuilder6.create().show();
                        }
                    }
                }
            }
        } else {
            // Create branch, reached when variant is 0; same flow as the other two.
            Resource resource3 = (Resource) t;
            RelativeLayout relativeLayout3 = ((ClaimTypeActivity) this.owner).findViewById(R.id.loadingRl);
            UtilsKt.setGoneView(relativeLayout3);
            if (resource3 != null) {
                if (resource3.getErrorMessage() != null) {
                    Context context7 = (ClaimTypeActivity) this.owner;
                    String errorMessage3 = resource3.getErrorMessage();
                    if (errorMessage3 != null) {
                        str = errorMessage3;
                    }
                    AlertDialog.Builder alertDialogBuilder7 = new AlertDialog.Builder(context7);
                    String string5 = context7.getString(R.string.request_error);
                    alertDialogBuilder7.setTitle(string5);
                    alertDialogBuilder7.setMessage(str);
                    alertDialogBuilder7.setCancelable(true);
                    alertDialogBuilder7.setPositiveButton(context7.getString(R.string.close), null);
                    alertDialogBuilder7.create().show();
                } else {
                    StatusResponse statusResponse7 = (StatusResponse) resource3.data;
                    // Same success rule: a null body or a null error leads to the error dialog.
                    if (!Intrinsics.areEqual(statusResponse7 != null ? statusResponse7.getError() : null, "")) {
                        Context context8 = (ClaimTypeActivity) this.owner;
                        StatusResponse statusResponse8 = (StatusResponse) resource3.data;
                        if (statusResponse8 != null) {
                            String error3 = statusResponse8.getError();
                            if (error3 != null) {
                                str = error3;
                            }
                        }
                        AlertDialog.Builder alertDialogBuilder8 = new AlertDialog.Builder(context8);
                        String string6 = context8.getString(R.string.request_error);
                        alertDialogBuilder8.setTitle(string6);
                        alertDialogBuilder8.setMessage(str);
                        alertDialogBuilder8.setCancelable(true);
                        alertDialogBuilder8.setPositiveButton(context8.getString(R.string.close), null);
                        alertDialogBuilder8.create().show();
                    } else {
                        Context context9 = (ClaimTypeActivity) this.owner;
                        StatusResponse statusResponse9 = (StatusResponse) resource3.data;
                        String success3 = statusResponse9.getSuccess();
                        if (success3 == null) {
                            // Create fallback wording, used only when the server sends no success
                            // text.
                            success3 = "Claim type has been created";
                        }
                        AlertDialog.Builder alertDialogBuilder9 = new AlertDialog.Builder(context9);
                                                alertDialogBuilder9.setTitle(context9.getText(R.string.information));
                        alertDialogBuilder9.setMessage(success3);
                        alertDialogBuilder9.setCancelable(true);
                        alertDialogBuilder9.setPositiveButton(context9.getString(R.string.close), null);
                        alertDialogBuilder9.create().show();
                    }
                }
            }
        }
    }
}
