/*
 * A one-argument Kotlin function that passes a ScheduleResponse to LorneToActivity.showSchedule.
 * The target is the activity held by a LorneToResponseObserver, and the function returns Unit.
 * Modes 0 and 1 behave the same, and any other mode throws.
 */
package unnamed;

import app.lorneto.adapter.LorneToResponseObserver;
import co.evnero.bosscompany.data.response.ScheduleResponse;
import co.evnero.bosscompany.module.history.daily.LorneToActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LorneToScheduleCallback extends Lambda
        implements Function1 {
    public final int mode;
    /**
     * Cast to LorneToResponseObserver when invoked; its activity field is where the schedule is
     * shown.
     */
    public final Object holder;

    public LorneToScheduleCallback(int mode, Object holder) {
        // Declares an arity of one to the Lambda base, which matches invoke taking one argument.
        super(1);
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        switch (mode) {
            case 0: {
                // The argument must be a ScheduleResponse, or the cast throws ClassCastException.
                ScheduleResponse it = (ScheduleResponse) o;
                Intrinsics.e(it, "");
                LorneToActivity.showSchedule(((LorneToResponseObserver) holder).activity, it);
                return Unit.INSTANCE;
            }
            case 1: {
                ScheduleResponse it = (ScheduleResponse) o;
                Intrinsics.e(it, "");
                LorneToActivity.showSchedule(((LorneToResponseObserver) holder).activity, it);
                return Unit.INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
