/*
 * Builds a fixed-proportion banner ad around one media slot and a background image loaded with
 * Glide. initView inflates the layout and wires the binder, click targets and close button, and it
 * must run before applyLayout, which reads the views it finds. applyLayout sizes the banner from
 * the ad style and may widen a host container found through AdManager2, recording its old width.
 * closeAd puts that width back before the base class closes the ad. The setImageViewParams and
 * setMediaViewParams methods fill the media container with either a bitmap or a ready media view.
 */
package app.ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dlsj.phonehelper.R;
import app.util.codec.StringDecoder;
import com.lorrinor.app.RatioFrameLayout;

import ad.view.NativeAdData;
import ad.view.AdViewBinder;
import app.ad.template.BaseAdTemplate;
import app.ui.toast.DensityUtil;
import app.crypto.StringDecryptor;
import com.bumptech.glide.Glide;
import ads.bridge.AdManager2;
import app.resource.AdAssets;

public class ImageAdTemplate extends BaseAdTemplate {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 59);
    private ImageView closeButton;
    private View rootView;
    private ImageView backgroundImage;
    private RatioFrameLayout mediaContainer;
    /**
     * Host container width before applyLayout widened it. It stays 0 unless widening happened, and
     * closeAd uses a positive value as its signal to restore.
     */
    private int originalContainerWidth;

    public ImageAdTemplate(@NonNull Context context, NativeAdData adInfo) {
        super(context, adInfo);
    }

    @Override
    public void closeAd() {
        // Restore the host container width that was widened in applyLayout()
        ViewGroup OneTimeViewGroup = AdManager2.getInstance().getParentLayout(StringDecoder.decode(new byte[]{}, 162));
        // Restores only when a positive width was recorded, so a container that was never widened
        // is left alone.
        if (OneTimeViewGroup != null && this.originalContainerWidth > 0) {
            ViewGroup.LayoutParams OneTimeLayoutParams = OneTimeViewGroup.getLayoutParams();
            OneTimeLayoutParams.width = this.originalContainerWidth;
            OneTimeViewGroup.setLayoutParams(OneTimeLayoutParams);
        }
        // The parent close runs after the restore, so the host width is back before the base class
        // tears the ad down.
        super.closeAd();
    }

    @Override
    public String getTemplateName() {
        return StringDecoder.decode(new byte[]{}, 207);
    }

    @Override
    public boolean applyLayout() {
        int OneTimeAdType = adInfo.getStyle();
        // 50dp is the default banner height; styles 7 and 8 raise it and also shrink the close
        // button to a fraction of it.
        int OneTimeMinSize = DensityUtil.dpToPx(getContext(), 50.0f);
        ViewGroup.LayoutParams OneTimeLayoutParams = this.closeButton.getLayoutParams();
        // Style 7 gives an 80dp banner with a 20dp close button (80 / 4). Style 8 gives 100dp with
        // a 20dp button (100 / 5). Any other style keeps 50dp and the button's inflated height.
        if (OneTimeAdType == 7) {
            OneTimeMinSize = DensityUtil.dpToPx(getContext(), 80.0f);
            OneTimeLayoutParams.height = OneTimeMinSize / 4;
            this.closeButton.setLayoutParams(OneTimeLayoutParams);
        } else if (OneTimeAdType == 8) {
            OneTimeMinSize = DensityUtil.dpToPx(getContext(), 100.0f);
            OneTimeLayoutParams.height = OneTimeMinSize / 5;
            this.closeButton.setLayoutParams(OneTimeLayoutParams);
        }
        // The banner is always six times as wide as it is tall. For example, the default 50dp
        // height gives a 300dp by 50dp banner.
        int OneTimeW = OneTimeMinSize * 6;
        int OneTimeH = OneTimeMinSize;
        FrameLayout.LayoutParams OneTimelayoutParams = new FrameLayout.LayoutParams(OneTimeW, OneTimeH);
        // A gravity of 1 is Gravity.CENTER_HORIZONTAL, which centres the banner across its parent.
        OneTimelayoutParams.gravity = 1;
        setLayoutParams(OneTimelayoutParams);
        ViewGroup.LayoutParams OneTimelayoutParams2 = this.backgroundImage.getLayoutParams();
        OneTimelayoutParams2.width = OneTimeW;
        OneTimelayoutParams2.height = OneTimeH;
        this.backgroundImage.setLayoutParams(OneTimelayoutParams2);
        // Widen the host container if the banner does not fit, remembering its original width
        ViewGroup OneTimeViewGroup = AdManager2.getInstance().getParentLayout(StringDecryptor.decrypt(new byte[]{}, 118));
        if (OneTimeViewGroup != null) {
            ViewGroup.LayoutParams OneTimeLayoutParams3 = OneTimeViewGroup.getLayoutParams();
            // The container is only ever widened, never narrowed. The old width is saved just
            // before it is overwritten.
            if (OneTimeW > OneTimeLayoutParams3.width) {
                this.originalContainerWidth = OneTimeLayoutParams3.width;
                OneTimeLayoutParams3.width = OneTimeW;
                OneTimeViewGroup.setLayoutParams(OneTimeLayoutParams3);
            }
        }
        return true;
    }

    @Override
    public void initView() {
        LinearLayout GGLogoLayout;
        addView(this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.qta, null));
        this.mediaContainer = (RatioFrameLayout) this.rootView.findViewById(R.id.clb);
        this.closeButton = (ImageView) this.rootView.findViewById(R.id.y0x);
        this.backgroundImage = (ImageView) this.rootView.findViewById(R.id.jmh);
        GGLogoLayout = (LinearLayout) this.rootView.findViewById(R.id.an7);
        // The binder points at the media container for the creative and at the logo row for the
        // privacy mark.
        this.viewBinder = new AdViewBinder.Builder(this.rootView).setMediaViewId(R.id.clb).setPrivacyId(R.id.an7);
        // Ratio 1.6 fixes the media slot's width-to-height shape inside the banner.
        this.mediaContainer.setRatio(1.6f);
        this.mediaContainer.setScreenOrientation(0);
        Glide.with(getContext()).load(AdAssets.BANNER_BACKGROUND).into(this.backgroundImage);
        setGGLogo(GGLogoLayout);
        // Both the whole inflated layout and the media slot are registered as click targets.
        this.clickableViews.add(this.rootView);
        this.clickableViews.add(this.mediaContainer);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageAdTemplate.this.closeAd();
            }
        });
    }

    @Override
    public void setImageViewParams(Bitmap OneTimeBitmap) {
        ImageView OneTimeImageView = new ImageView(getContext());
        OneTimeImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        OneTimeImageView.setImageBitmap(OneTimeBitmap);
        // The image wraps its width and matches the container height. Together with FIT_CENTER,
        // this scales the bitmap to the slot height without cropping.
        FrameLayout.LayoutParams OneTimelayoutParams = new FrameLayout.LayoutParams(-2, -1);
        this.mediaContainer.addView(OneTimeImageView, OneTimelayoutParams);
    }

    @Override
    public void setMediaViewParams(View OneTimeMediaView) {
        // A media view fills the whole media container in both directions.
        FrameLayout.LayoutParams OneTimelayoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.mediaContainer.addView(OneTimeMediaView, OneTimelayoutParams);
    }
}
