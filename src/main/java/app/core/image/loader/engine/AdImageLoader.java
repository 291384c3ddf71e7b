package app.core.image.loader.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.sdk.core.base.Consumer;
import app.sdk.core.base.Resource;

/**@ClassName: AdImageLoader
 * @Description: 图片加载器
 */
public interface AdImageLoader {
    /**加载图片 {@link Bitmap} */
    boolean loadBitmap(
            Context context,
            Object url,
            int width,
            int height,
            Consumer<Resource<Bitmap>> consumer
    );
    /**加载图片 {@link Bitmap} */
    boolean loadBitmapFit(
            Context context,
            Object url,
            int width,
            int height,
            Consumer<Resource<Bitmap>> consumer
    );
    /**加载图片到{@link ImageView}.*/
    boolean loadIntoView(
            ImageView view,
            Object url,
            int width,
            int height,
            int holder,
            int error
    );
    /**加载图片 {@link Bitmap} */
    boolean loadBitmapSized(
            Context context,
            Object url,
            int width,
            int height,
            int index,
            Consumer<Resource<Bitmap>> consumer
    );
    /**加载图片到{@link ImageView}.*/
    boolean loadIntoViewSized(
            ImageView view,
            Object url,
            int width,
            int height,
            int holder,
            int error,
            int index
    );
    /**加载图片到{@link ImageView}.*/
    boolean loadIntoViewFit(
            ImageView view,
            Object url,
            int width,
            int height,
            int holder,
            int error
    );
}
