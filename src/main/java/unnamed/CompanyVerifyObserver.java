/*
 * Reacts to the result of a company email or phone verification request made from
 * CompanyProfileActivity. On each emitted value it hides the loading overlay, then shows an error
 * dialog or opens the matching verification screen. The int given to the constructor chooses the
 * branch: 0 leads to CompanyVerifyEmailActivity and 1 leads to CompanyVerifyPhoneActivity. Each
 * emitted value must be a Resource of StatusResponse. The stored activity must be a
 * CompanyProfileActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.settings.companyprofile.CompanyProfileActivity;
import co.evnero.bosscompany.module.settings.companyprofile.CompanyVerifyEmailActivity;
import co.evnero.bosscompany.module.settings.companyprofile.CompanyVerifyPhoneActivity;
import com.google.gson.Gson;

public final class CompanyVerifyObserver<T> implements Observer<T> {
    // 0: email verification request, 1: phone verification request
    public final int kind;
    /**
     * Held as Object, but every branch casts it to CompanyProfileActivity and to Context when a
     * value arrives, so any other object throws ClassCastException then.
     */
    public final Object activity;

    public CompanyVerifyObserver(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    // Shows the request error dialog with the given message.
    private static void errorMessageDialog(final Context context, final String message) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        final String title = context.getString(R.string.request_error);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        // With a null listener the close button only dismisses the dialog, and setCancelable(true)
        // also lets back or an outside touch dismiss it.
        builder.setPositiveButton(context.getString(R.string.close), null);
        builder.create().show();
    }

    @Override
    public final void onChanged(T t) {
        switch (this.kind) {
            case 1: {
                final Resource<StatusResponse> loadResponse = (Resource<StatusResponse>) t;
                // The overlay is hidden before any check, so it goes away even when the resource
                // is null or empty.
                UtilsKt.setGone((RelativeLayout) ((CompanyProfileActivity) this.activity).findViewById(R.id.loadingRl));
                final CompanyProfileActivity companyProfileActivity = (CompanyProfileActivity) this.activity;
                int n = 0;
                // n stays 0 when the resource is null or has neither data nor message, so nothing
                // more happens. A resource-level error message shows its dialog and also leaves n
                // at 0, so the response body is never read.
                if (loadResponse != null && (loadResponse.data != null || loadResponse.message != null)) {
                    if (loadResponse.getErrorMessage() != null) {
                        final String errorMessage = loadResponse.getErrorMessage();
                        errorMessageDialog((Context)companyProfileActivity, errorMessage);
                    }
                    else {
                        n = 1;
                    }
                }
                if (n != 0) {
                    final StatusResponse statusResponse = loadResponse.data;
                    if (statusResponse != null) {
                        // An empty error string means success. Any other value is an error: for
                        // example "Invalid phone" is shown as is, while null also fails this test
                        // ("".equals(null) is false) and is replaced below by the generic string.
                        if (!"".equals(statusResponse.getError())) {
                            final Context context = (Context)this.activity;
                            String emailError;
                            if ((emailError = statusResponse.getError()) == null) {
                                emailError = ((CompanyProfileActivity)this.activity).getString(R.string.dialog_something_wrong);
                            }
                            errorMessageDialog(context, emailError);
                        }
                        else {
                            final Intent intent = new Intent((Context)this.activity, (Class)CompanyVerifyPhoneActivity.class);
                            // The phone screen gets the profile's placeholder under "phone" and
                            // the company serialized to JSON with Gson under "company", so it can
                            // rebuild the object.
                            intent.putExtra("phone", ((CompanyProfileActivity)this.activity).placeholder);
                            intent.putExtra("company", new Gson().toJson(((CompanyProfileActivity)this.activity).getCompany()));
                            ((CompanyProfileActivity)this.activity).startActivity(intent);
                        }
                    }
                    break;
                }
                break;
            }
            case 0: {
                final Resource<StatusResponse> loadResponse2 = (Resource<StatusResponse>) t;
                UtilsKt.setGone((RelativeLayout) ((CompanyProfileActivity) this.activity).findViewById(R.id.loadingRl));
                final CompanyProfileActivity companyProfileActivity2 = (CompanyProfileActivity) this.activity;
                int n2 = 0;
                // Same gating as the phone branch: a null or empty resource does nothing, and a
                // resource error shows its dialog and stops.
                if (loadResponse2 != null && (loadResponse2.data != null || loadResponse2.message != null)) {
                    if (loadResponse2.getErrorMessage() != null) {
                        final String errorMessage2 = loadResponse2.getErrorMessage();
                        errorMessageDialog((Context)companyProfileActivity2, errorMessage2);
                    }
                    else {
                        n2 = 1;
                    }
                }
                if (n2 != 0) {
                    final StatusResponse statusResponse2 = loadResponse2.data;
                    if (statusResponse2 != null) {
                        // Same success test as the phone branch: only an exact empty string counts
                        // as success, and a null error falls back to the generic message.
                        if (!"".equals(statusResponse2.getError())) {
                            final Context context2 = (Context)this.activity;
                            String emailError2;
                            if ((emailError2 = statusResponse2.getError()) == null) {
                                emailError2 = ((CompanyProfileActivity)this.activity).getString(R.string.dialog_something_wrong);
                            }
                            errorMessageDialog(context2, emailError2);
                        }
                        else {
                            final Intent intent2 = new Intent((Context)this.activity, (Class)CompanyVerifyEmailActivity.class);
                            // The email screen receives the same JSON company extra, with the
                            // placeholder under "email" instead of "phone".
                            intent2.putExtra("company", new Gson().toJson(((CompanyProfileActivity)this.activity).getCompany()));
                            intent2.putExtra("email", ((CompanyProfileActivity)this.activity).placeholder);
                            ((CompanyProfileActivity)this.activity).startActivity(intent2);
                        }
                    }
                    break;
                }
                break;
            }
            default:
                // throw null raises a NullPointerException, so any kind other than 0 or 1 fails on
                // the first emitted value.
                throw null;
        }
    }
}
