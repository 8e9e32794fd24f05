// Stand-in for synnapps CarouselView (not served): shows one page at a time in an ImageView; a tap
// reports the shown position, a swipe is not modelled. Members the app calls only.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CarouselView extends FrameLayout {
    private final ImageView imageView;
    private int pageCount;
    private int position;
    private ImageListener imageListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getPageCount() { return pageCount; }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        setCurrentItem(0);
    }

    public void setCurrentItem(int item) {
        position = item;
        if (imageListener != null && item < pageCount) imageListener.setImageForPosition(item, imageView);
    }

    public void setImageListener(ImageListener listener) {
        imageListener = listener;
        setCurrentItem(position);
    }

    public void setImageClickListener(final ImageClickListener listener) {
        imageView.setOnClickListener(v -> listener.onClick(position));
    }
}
