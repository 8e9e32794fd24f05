/*
 * Builds one of two error messages only when invoked, as a no-argument Kotlin function. Id 0
 * reports that the e value of taskInfo does not extend UploadTask, id 1 reports that it does not
 * exist, and other ids raise a NullPointerException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstantiationErrorProvider extends Lambda implements Function0 {
    public final int id;
    public final Object taskInfo;

    public InstantiationErrorProvider(int id, Object taskInfo) {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
        this.id = id;
        this.taskInfo = taskInfo;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return "Error while instantiating new task. " + ((r4.a.a.i.m) this.taskInfo).e + " does not extend UploadTask.";
            case 1:
                return "Error while instantiating new task. " + ((r4.a.a.i.m) this.taskInfo).e + " does not exist.";
            default:
                throw null;
        }
    }
}
