/*
 * Provides two shared one-argument functions that take a Throwable and return null without acting
 * on it; super(1) declares the Kotlin function arity.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpErrorHandler extends Lambda implements Function1 {
    public static final NoOpErrorHandler DEFAULT_HANDLER = new NoOpErrorHandler(0);
    public static final NoOpErrorHandler FALLBACK_HANDLER = new NoOpErrorHandler(1);
    // Both kinds ignore the throwable.
    public final int kind;

    public NoOpErrorHandler(int i) {
        super(1);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Both shared instances behave the same; any other kind throws
                // NullPointerException.
                throw null;
            }
            Throwable th = (Throwable) obj;
            return null;
        }
        Throwable th = (Throwable) obj;
        return null;
    }
}
