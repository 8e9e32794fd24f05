// Stand-in for synnapps CarouselView's tap callback (not served).
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
