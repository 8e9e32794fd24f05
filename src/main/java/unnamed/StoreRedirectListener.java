/*
 * Handles the two buttons of a splash-screen dialog. Kind 0 opens the app's store listing through
 * a view intent and finishes the splash activity. Kind 1 continues with the splash screen's normal
 * navigation.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import co.evnero.bosscompany.module.authentication.SplashActivity;

public final class StoreRedirectListener implements DialogInterface.OnClickListener {
    // Selects which of the handlers below this instance runs.
    public final int kind;
    public final Object activity;

    public StoreRedirectListener(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // The view intent lets the system pick an app for the listing; startActivity
                // throws ActivityNotFoundException if none can handle it. finish then closes the
                // splash screen so that returning does not show it again.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=co.evnero.bosscompany"));
                ((SplashActivity) this.activity).startActivity(intent);
                ((SplashActivity) this.activity).finish();
                return;
            case 1:
                SplashActivity.navigateNext((SplashActivity) this.activity);
                return;
            // Any kind other than 0 or 1 throws NullPointerException.
            default:
                throw null;
        }
    }
}
