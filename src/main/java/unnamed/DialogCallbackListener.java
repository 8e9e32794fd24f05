/*
 * Forwards a dialog button press to a DialogCallback: kind 0 reports a dismissal and kind 1 a
 * confirmation.
 */
package unnamed;

import android.content.DialogInterface;

import app.core.ui.DialogCallback;

public final class DialogCallbackListener implements DialogInterface.OnClickListener {
    // Selects which of the callback methods this instance calls.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Must be a DialogCallback, since it is cast on each press. The case that runs depends only on
     * kind, not on which dialog button was pressed.
     */
    public final Object callback;

    public DialogCallbackListener(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.callback = obj4;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ((DialogCallback) this.callback).onDismissed();
                return;
            case 1:
                ((DialogCallback) this.callback).onConfirmed();
                return;
            default:
                // Any kind other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
