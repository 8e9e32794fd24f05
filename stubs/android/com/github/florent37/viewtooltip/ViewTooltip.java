// Stand-in for florent37 ViewTooltip (not served here): a text bubble shown above or below a view,
// closed by a tap or after a delay, telling its listeners; only the members the app calls.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ViewTooltip {
    /**
     * This stub has only TOP and BOTTOM, unlike the library, which can also place a tooltip LEFT
     * or RIGHT of the view.
     */
    public enum Position { TOP, BOTTOM }

    public enum ALIGN { START, CENTER, END }

    public interface ListenerDisplay {
        void onDisplay(View view);
    }

    public interface ListenerHide {
        void onHide(View view);
    }

    private final View view;
    private final TextView bubble;
    private final GradientDrawable background = new GradientDrawable();
    private PopupWindow popup;
    private Position position = Position.TOP;
    private ALIGN align = ALIGN.CENTER;
    private boolean autoHide;
    private long duration;
    private boolean clickToHide;
    private int distance;
    private ListenerDisplay listenerDisplay;
    private ListenerHide listenerHide;

    private ViewTooltip(Activity activity, View view) {
        this.view = view;
        bubble = new TextView(activity);
        bubble.setBackground(background);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        bubble.setPadding(padding, padding, padding, padding);
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    public ViewTooltip corner(int corner) {
        background.setCornerRadius(corner);
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip text(String text) {
        bubble.setText(text);
        return this;
    }

    public ViewTooltip textColor(int color) {
        bubble.setTextColor(color);
        return this;
    }

    public ViewTooltip color(int color) {
        background.setColor(color);
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    public ViewTooltip align(ALIGN align) {
        this.align = align;
        return this;
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip distanceWithView(int distance) {
        this.distance = distance;
        return this;
    }

    public ViewTooltip onDisplay(ListenerDisplay listener) {
        listenerDisplay = listener;
        return this;
    }

    public ViewTooltip onHide(ListenerHide listener) {
        listenerHide = listener;
        return this;
    }

    /**
     * The bubble is drawn without the arrow the library points at the view.
     */
    public void show() {
        if (popup != null) return;
        popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (clickToHide) bubble.setOnClickListener(v -> close());
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int free = view.getWidth() - bubble.getMeasuredWidth();
        int x = align == ALIGN.START ? 0 : align == ALIGN.END ? free : free / 2;
        int y = position == Position.TOP ? -(view.getHeight() + bubble.getMeasuredHeight() + distance) : distance;
        popup.showAsDropDown(view, x, y);
        if (listenerDisplay != null) listenerDisplay.onDisplay(bubble);
        if (autoHide) view.postDelayed(this::close, duration);
    }

    public void close() {
        if (popup == null) return;
        popup.dismiss();
        popup = null;
        if (listenerHide != null) listenerHide.onHide(bubble);
    }
}
