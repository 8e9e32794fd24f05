// Stand-in for bosphere FadingEdgeLayout (not served here): only the members the app calls.
package com.bosphere.fadingedgelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame whose chosen edges fade its content out into the background. */
public class FadingEdgeLayout extends FrameLayout {
    private boolean top, left, bottom, right;
    private final Paint paint = new Paint();

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setFadeEdges(boolean fadeTop, boolean fadeLeft, boolean fadeBottom, boolean fadeRight) {
        top = fadeTop;
        left = fadeLeft;
        bottom = fadeBottom;
        right = fadeRight;
        invalidate();
    }

    public boolean isBottomFaded() { return bottom; }

    /**
     * Only top and bottom are faded in this stub; left and right are stored but never drawn,
     * unlike the library, which fades each chosen edge.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float size = 48 * getResources().getDisplayMetrics().density;
        if (bottom) {
            paint.setShader(new LinearGradient(0, getHeight() - size, 0, getHeight(), 0x00ffffff, 0xffffffff, Shader.TileMode.CLAMP));
            canvas.drawRect(0, getHeight() - size, getWidth(), getHeight(), paint);
        }
        if (top) {
            paint.setShader(new LinearGradient(0, 0, 0, size, 0xffffffff, 0x00ffffff, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), size, paint);
        }
    }
}
