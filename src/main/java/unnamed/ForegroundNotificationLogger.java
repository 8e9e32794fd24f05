/*
 * Supplies one of two fixed status messages as a Kotlin no-argument function returning String:
 * kind 0 gives the un-hold message and kind 1 the all-tasks-completed message.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForegroundNotificationLogger extends Lambda<String> implements Function0<String> {
   /**
    * Shared instances, created once in the static block, so callers need not build their own.
    */
   public static final ForegroundNotificationLogger UNHOLD_NOTIFICATION;
   public static final ForegroundNotificationLogger TASKS_COMPLETED;
   public final int kind;

   static {
      UNHOLD_NOTIFICATION = new ForegroundNotificationLogger(0);
      TASKS_COMPLETED = new ForegroundNotificationLogger(1);
   }

   public ForegroundNotificationLogger(int kind) {
      super(0);
      this.kind = kind;
   }

   @Override
   public final String invoke() {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            throw null;
         } else {
            return "All tasks completed, stopping foreground execution";
         }
      } else {
         return "now un-holded foreground notification";
      }
   }
}
