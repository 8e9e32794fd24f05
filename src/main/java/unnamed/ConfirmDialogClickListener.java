/*
 * Forwards a dialog button press to a DialogCallback, calling onDismissed for variant 0 and
 * onConfirmed for variant 1; the dialog and which-button arguments are not read.
 */
package unnamed;

import android.content.DialogInterface;

import app.core.ui.DialogCallback;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    // Selects the handler: 0 dismisses, 1 confirms.
    public final int variant;
    public final int firstNumber;
    public final int secondNumber;
    public final Object data;
    /**
     * Must be a DialogCallback; the cast runs on every click, so an object of another type fails
     * with ClassCastException.
     */
    public final Object callback;

    public ConfirmDialogClickListener(int variant, int firstNumber, int secondNumber, Object data, Object callback) {
        this.variant = variant;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int variant = this.variant;
        if (variant != 0) {
            if (variant == 1) {
                ((DialogCallback) this.callback).onConfirmed();
            } else {
                // Any variant other than 0 or 1 raises a NullPointerException through throw null.
                throw null;
            }
        } else {
            ((DialogCallback) this.callback).onDismissed();
        }
    }
}
