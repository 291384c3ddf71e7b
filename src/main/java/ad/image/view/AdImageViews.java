package ad.image.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.web.image.RemoteImageView;

import ad.view.NativeAdData;
import app.core.base.context.init.AppHolder;
import app.assets.crypt.LogUtil;
import ads.channel.nativead.DrawableIds;
import app.util.codec.DecryptStringKt;

import java.util.List;
import java.util.Random;

public class AdImageViews {
    public static View createAdView(final NativeAdData nativeAdData, final int imageType) {
        LayoutInflater inflater = LayoutInflater.from(AppHolder.getLoaded().getContext());
        View adView = inflater.inflate(DrawableIds.layout.ad_image, null);
        FrameLayout layoutContainer = (FrameLayout) adView.findViewById(DrawableIds.container.frame);
        TextView ad_label = (TextView) adView.findViewById(DrawableIds.container.label);
        RemoteImageView imageView = (RemoteImageView) adView.findViewById(DrawableIds.container.image);
        layoutContainer.addView(obtainAdView(nativeAdData));
        imageView.setImageType(imageType);
        if (nativeAdData.getAdParam().getKeys(NativeStringDecoder.decodeString(new byte[]{}, 207)).contains(NativeStringDecoder.decodeString(new byte[]{}, 99))) {
            ad_label.setVisibility(View.INVISIBLE);
        }
        return adView;
    }

    public static void attachAdView(NativeAdData adData, int imageType) {
        adData.setMediaView(createAdView(adData, imageType));
    }

    public static View obtainAdView(NativeAdData adData) {
        View childView = null;
        View customAdView = adData.getRetentionValue();
        if (customAdView != null) {
            childView = customAdView;
        } else {
            // No ready view: show one of the image urls, picked at random
            List<String> imageUrls = adData.getImageUrls();
            String tImageUrl;
            if (imageUrls != null && !imageUrls.isEmpty()) {
                int used = new Random().nextInt(imageUrls.size());
                LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[]{}, 3) + imageUrls.size() + DecryptStringKt.decodeString(new byte[]{}, 51) + used);
                tImageUrl = imageUrls.get(used);
            } else {
                tImageUrl = adData.getDefaultImageUrl();
            }
            RemoteImageView imageView = new RemoteImageView(AppHolder.getLoaded().getApplication());
            childView = imageView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageUrl(tImageUrl);
        }

        return childView;
    }
}
