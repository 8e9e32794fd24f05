/*
 * Click handler for RegisterVerifyEmailActivity; its kind picks one of three actions. These are
 * closing the screen, passing the user name and email to the view model's authentication
 * repository, or passing the user name, the password and the device's ANDROID_ID. Both request
 * actions show the loading overlay first and leave it showing, and no result is handled here. Any
 * other kind throws NullPointerException.
 */
package unnamed;

import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.authentication.register.RegisterVerifyEmailActivity;

import java.util.Objects;

import app.network.api.UtilsKt;
import com.orhanobut.logger.Logger;
import app.auth.viewmodel.AccountViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterVerifyClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; selects the branch in onClick.
     */
    public final int kind;
    public final Object host;

    public RegisterVerifyClickListener(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 0 only finishes the activity.
            case 0:
                ((RegisterVerifyEmailActivity) this.host).finish();
                return;
            case 1:
                RelativeLayout relativeLayout = (RelativeLayout) ((RegisterVerifyEmailActivity) this.host).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                // The overlay is shown before the request and is still visible when this method
                // returns.
                UtilsKt.makeVisible(relativeLayout);
                Logger.d("RegisterVerifyEmailActivity sendVerificationEmail()");
                AccountViewModel viewModel = ((RegisterVerifyEmailActivity) this.host).getViewModel();
                RegisterVerifyEmailActivity registerVerifyEmailActivity = (RegisterVerifyEmailActivity) this.host;
                // User name and email must both be set; a null value throws, naming the missing
                // property, before anything is sent.
                String str = registerVerifyEmailActivity.getUserName();
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userName");
                    throw null;
                }
                String email = registerVerifyEmailActivity.getEmail();
                if (email == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("email");
                    throw null;
                }
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(str, "userName");
                Intrinsics.checkNotNullParameter(email, "email");
                // The view model serves only to reach its repository; nothing from this call is
                // returned or observed here.
                viewModel.getAuthenticationRepository().setCompanyInfo(str, email);
                return;
            case 2:
                relativeLayout = (RelativeLayout) ((RegisterVerifyEmailActivity) this.host).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                // Same overlay step as kind 1.
                UtilsKt.makeVisible(relativeLayout);
                Logger.d("RegisterVerifyEmailActivity processLogin()");
                viewModel = ((RegisterVerifyEmailActivity) this.host).getViewModel();
                registerVerifyEmailActivity = (RegisterVerifyEmailActivity) this.host;
                // The user name must be set, as in kind 1.
                str = registerVerifyEmailActivity.getUserName();
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userName");
                    throw null;
                }
                // The password must also be set; if it is null, control skips to the throw naming
                // "password".
                String str2 = registerVerifyEmailActivity.getPassword();
                if (str2 != null) {
                    Intrinsics.checkNotNullParameter(registerVerifyEmailActivity, "context");
                    // The device ANDROID_ID from Settings.Secure is sent as the uuid argument;
                    // checkNotNullExpressionValue throws if the system returns null.
                    String uuid = Settings.Secure.getString(registerVerifyEmailActivity.getContentResolver(), "android_id");
                    Intrinsics.checkNotNullExpressionValue(uuid, "Settings.Secure.getStrin…ttings.Secure.ANDROID_ID)");
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(str, "username");
                    Intrinsics.checkNotNullParameter(str2, "password");
                    Intrinsics.checkNotNullParameter(uuid, "uuid");
                    // Arguments go in the order user name, password, uuid.
                    viewModel.getAuthenticationRepository().changePassword(str, str2, uuid);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("password");
                throw null;
            // Any kind other than 0, 1 or 2 throws NullPointerException.
            default:
                throw null;
        }
    }
}
