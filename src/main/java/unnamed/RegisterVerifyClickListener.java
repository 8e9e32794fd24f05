package unnamed;

import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.authentication.register.RegisterVerifyEmailActivity;

import java.util.Objects;

import app.core.common.base.data.util.ViewUtils;
import app.auth.viewmodel.AccountViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterVerifyClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;

    public RegisterVerifyClickListener(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((RegisterVerifyEmailActivity) this.host).finish();
                return;
            case 1:
                RelativeLayout relativeLayout = (RelativeLayout) ((RegisterVerifyEmailActivity) this.host).findCachedView(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                ViewUtils.makeVisible(relativeLayout);
                j4.r.a.i.b("RegisterVerifyEmailActivity sendVerificationEmail()");
                AccountViewModel viewModel = ((RegisterVerifyEmailActivity) this.host).getViewModel();
                RegisterVerifyEmailActivity registerVerifyEmailActivity = (RegisterVerifyEmailActivity) this.host;
                String str = registerVerifyEmailActivity.userName;
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userName");
                    throw null;
                }
                String email = registerVerifyEmailActivity.email;
                if (email == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("email");
                    throw null;
                }
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(str, "userName");
                Intrinsics.checkNotNullParameter(email, "email");
                viewModel.repository.sendVerificationEmail(str, email);
                return;
            case 2:
                relativeLayout = (RelativeLayout) ((RegisterVerifyEmailActivity) this.host).findCachedView(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                ViewUtils.makeVisible(relativeLayout);
                j4.r.a.i.b("RegisterVerifyEmailActivity processLogin()");
                viewModel = ((RegisterVerifyEmailActivity) this.host).getViewModel();
                registerVerifyEmailActivity = (RegisterVerifyEmailActivity) this.host;
                str = registerVerifyEmailActivity.userName;
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userName");
                    throw null;
                }
                String str2 = registerVerifyEmailActivity.password;
                if (str2 != null) {
                    Intrinsics.checkNotNullParameter(registerVerifyEmailActivity, "context");
                    String uuid = Settings.Secure.getString(registerVerifyEmailActivity.getContentResolver(), "android_id");
                    Intrinsics.checkNotNullExpressionValue(uuid, "Settings.Secure.getStrin…ttings.Secure.ANDROID_ID)");
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(str, "username");
                    Intrinsics.checkNotNullParameter(str2, "password");
                    Intrinsics.checkNotNullParameter(uuid, "uuid");
                    viewModel.repository.login(str, str2, uuid);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("password");
                throw null;
            default:
                throw null;
        }
    }
}
