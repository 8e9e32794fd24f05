// Stand-in for vipulasri TimelineView (not served here): only the members the app calls.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import androidx.core.content.ContextCompat;

/** One row's part of a vertical timeline: a marker in the middle, a line above it and one below. */
public class TimelineView extends View {
    private Drawable marker;
    private int startLineColor = 0xff9e9e9e;
    private int endLineColor = 0xff9e9e9e;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context) {
        super(context);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Drawable getMarker() { return marker; }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    /** The line above the marker, in a colour or a colour resource; viewType is the row's place in the list. */
    public void setStartLineColor(int color, int viewType) {
        startLineColor = colorOf(color);
        invalidate();
    }

    /** The line below the marker. */
    public void setEndLineColor(int color, int viewType) {
        endLineColor = colorOf(color);
        invalidate();
    }

    private int colorOf(int value) {
        try {
            return ContextCompat.getColor(getContext(), value);
        } catch (Resources.NotFoundException e) {
            return value;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float size = Math.min(getWidth(), 24 * getResources().getDisplayMetrics().density);
        float top = (getHeight() - size) / 2f;
        paint.setStrokeWidth(4f);
        paint.setColor(startLineColor);
        canvas.drawLine(x, 0, x, top, paint);
        paint.setColor(endLineColor);
        canvas.drawLine(x, top + size, x, getHeight(), paint);
        if (marker != null) {
            marker.setBounds((int) (x - size / 2), (int) top, (int) (x + size / 2), (int) (top + size));
            marker.draw(canvas);
        }
    }
}
