/*
 * Dialog button listener that forwards a click to a DialogCallback: type 0 calls onDismissed and
 * type 1 calls onConfirmed.
 */
package unnamed;

import android.content.DialogInterface;

import app.core.ui.DialogCallback;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    // Selects which callback method the button triggers.
    public final int type;
    public final int value;
    public final Object first;
    public final Object second;
    public final Object callback;

    public DialogButtonListener(int type, int value, Object first, Object second, Object callback) {
        this.type = type;
        this.value = value;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        // The which argument is ignored; the branch depends only on type, and any type other than
        // 0 or 1 throws a NullPointerException.
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            ((DialogCallback) this.callback).onConfirmed();
            return;
        }
        ((DialogCallback) this.callback).onDismissed();
    }
}
