/*
 * Handles a single MotionEvent argument in G and acts on the handler object, with the action code
 * chosen at construction picking the behaviour. Both handled codes return false, and other codes
 * throw a NullPointerException.
 */
package unnamed;

import android.view.MotionEvent;

public final class MotionEventHandler extends q4.p.c.j implements q4.p.b.l {
    private final Object handler;
    private final int action;

    public MotionEventHandler(int action, Object handler) {
        super(1);
        this.action = action;
        this.handler = handler;
    }

    @Override
    public final Object G(Object p1) {
        switch (action){
            case 0:
                MotionEvent it = (MotionEvent)p1;
                q4.p.c.i.f(it, "");
                j4.u.a.d.d.b touchHandler;
                touchHandler = ((j4.u.a.d.d.b)handler);
                // Case 0 calls b only when the flag e_3 on q is set; otherwise the event is passed
                // over.
                if (touchHandler.q.e_3) {
                    j4.u.a.d.d.b.b(touchHandler, it, touchHandler.y);
                }

                return false;
            case 1:
                it = (MotionEvent)p1;
                q4.p.c.i.f(it, "");
                touchHandler = ((j4.u.a.d.d.b)handler);
                // XOR with true negates the boolean, so x becomes the opposite of what f()
                // returns.
                touchHandler.x = touchHandler.f() ^ true;
                return false;
            default:
                throw null;
        }
    }
}
