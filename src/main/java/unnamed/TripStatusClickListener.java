/*
 * Opens the stop-trip dialog on the live trip map screen, passing the CANCEL status for kind 0 and
 * the ABORT status for kind 1.
 */
package unnamed;

import android.view.View;

import co.evnero.bosscompany.helper.enums.TripStatus;
import co.evnero.bosscompany.module.livetrip.MibeRenMapActivity;

public final class TripStatusClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MibeRenMapActivity.showStopTripDialog((MibeRenMapActivity) this.activity, TripStatus.CANCEL);
                return;
            case 1:
                MibeRenMapActivity.showStopTripDialog((MibeRenMapActivity) this.activity, TripStatus.ABORT);
                return;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public TripStatusClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
