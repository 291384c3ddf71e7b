/*
 * Builds the view shown for a native ad. It inflates an image layout and puts the ad's own media
 * view into its frame, or else a new ExpressImageView that loads a single image URL. The image
 * type is applied to the layout's image view, and the label is hidden when a certain extra holds a
 * given marker. attachAdView stores the built view back on the ad data as its media view.
 */
package ad.image.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.dlsj.phonehelper.R;

import ad.view.NativeAdData;
import ad.reward.ExpressImageView;
import ads.bridge.AdManager2;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

import java.util.List;
import java.util.Random;

public class AdImageViews {
    public static View createAdView(final NativeAdData nativeAdData, final int imageType) {
        LayoutInflater inflater = LayoutInflater.from(AdManager2.getInstance().getApplication());
        // Inflating with a null root means the layout's root is not attached and gets no layout
        // parameters from a parent.
        View adView = inflater.inflate(R.layout.ad_image, null);
        FrameLayout layoutContainer = (FrameLayout) adView.findViewById(R.id.ad_image_frame);
        TextView ad_label = (TextView) adView.findViewById(R.id.ad_image_label);
        ExpressImageView imageView = (ExpressImageView) adView.findViewById(R.id.ad_image);
        layoutContainer.addView(obtainAdView(nativeAdData));
        imageView.setImageType(imageType);
        // This expects getExtra to return a non-null string for this key, because contains is
        // called on it directly.
        if (nativeAdData.getAdParam().getExtra(NativeStringDecoder.decodeString(new byte[]{}, 207)).contains(NativeStringDecoder.decodeString(new byte[]{}, 99))) {
            // INVISIBLE keeps the label's space in the layout, so the ad's size does not change
            // when it is hidden.
            ad_label.setVisibility(View.INVISIBLE);
        }
        return adView;
    }

    public static void attachAdView(NativeAdData adData, int imageType) {
        adData.setMediaView(createAdView(adData, imageType));
    }

    public static View obtainAdView(NativeAdData adData) {
        View childView = null;
        // A ready media view from the ad is always preferred over loading an image.
        View customAdView = adData.getAdMediaView();
        if (customAdView != null) {
            childView = customAdView;
        } else {
            // No ready view: show one of the image urls, picked at random
            List<String> imageUrls = adData.getImageUrls();
            String tImageUrl;
            if (imageUrls != null && !imageUrls.isEmpty()) {
                // nextInt(size) returns 0 to size-1, so with three URLs the index is 0, 1 or 2.
                int used = new Random().nextInt(imageUrls.size());
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 3) + imageUrls.size() + DecryptStringKt.decodeString(new byte[]{}, 51) + used);
                tImageUrl = imageUrls.get(used);
            } else {
                // The default URL is used when the list is null or empty.
                tImageUrl = adData.getDefaultImageUrl();
            }
            ExpressImageView imageView = new ExpressImageView(AdManager2.getInstance().getApplication());
            childView = imageView;
            // FIT_XY stretches the image to fill its bounds and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageUrl(tImageUrl);
        }

        return childView;
    }
}
