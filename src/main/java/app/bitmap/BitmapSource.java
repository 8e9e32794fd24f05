/*
 * Wraps an already decoded bitmap and renders it at the ratios set by prepare(), optionally
 * cropped, converted to a config or made mutable. render() either crops, scales the whole image,
 * redraws it at the same size or returns the wrapped bitmap unchanged, and each redraw goes
 * through scaleBitmap. scaleBitmap borrows a canvas, a rect and, with anti-aliasing, a paint from
 * BitmapPools and releases them before returning.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import v4.bitmap.pool.BitmapPools;

public class BitmapSource extends BitmapRequest {
    public Bitmap bitmap;
    public Bitmap.Config config;
    public Rect crop;
    public boolean antiAlias;
    public boolean mutable;

    public BitmapSource(Bitmap bitmap) {
        this.mutable = false;
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void finalize() throws Throwable {
        // The crop goes back to the shared rect pool here, so a rect assigned to crop should not
        // stay in use elsewhere once this object is collected.
        if (this.crop != null) {
            BitmapPools.RECTS.release(this.crop);
        }

        super.finalize();
    }

    public Bitmap render() {
        prepare();

        Bitmap decodedBitmap;

        if (this.crop != null) {
            // The crop is scaled by the ratios, so a 100x50 crop with both ratios 0.5 yields a
            // 50x25 bitmap drawn from only that region.
            decodedBitmap = scaleBitmap(
                this.bitmap,
                this.crop,
                Math.round(this.widthRatio * this.crop.width()),
                Math.round(this.heightRatio * this.crop.height())
            );
        } else if (this.widthRatio != 1.0f || this.heightRatio != 1.0f) {
            decodedBitmap = scaleBitmap(
                this.bitmap,
                null,
                Math.round(this.widthRatio * this.bitmap.getWidth()),
                Math.round(this.heightRatio * this.bitmap.getHeight())
            );
        } else {
            // At unit scale a same-size redraw is still needed when a mutable result is required
            // but the source is immutable, or when a requested config differs, because scaleBitmap
            // allocates a new bitmap.
            if ((mutable && !this.bitmap.isMutable()) || (this.config != null && !this.config.equals(this.bitmap.getConfig()))) {
                decodedBitmap = scaleBitmap(
                    this.bitmap,
                    null,
                    this.bitmap.getWidth(),
                    this.bitmap.getHeight()
                );
            } else {
                // Nothing needs changing, so the wrapped instance itself is returned, not a copy.
                decodedBitmap = this.bitmap;
            }
        }
        
        return decodedBitmap;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BitmapSource)) {
            return false;
        }
        BitmapSource that = (BitmapSource) obj;
        if (!this.bitmap.equals(that.bitmap)
            || (this.crop == null ? that.crop != null : !this.crop.equals(that.crop))
            || this.mutable != that.mutable
            || this.antiAlias != that.antiAlias
            || (this.config == null ? that.config != null : !this.config.equals(that.config))
            || (this.transforms == null ? that.transforms != null : !this.transforms.equals(that.transforms))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The two flags use complementary bit masks, so each of the four flag combinations
        // contributes a different value.
        return this.bitmap.hashCode() ^
            ((this.mutable ? 0x55555555 : 0) | (this.antiAlias ? 0xaaaaaaaa : 0)) ^
            (this.config == null ? 0 : this.config.hashCode()) ^
            (this.transforms == null ? 0 : this.transforms.hashCode());
    }

    public final Bitmap scaleBitmap(Bitmap bitmap, Rect rect, int w, int h) {
        Bitmap scaled = Bitmap.createBitmap(
            w,
            h,
            this.config == null ? bitmap.getConfig() : this.config
        );
        
        Canvas canvas = (Canvas) BitmapPools.CANVASES.acquire(true);
        canvas.setBitmap(scaled);
        
        Rect dst = (Rect) BitmapPools.RECTS.acquire(false);
        dst.set(0, 0, w, h);

        Paint p;

        if (this.antiAlias) {
            p = (Paint) BitmapPools.PAINTS.acquire(true);
            p.setFlags(Paint.FILTER_BITMAP_FLAG);
        } else {
            p = null;
        }
        
        // A null rect draws the whole source; dst spans the full output, so the source area is
        // stretched to w by h.
        canvas.drawBitmap(bitmap, rect, dst, p);
        
        if (p != null) {
            BitmapPools.PAINTS.release(p);
        }

        BitmapPools.RECTS.release(dst);
        BitmapPools.CANVASES.release(canvas);

        return scaled;
    }
}
