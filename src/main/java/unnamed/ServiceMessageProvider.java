/*
 * Supplies one of two fixed message texts on demand as a Kotlin Function0, chosen by kind. The two
 * shared instances cover kind 0 and kind 1; any other kind makes invoke throw
 * NullPointerException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceMessageProvider extends Lambda implements Function0 {
    public static final ServiceMessageProvider serviceStopMessage = new ServiceMessageProvider(0);
    public static final ServiceMessageProvider dispatchErrorMessage = new ServiceMessageProvider(1);
    public final int kind;

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            // The value is read on each call and followed by "s", so the text reflects its current
            // value.
            return "Service is about to be stopped because idle timeout of " + r4.a.a.e.h + "s has been reached";
        } else if (i == 1) {
            return "error while dispatching event to observer";
        } else {
            throw null;
        }
    }

    public ServiceMessageProvider(int i) {
        super(0);
        this.kind = i;
    }
}
