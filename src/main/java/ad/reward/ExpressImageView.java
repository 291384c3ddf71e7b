/*
 * Defers a Glide image load until the view is laid out: the setters only store a URL and a type,
 * and the next onLayout pass starts the request and clears the URL.
 */
package ad.reward;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class ExpressImageView extends AppCompatImageView {
    public String imageUrl;
    public int imageType;
    /**
     * This value selects the bitmap-only Glide path, which decodes a static bitmap; any other
     * imageType lets Glide choose the resource type, so animated images can stay animated.
     */
    public int defaultImageType = 1;

    public ExpressImageView(Context context) {
        super(context);
    }

    public ExpressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changes, int left, int top, int right, int bottom) {
        super.onLayout(changes, left, top, right, bottom);

        if (imageUrl != null) {
            if (imageType == defaultImageType) {
                Glide.with(this).asBitmap().load(imageUrl).into(this);
            } else {
                Glide.with(this).load(imageUrl).into(this);
            }
            // Clearing the URL makes later layout passes skip the load, so each setImageUrl call
            // starts at most one request.
            imageUrl = null;
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Only stores the URL and does not request a layout, so nothing loads until some other change
     * triggers the next layout pass.
     */
    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public void setImageType(int type) {
        imageType = type;
    }
}
