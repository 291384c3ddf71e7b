package ad.reward;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;

public class ExpressImageView extends AppCompatImageView {
    public String imageUrl;
    public int imageType;
    public int defaultImageType = 1;

    public ExpressImageView(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changes, int left, int top, int right, int bottom) {
        super.onLayout(changes, left, top, right, bottom);

        if (imageUrl != null) {
            if (imageType == defaultImageType) {
                ImageLoader.with(this).builder().load(imageUrl).into(this);
            } else {
                ImageRequest request = (ImageRequest) ImageLoader.with(this).load(imageUrl).getRequest();
                ((ImageRequest) request.getView()).into(this);
            }
            imageUrl = null;
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public void setImageType(int type) {
        imageType = type;
    }
}
