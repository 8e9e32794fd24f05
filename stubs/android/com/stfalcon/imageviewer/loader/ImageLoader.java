// Stand-in for StfalconImageViewer's ImageLoader (the library is not served): loads one image into the view.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
