/*
 * Decodes an image from a source supplied by a subclass at the ratios set by prepare(), optionally
 * cut to sourceRegion. decode() turns the ratios into a power-of-two inSampleSize, then decodes in
 * full, by region or by stream, falling back to BitmapBuilder and BitmapSource when the stream
 * decoder throws UnsatisfiedLinkError, and finally redraws any remaining scale onto a new bitmap.
 * readBounds, computeScale and decodeStream share the pooled options object, whose inSampleSize,
 * mCancel and out fields carry state between steps. Subclasses provide decodeFull,
 * createRegionDecoder and openStream.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import v4.bitmap.decoder.BitmapDecoderTask;
import v4.bitmap.pool.BitmapPools;

public abstract class ScaledBitmapLoader extends BitmapRequest {
    public BitmapFactory.Options options;
    public boolean mutable;
    public boolean filter;
    public Object uri;
    public boolean boundsRead;
    public int width;
    public int height;
    public float scaleX;
    public float scaleY;
    public float sampleScale;

    public ScaledBitmapLoader() {
        // The options come from the shared pool and go back in finalize; inScaled is off so
        // decoding applies no density scaling.
        this.filter = true;
        (this.options = BitmapPools.OPTIONS.acquire(true)).inScaled = false;
    }

    public ScaledBitmapLoader setUri(Uri uri) {
        if (this.uri != null) {
            throw new IllegalStateException("id can be set only once.");
        }
        this.uri = uri;

        // Clearing the cached hash makes hashCode recompute with the new uri.
        this.hash = 0;

        return this;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            BitmapPools.OPTIONS.release(this.options);
        } finally {
            super.finalize();
        }
    }

    public Bitmap decode() {
        // Only active requests with a uri wait on the shared lock; the empty block returns once no
        // other thread holds it, here and again before returning.
        final boolean concurrent = this.uri != null && this.active;

        if (concurrent) {
            // waits until no other holder of the shared lock is inside it
            synchronized (BitmapRequest.LOCK) {}
        }

        this.options.mCancel = false;
        // Zero marks the sample scale as not yet computed, so computeScale does its work once per
        // decode.
        this.sampleScale = 0;

        prepare();
        
        this.scaleX = this.widthRatio;
        this.scaleY = this.heightRatio;

        if (this.scaleX != 1.0f || this.scaleY != 1.0f) {
            int i = 1;
            final BitmapFactory.Options opts = this.options;
            // Doubles the sample size while both ratios are at most one half: ratios 0.2 and 0.3
            // give inSampleSize 2 and remaining scales 0.4 and 0.6, which are applied after
            // decoding.
            while (this.scaleX <= 0.5f && this.scaleY <= 0.5f) {
                i *= 2;
                this.scaleX *= 2.0f;
                this.scaleY *= 2.0f;
            }
            opts.inSampleSize = i;
        } else {
            this.options.inSampleSize = 1;
        }

        if (this.options.mCancel) {
            return null;
        }

        // A region counts only when it differs from the full image; getWidth and getHeight may
        // read the bounds to decide this.
        final boolean region = this.sourceRegion != null &&
            (this.sourceRegion.left != 0 || this.sourceRegion.top != 0 || this.sourceRegion.width() != this.getWidth() || this.sourceRegion.height() != this.getHeight());
        // Streaming is used for a mutable region, or when subsampling without filtering.
        final boolean streaming = (this.mutable && region) || (this.options.inSampleSize > 1 && !this.filter);

        if (streaming || region) {
            this.readBounds();
        }
        
        this.onScaleChanged(streaming);

        Bitmap decodedBitmap;

        if (streaming) {
            InputStream stream = this.openStream();
            if (stream != null) {
                // A stream is reused only if it is an unconsumed BufferedStream; anything else is
                // wrapped so the decoder can rewind it.
                if (!(stream instanceof BufferedStream) || ((BufferedStream) stream).consumed) {
                    stream = new BufferedStream(stream);
                }

                try {
                    decodedBitmap = this.decodeStream((BufferedStream) stream);
                } catch (UnsatisfiedLinkError e) {
                    ((BufferedStream) stream).rewind();

                    // When the stream decoder throws UnsatisfiedLinkError, the rewound stream is
                    // decoded by BitmapBuilder instead, with the ratios folded into its
                    // transforms.
                    final BitmapBuilder builder = new BitmapBuilder((BufferedStream) stream);

                    final float ratioWidth = this.widthRatio;
                    final float ratioHeight = this.heightRatio;

                    if (ratioWidth <= 0 || ratioHeight <= 0) throw new IllegalArgumentException("Ratio should be positive.");

                    builder.initialize();

                    // The ratios multiply the last transform if it is a ScaleTransform or
                    // SizeTransform; otherwise a pooled SizeTransform holding the ratios is
                    // appended.
                    BitmapRequest.Transform transform = builder.transforms == null ? null : builder.transforms.get(builder.transforms.size() - 1);

                    if (transform != null && transform instanceof ScaleTransform) {
                        final ScaleTransform transform_ = (ScaleTransform) transform;
                        transform_.x *= ratioWidth;
                        transform_.y *= ratioHeight;
                    } else if (transform != null && transform instanceof SizeTransform) {
                        final SizeTransform transform_ = (SizeTransform) transform;
                        transform_.width *= ratioWidth;
                        transform_.height *= ratioHeight;
                    } else {
                        final SizeTransform transform_ = SizeTransform.POOL.obtain();
                        transform_.width = ratioWidth;
                        transform_.height = ratioHeight;
                        builder.addTransform(transform_);
                    }

                    final Bitmap builtBitmap = builder.decode();

                    if (builtBitmap != null) {
                        // The built bitmap is already at target scale, so no residual scaling is
                        // applied below.
                        this.scaleX = 1.0f;
                        this.scaleY = 1.0f;

                        final BitmapSource bitmapSource = new BitmapSource(builtBitmap);

                        if (this.sourceRegion != null) {
                            // The region is mapped into scaled coordinates: with left 40, top 20
                            // and ratios 0.5, the crop starts at 20, 10 and spans the target size.
                            final int left = Math.round(this.sourceRegion.left * this.widthRatio);
                            final int top = Math.round(this.sourceRegion.top * this.heightRatio);
                            final int right = left + this.getTargetWidth();
                            final int bottom = top + this.getTargetHeight();

                            if (bitmapSource.crop == null) {
                                bitmapSource.crop = (Rect) BitmapPools.RECTS.obtain();
                            }
                            bitmapSource.crop.set(left, top, right, bottom);
                        }

                        bitmapSource.config = this.options.inPreferredConfig;
                        bitmapSource.antiAlias = filter;
                        bitmapSource.mutable = mutable;

                        decodedBitmap = bitmapSource.render();
                    } else {
                        decodedBitmap = null;
                    }
                }
            } else {
                decodedBitmap = null;
            }
        } else if (!region) {
            decodedBitmap = this.decodeFull(this.options);
        } else {
            final BitmapFactory.Options opts = this.options;
            final Rect crop = this.sourceRegion;
            // computeScale(false) always takes its getScale() branch, so it may double
            // inSampleSize further before the region decode.
            this.computeScale(false);
            final BitmapRegionDecoder regionDecoder = createRegionDecoder();
            if (regionDecoder != null) {
                try {
                    decodedBitmap = regionDecoder.decodeRegion(crop, opts);
                } finally {
                    // The decoder is recycled even if decoding throws.
                    regionDecoder.recycle();
                }
            } else {
                decodedBitmap = null;
            }
        }

        if (decodedBitmap == null) {
            return null;
        }

        // Any scale left after subsampling is applied by drawing onto a new bitmap; the source
        // density is cleared first and the target density is set on the result.
        if (this.scaleX != 1.0f || this.scaleY != 1.0f) {
            decodedBitmap.setDensity(0);

            // For a 400-pixel-wide decode and scaleX 0.6, width is the rounding of 240.0.
            final int width = this.rounding.round(decodedBitmap.getWidth() * this.scaleX);
            final int height = this.rounding.round(decodedBitmap.getHeight() * this.scaleY);
            final Bitmap.Config config = decodedBitmap.getConfig();
            
            Bitmap scaled = Bitmap.createBitmap(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
            final Canvas canvas = (Canvas) BitmapPools.CANVASES.acquire(true);
            canvas.setBitmap(scaled);

            Paint p;
            
            if (this.filter) {
                p = (Paint) BitmapPools.PAINTS.acquire(true);
                p.setFlags(Paint.FILTER_BITMAP_FLAG);
            } else {
                p = null;
            }

            if (Bitmap.Config.RGB_565.equals(config) && !Bitmap.Config.RGB_565.equals(decodedBitmap.getConfig())) {
                if (p == null) {
                    p = (Paint) BitmapPools.PAINTS.acquire(true);
                }
                p.setDither(true);
            }
            
            final Rect dst = (Rect) BitmapPools.RECTS.acquire(false);
            dst.set(0, 0, width, height);

            canvas.drawBitmap(decodedBitmap, null, dst, p);
            BitmapPools.RECTS.release(dst);
            BitmapPools.PAINTS.release(p);
            BitmapPools.CANVASES.release(canvas);
            
            // The intermediate bitmap is recycled once drawn, so only the scaled copy is returned.
            decodedBitmap.recycle();
            decodedBitmap = scaled;
            decodedBitmap.setDensity(this.options.inTargetDensity);
        }

        // A cancellation flagged during decoding discards the result.
        if (this.options.mCancel) {
            return null;
        }

        if (concurrent) {
            synchronized (BitmapRequest.LOCK) {}
        }

        return decodedBitmap;
    }

    @Override
    public int getWidth() {
        // Zero means unknown, so bounds are read lazily; since readBounds runs once, an image
        // whose bounds read as zero stays zero.
        if (this.width == 0) {
            this.readBounds();
        }
        return this.width;
    }

    @Override
    public int getHeight() {
        if (this.height == 0) {
            this.readBounds();
        }
        return this.height;
    }

    public void readBounds() {
        if (this.boundsRead) {
            return;
        }

        final BitmapFactory.Options opts = this.options;
        // A bounds-only decode at sample size 1 reports full-size dimensions; the previous sample
        // size is restored so an ongoing decode keeps its subsampling.
        opts.inJustDecodeBounds = true;

        final int sampleSize = opts.inSampleSize;
        opts.inSampleSize = 1;

        this.decodeFull(opts);

        opts.inSampleSize = sampleSize;
        opts.inJustDecodeBounds = false;

        this.boundsRead = true;
        // Negative out sizes, reported when the bounds could not be read, are clamped to zero.
        this.width = Math.max(0, opts.outWidth);
        this.height = Math.max(0, opts.outHeight);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ScaledBitmapLoader)) {
            return false;
        }
        
        final ScaledBitmapLoader that = (ScaledBitmapLoader) obj;

        if ((this.options.inPreferredConfig == null ? that.options.inPreferredConfig != null : !this.options.inPreferredConfig.equals(that.options.inPreferredConfig))
            || (this.uri == null ? that.uri != null : !this.uri.equals(that.uri))
            || this.mutable != that.mutable
            || this.filter != that.filter) {
            return false;
        }

        // a missing transform list counts as an empty one
        return this.transforms == null ?
            that.transforms == null || that.transforms.isEmpty() :
            (that.transforms == null ? 0 : that.transforms.size()) == this.transforms.size()
                && (that.transforms == null || this.transforms.equals(that.transforms));
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hash field and recomputed while it is zero; an empty
        // transform list hashes like a missing one, matching equals.
        return (this.hash == 0 ? (this.hash = (
            (((this.transforms == null || this.transforms.isEmpty() ? 0 : this.transforms.hashCode()) * 31
                + (this.options.inPreferredConfig == null ? 0 : this.options.inPreferredConfig.hashCode())) * 31
                + ((this.filter ? 1 : 0) * 31 + (this.mutable ? 1 : 0))) * 31
                + (this.uri == null ? 0 : this.uri.hashCode())
        )) : this.hash);
    }
    
    // Doubles the sample size until the remaining scale is above one half.
    public final void computeScale(final boolean scale) {
        // Works only while sampleScale is zero. With scale false or both ratios at 1 it multiplies
        // the existing inSampleSize: a getScale() of 0.2 doubles twice to 0.8, quadrupling the
        // sample size; otherwise sampleScale becomes 1.
        if (this.sampleScale == 0) {
            if (!scale || (this.widthRatio == 1.0f && this.heightRatio == 1.0f)) {
                this.sampleScale = this.getScale();
                while (this.sampleScale <= 0.5) {
                    options.inSampleSize *= 2;
                    this.sampleScale *= 2.0f;
                }
            } else {
                this.sampleScale = 1.0f;
            }
        }
    }

    public Bitmap decodeStream(BufferedStream stream) {
        // Called with true, so with non-unit ratios the sample size chosen in decode is kept as
        // is.
        this.computeScale(true);

        final BitmapDecoderTask decoder = new BitmapDecoderTask(stream);
        decoder.region = this.sourceRegion;
        decoder.filter = this.filter;

        final BitmapFactory.Options opts = this.options;

        Bitmap bitmap;
        
        // With no known MIME type, PNG is tried first and JPEG after a rewind unless cancelled;
        // PNG or JPEG types rewind and use the matching decoder, and any other type gives null.
        if (opts.outMimeType == null) {
            bitmap = decoder.decodePng(opts);
            if (bitmap == null && !opts.mCancel) {
                decoder.stream.rewind();
                bitmap = decoder.decodeJpeg(opts);
            }
        } else if (opts.outMimeType.equals("image/png")) {
            decoder.stream.rewind();
            bitmap = decoder.decodePng(opts);
        } else if (opts.outMimeType.equals("image/jpeg")) {
            decoder.stream.rewind();
            bitmap = decoder.decodeJpeg(opts);
        } else {
            bitmap = null;
        }
        
        try {
            // The underlying stream is closed whatever the outcome, ignoring close errors.
            decoder.stream.source.close();
        } catch (IOException ignored) {}
        
        return bitmap;
    }

    /**
     * Subclasses decode from their source with the given options, which readBounds also uses for
     * bounds-only decoding.
     */
    public abstract Bitmap decodeFull(BitmapFactory.Options opts);

    public abstract BitmapRegionDecoder createRegionDecoder();

    public abstract InputStream openStream();

    /**
     * Hook called once the sample size is chosen and before decoding; does nothing by default.
     */
    public void onScaleChanged(boolean streaming) {
    }
}
