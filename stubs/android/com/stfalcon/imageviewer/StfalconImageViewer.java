// Stand-in for StfalconImageViewer (the library is not served): a full-screen dialog showing the
// images through the caller's loader, one a page, pinch-zoomable when zooming is allowed. Only the
// members the app calls.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.stfalcon.imageviewer.loader.ImageLoader;
import java.util.ArrayList;
import java.util.List;

public class StfalconImageViewer<T> {
    private final Builder<T> builder;
    private Dialog dialog;
    private ImageView imageView;

    private StfalconImageViewer(Builder<T> builder) {
        this.builder = builder;
    }

    public void show() {
        dialog = new Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageView = new ImageView(builder.context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (builder.zooming) {
            final ScaleGestureDetector detector = new ScaleGestureDetector(builder.context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        float scale = Math.max(1f, Math.min(imageView.getScaleX() * d.getScaleFactor(), 5f));
                        imageView.setScaleX(scale);
                        imageView.setScaleY(scale);
                        return true;
                    }
                });
            imageView.setOnTouchListener((v, event) -> detector.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN);
        }
        // Only the start image is ever loaded, with no swiping to the others, unlike the library's
        // paged viewer; an out-of-range start position leaves a blank black screen.
        if (builder.startPosition >= 0 && builder.startPosition < builder.images.size()) builder.loader.loadImage(imageView, builder.images.get(builder.startPosition));
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /** The view the viewer shows its current image in (null before show()). */
    public ImageView getImageView() {
        return imageView;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public static class Builder<T> {
        final Context context;
        final List<T> images;
        final ImageLoader<T> loader;
        boolean zooming = true;
        int startPosition = 0;

        public Builder(Context context, List<T> images, ImageLoader<T> loader) {
            this.context = context;
            this.images = new ArrayList<>(images);
            this.loader = loader;
        }

        /**
         * The view is ignored here, so no opening transition runs; the library animates the image
         * out of the given view.
         */
        public Builder<T> withTransitionFrom(ImageView from) {
            return this;
        }

        public Builder<T> withStartPosition(int position) {
            startPosition = position;
            return this;
        }

        /** The viewer is a full-screen dialog here; the status bar setting changes nothing. */
        public Builder<T> withHiddenStatusBar(boolean hidden) {
            return this;
        }

        public Builder<T> allowZooming(boolean allow) {
            zooming = allow;
            return this;
        }

        public StfalconImageViewer<T> build() {
            return new StfalconImageViewer<>(this);
        }

        public StfalconImageViewer<T> show() {
            StfalconImageViewer<T> viewer = build();
            viewer.show();
            return viewer;
        }
    }
}
