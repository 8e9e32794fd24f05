/*
 * Passes a click on to the callback of a BackgroundHolder, and variants 0 and 1 do the same thing.
 */
package unnamed;

import android.view.View;

import app.cashflow.wallet.BackgroundHolder;

public final class DelegatingClickListener implements View.OnClickListener {
    // Selects which of the merged listener bodies runs.
    public final int variant;
    /**
     * Must be a BackgroundHolder, whose callback gets onClicked on every click.
     */
    public final Object target;

    public DelegatingClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.variant != 0) {
            if (this.variant != 1) {
                // A variant other than 0 or 1 throws a NullPointerException on click.
                throw null;
            }
            ((BackgroundHolder) this.target).callback.onClicked();
        } else {
            ((BackgroundHolder) this.target).callback.onClicked();
        }
    }
}
