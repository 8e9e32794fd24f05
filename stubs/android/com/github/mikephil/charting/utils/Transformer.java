// Stand-in for MPAndroidChart (not served here): only the members the app calls.
package com.github.mikephil.charting.utils;

/** Maps chart values to pixels for one axis: x slots 0 until xRange across the content area. */
public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public void setXRange(float range) { xRange = range; }

    /** The centre of x slot [x]. */
    public float pixelX(float x) {
        return viewPortHandler.getContentRect().left + (x + 0.5f) / xRange * viewPortHandler.getContentRect().width();
    }
}
