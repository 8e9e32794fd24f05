/*
 * Builds a status message lazily as a zero-argument function. Kind 0 gives "upload completed" when
 * the target's e() returns true and "upload error" otherwise. Kinds 1 and 2 report a deletion
 * success or failure, with the target's f field appended.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import r4.a.a.i.f_2;
import r4.a.a.m.d;

public final class UploadStatusMessage extends Lambda implements Function0 {
    // 0: upload result, 1: deletion succeeded, 2: deletion failed
    public final int kind;
    public final Object target;

    public UploadStatusMessage(int i, Object obj) {
        super(0);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw null;
                }
                return "error while deleting: " + ((f_2) this.target).f;
            }
            return "successfully deleted: " + ((f_2) this.target).f;
        }
        return "upload " + (((d) this.target).e() ? "completed" : "error");
    }
}
