/*
 * Rounds the corners by painting the source through a clamped BitmapShader into a new bitmap of
 * the same size; the source bitmap is left untouched.
 */
package app.sdk.core.common.ad.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** Bitmap helper of the API-ad recommendation dialog: icons with rounded corners. */
public class BitmapUtil {

    /** A copy of the bitmap with its corners rounded to the given radius in pixels. */
    public static Bitmap fillet(Bitmap bitmap, int radius) {
        // ARGB_8888 keeps an alpha channel, so the cut-away corners stay transparent.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A radius of 0 gives a plain square copy.
        new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return out;
    }
}
