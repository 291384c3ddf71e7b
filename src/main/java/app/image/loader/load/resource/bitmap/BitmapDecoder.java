/*
 * Lets the image loader treat an already decoded Bitmap as a resource. The decoder accepts every
 * Bitmap and wraps it unchanged. The wrapper reports its size through BitmapUtils.getByteSize, and
 * its recycle does nothing, so the bitmap is never released through it.
 */
package app.image.loader.load.resource.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.image.loader.load.DecodeOptions;
import app.image.loader.load.ResourceDecoder;
import app.image.loader.load.engine.ImageResource;
import app.image.loader.util.BitmapUtils;

public final class BitmapDecoder implements ResourceDecoder<Bitmap, Bitmap> {

    @Override
    public boolean handles(@NonNull Bitmap source, @NonNull DecodeOptions options) {
        return true;
    }

    @Override
    public ImageResource<Bitmap> decode(@NonNull Bitmap source, int width, int height, @NonNull DecodeOptions options) {
        // The requested width, height and options are ignored: no scaling happens, and the same
        // Bitmap instance is returned inside the wrapper.
        return new BitmapResource(source);
    }

    public static final class BitmapResource implements ImageResource<Bitmap> {
        private final Bitmap bitmap;

        public BitmapResource(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @NonNull
        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            return BitmapUtils.getByteSize(bitmap);
        }

        @Override
        public void recycle() {
            // Do nothing.
        }
    }
}
